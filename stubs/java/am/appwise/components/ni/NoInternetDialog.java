// Stand-in written for this project for the am.appwise "NoInternetDialog" library:
// only the members the app calls (Builder with gradient colours, setCancelable, build).
package am.appwise.components.ni;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Dialog shown while the device is offline; dismissed when the connection returns. */
public class NoInternetDialog extends Dialog {

    private final Activity activity;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            update();
        }
    };
    private Application.ActivityLifecycleCallbacks callbacks;
    private boolean registered;

    private NoInternetDialog(Builder b) {
        super(b.activity);
        this.activity = b.activity;
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {b.start, b.center, b.end});
        bg.setCornerRadius(24f);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        root.setBackground(bg);
        root.addView(text("No Internet Connection", 20f));
        root.addView(text("Please check your connection", 14f));
        setContentView(root);
        setCancelable(b.cancelable);
    }

    private TextView text(String s, float sizeSp) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(sizeSp);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 8, 0, 8);
        return tv;
    }

    /** True when the active network exists and is connected. */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void update() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (isOnline()) { if (isShowing()) dismiss(); } else if (!isShowing()) show();
    }

    private void start() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            // system broadcasts are still delivered to a not-exported receiver
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        registered = true;
        callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityDestroyed(Activity a) { if (a == activity) stop(); }
            @Override public void onActivityCreated(Activity a, Bundle s) {}
            @Override public void onActivityStarted(Activity a) {}
            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivityStopped(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle s) {}
        };
        activity.getApplication().registerActivityLifecycleCallbacks(callbacks);
        update();
    }

    /** Unregisters the receiver and lifecycle callbacks and closes the dialog. */
    private void stop() {
        if (registered) {
            registered = false;
            try { activity.unregisterReceiver(receiver); } catch (IllegalArgumentException ignored) { }
        }
        if (callbacks != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(callbacks);
            callbacks = null;
        }
        if (isShowing()) dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private int start = Color.parseColor("#2196F3");
        private int center = Color.parseColor("#1E88E5");
        private int end = Color.parseColor("#1565C0");
        private boolean cancelable;

        public Builder(Context context) { this.activity = (Activity) context; }

        public Builder setBgGradientStart(int colour) { start = colour; return this; }
        public Builder setBgGradientCenter(int colour) { center = colour; return this; }
        public Builder setBgGradientEnd(int colour) { end = colour; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        /** Creates the dialog, shows it now if offline, and starts listening for changes. */
        public NoInternetDialog build() {
            NoInternetDialog d = new NoInternetDialog(this);
            d.start();
            return d;
        }
    }
}
