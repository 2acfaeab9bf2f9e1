// Stand-in written for this project for the OneSignal push SDK: only the members the app
// calls (startInit builder chain). It only records the settings; nothing is sent anywhere.
package com.onesignal;

import android.content.Context;

public final class OneSignal {

    public enum OSInFocusDisplayOption { None, InAppAlert, Notification }

    static Context appContext;
    static OSInFocusDisplayOption inFocusDisplayOption = OSInFocusDisplayOption.InAppAlert;
    static boolean unsubscribeWhenNotificationsAreDisabled;
    static boolean initDone;

    private OneSignal() {}

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private OSInFocusDisplayOption displayOption = OSInFocusDisplayOption.InAppAlert;
        private boolean unsubscribe;

        Builder(Context context) {
            this.context = context;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            displayOption = option;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            unsubscribe = set;
            return this;
        }

        /** Stores the settings in OneSignal's static fields. */
        public void init() {
            appContext = context == null ? null : context.getApplicationContext();
            inFocusDisplayOption = displayOption;
            unsubscribeWhenNotificationsAreDisabled = unsubscribe;
            // No OneSignal app ID is read here, unlike the real init().
            initDone = true;
        }
    }
}
