package com.BelsaLix.treephotomacker.activity;

import android.app.Application;
import android.content.SharedPreferences;

import com.a.a.m;
import com.a.a.n;
import com.a.a.u;
import com.onesignal.ak;

/**
 * Holds the one instance and a shared request queue for the activities that call getInstance().
 */
public class ApplicationClass extends Application {

    private static ApplicationClass instance;
    public static SharedPreferences adPrefs;
    private n requestQueue;
    public static int adFrequency = 5,adLimit = 3;
    @Override
    public void onCreate() {
        super.onCreate();
        adPrefs = getSharedPreferences("ad_prefs",MODE_PRIVATE);
        SharedPreferences.Editor ed = adPrefs.edit();

        // getInstance() returns null until this line runs, so no request may be queued before
        // onCreate.
        instance = this;

        // Push notification setup
        ak.b(this).a(ak.l.Notification).a(true).a();
    }

    /**
     *
     * @return the application singleton instance
     */
    public static synchronized ApplicationClass getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(m<T> req) {
        req.a((Object) u.a);
        getRequestQueue().a(req);
    }

    /**
     * Gets the volley request queue, creating it on first use
     */
    public n getRequestQueue() {
        // The queue is built once, on first use, from the application context, so it does not hold
        // on to an activity.
        if (requestQueue == null) {
            requestQueue = com.a.a.a.m.a(getApplicationContext());
        }

        return requestQueue;
    }

}
