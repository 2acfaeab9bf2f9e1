/*
 * Asks the promo server for the app's ad list as soon as the splash shows. The reply is kept in a
 * static field. Start_Activity opens once Volley answers, with a reply or with an error.
 */
package com.BelsaLix.treephotomacker.activity;

import android.content.Intent;
import android.os.Bundle;

import com.BelsaLix.treephotomacker.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Launcher screen. Fetches the promo list once and keeps the reply in adsResponse, so the start
 * and exit screens need not ask again; then opens Start_Activity, whether the request worked or
 * not.
 */
public class Splashactivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Set only from a successful reply, so it stays null, or keeps an earlier value, when the
     * request fails.
     */
    public static String adsResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fetchAds();
    }

    void fetchAds() {
        String url = getResources().getString(R.string.url_ads);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                adsResponse = response;
                openStart();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // An error still moves on, so a missing network never leaves the app stuck on the
                // splash.
                openStart();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // For a POST, Volley sends these params as a form-encoded body: package_name=<this
                // app's package>.
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getPackageName());
                return params;
            }
        };
        // The request goes on the application's shared queue, and its callbacks arrive on the main
        // thread.
        ApplicationClass.getInstance().addToRequestQueue(request);
    }

    private void openStart() {
        startActivity(new Intent(Splashactivity.this, Start_Activity.class));
        // Finishing means Back from the start screen leaves the app instead of returning here.
        finish();
    }
}
