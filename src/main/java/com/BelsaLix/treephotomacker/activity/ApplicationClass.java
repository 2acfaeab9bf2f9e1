/*
 * Sets up process-wide state: on start it opens the private ad_prefs preferences into a static
 * field, records itself as the singleton and starts the push notification SDK. Screens reach the
 * shared Volley queue through getInstance, which returns null until onCreate has run.
 */
package com.BelsaLix.treephotomacker.activity;

import android.app.Application;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.onesignal.OneSignal;

public class ApplicationClass extends Application {

    private static ApplicationClass instance;
    public static SharedPreferences adPrefs;
    private RequestQueue requestQueue;
    public static int adFrequency = 5,adLimit = 3;
    @Override
    public void onCreate() {
        super.onCreate();
        adPrefs = getSharedPreferences("ad_prefs",MODE_PRIVATE);

        instance = this;

        // Push notification setup
        OneSignal.startInit(this).inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification).unsubscribeWhenNotificationsAreDisabled(true).init();
    }

    /**
     *
     * @return the application singleton instance
     */
    public static synchronized ApplicationClass getInstance() {
        return instance;
    }

    /**
     * Tags each request with the Volley log tag, so every request sent through here shares one
     * tag, then adds it to the queue, which is created on first use.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(VolleyLog.TAG);
        getRequestQueue().add(req);
    }

    /**
     * Gets the volley request queue, creating it on first use
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

}
