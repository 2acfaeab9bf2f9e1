/*
 * Shows an exit screen with buttons to leave the app, stay or rate it, above a three-column grid
 * of other apps listed by a server. The list comes from the response Splashactivity has already
 * cached, or else from a POST to the ads URL. Both paths fill the shared apps list and notify
 * AppListAdapter, which shows each icon and a scrolling name and opens that app's store page on
 * tap. A second POST runs only while the my_pref flag isadd_indownload is 0, and sets the flag to
 * 1 once the server answers status true.
 */
package com.BelsaLix.treephotomacker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.BelsaLix.treephotomacker.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Back_Activity extends android.support.v7.app.AppCompatActivity {

    TextView btnYes, btnNo, btnRateUs;
    AppListAdapter adapter;
    /**
     * Backing list for AppListAdapter: both loaders append to it and the adapter reads it by
     * position.
     */
    private List<AppInfo> apps = new ArrayList<>();
    private RecyclerView appList;
    private ImageView background;
    /**
     * Set by the first back press and cleared two seconds later; a second press while it is true
     * goes to the home screen.
     */
    boolean backPressedOnce=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back);

        background = (ImageView)findViewById(R.id.bg);
        Glide.with(this).load(Uri.parse("file:///android_asset/bg1.png")).into(background);
        btnYes = (TextView) findViewById(R.id.yes);
        btnNo = (TextView) findViewById(R.id.no);
        btnRateUs = (TextView) findViewById(R.id.rate_us);
        appList = (RecyclerView) findViewById(R.id.app_list);

        // Three columns, so seven apps, for example, fill rows of 3, 3 and 1.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        appList.setLayoutManager(mLayoutManager);
        adapter = new AppListAdapter();
        appList.setAdapter(adapter);

        // Reuse the response Splashactivity already fetched when there is one, which avoids a
        // second network call; otherwise request it now.
        if (Splashactivity.adsResponse == null) {
            loadAdsFromServer();
        } else {
            parseApps(Splashactivity.adsResponse);
        }

        SharedPreferences pref = getSharedPreferences("my_pref", MODE_PRIVATE);
        // The flag reads as 0 when absent, so the status request runs on every visit until a
        // server answer of true stores 1.
        if (pref.getInt("isadd_indownload", 0) == 0) {
            loadPlusOneStatus();
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting the home category sends the user to the launcher and leaves this task
                // in the background instead of finishing it.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);

            }
        });

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        btnRateUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Try the store app's market scheme first; if no activity handles it, fall back to
                // the store web page.
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(goToMarket);
                }
            }
        });

    }

    /**
     * Posts the package name to the ads URL and reads the data1 array of the reply the same way
     * parseApps does. The request is asynchronous, so the grid stays empty until the answer
     * arrives, and a network error leaves it empty.
     */
    void loadAdsFromServer() {

        String url = getResources().getString(R.string.url_ads);
        StringRequest request = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONArray array = new JSONObject(response)
                            .getJSONArray("data1");

                    // Each entry needs app_name, package_name and app_icon. A missing key throws
                    // JSONException, which stops the loop at that entry and skips
                    // notifyDataSetChanged below.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);

                        AppInfo info = new AppInfo();
                        info.setAppName(object.getString("app_name"));
                        info.setPackageName(object.getString("package_name"));
                        info.setIconUrl(object.getString("app_icon"));
                        apps.add(info);

                    }

                    adapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("Error", e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getPackageName());
                return params;

            }

        };

        ApplicationClass.getInstance().addToRequestQueue(request);
    }

    /**
     * Parses an already fetched response synchronously, using the same data1 layout and error
     * handling as loadAdsFromServer.
     */
    void parseApps(String response) {
        try {

            JSONArray array = new JSONObject(response).getJSONArray("data1");

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                AppInfo info = new AppInfo();
                info.setAppName(object.getString("app_name"));
                info.setPackageName(object.getString("package_name"));
                info.setIconUrl(object.getString("app_icon"));
                apps.add(info);
            }

            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Error", e.getMessage());
        }

    }

    /**
     * Holds no data of its own and reads the activity's apps list, so any change to apps appears
     * only after a notify call.
     */
    class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public AppViewHolder createHolder(ViewGroup parent, int viewType) {
            View layout = getLayoutInflater().inflate(R.layout.back_activity_ad_custom, parent, false);
            return new AppViewHolder(layout);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(AppViewHolder holder, final int position) {
            // Loads the icon from its URL and shows the logo drawable until the image arrives.
            Glide.with(getApplicationContext()).load(apps.get(position).getIconUrl()).placeholder(R.drawable.logo).into(holder.icon);

            holder.appName.setText(apps.get(position).getAppName());
            // Marquee scrolling needs single-line text and a selected view; a repeat limit of -1
            // scrolls without end, and the 5-pixel fading edge softens the cut-off ends.
            holder.appName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.appName.setSingleLine(true);
            holder.appName.setMarqueeRepeatLimit(-1);
            holder.appName.setSelected(true);
            holder.appName.setHorizontalFadingEdgeEnabled(true);
            holder.appName.setFadingEdgeLength(5);

            // The listener captures the bound position and opens that app's store web page; if
            // nothing can handle the intent, the tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + apps.get(position).getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        public class AppViewHolder extends RecyclerView.ViewHolder {

            ImageView icon;
            TextView appName;

            public AppViewHolder(View itemView) {
                super(itemView);

                icon = (ImageView) itemView.findViewById(R.id.img);
                appName = (TextView) itemView.findViewById(R.id.app_name);
            }
        }
    }

    /**
     * Does not call super, so back never finishes this screen: the first press shows a toast, and
     * a second press within 2000 ms goes to the home screen.
     */
    @Override
    public void onBackPressed() {
        if (backPressedOnce) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return;
        }

        this.backPressedOnce = true;
        Toast.makeText(this, "Please again to exit..", Toast.LENGTH_SHORT).show();

        // The Handler is created on the main thread, so the reset runs there. Presses at 0 ms and
        // 1500 ms exit, but presses at 0 ms and 2500 ms only show the toast again.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce=false;
            }
        }, 2000);
    }

    /**
     * Posts the package name to the plus-one URL. When the JSON status equals true, ignoring case,
     * it stores isadd_indownload = 1, so onCreate stops calling this method. Any other status,
     * malformed JSON or a network error changes nothing, so the check repeats on the next visit.
     */
    void loadPlusOneStatus() {
        String url = getResources().getString(R.string.url_plus_one);
        StringRequest request = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    String valStatus = object.getString("status");
                    if (valStatus.equalsIgnoreCase("true")) {
                        SharedPreferences sharedPreferences = getSharedPreferences("my_pref", MODE_PRIVATE);
                        SharedPreferences.Editor prefEdit = sharedPreferences.edit();
                        prefEdit.putInt("isadd_indownload", 1);
                        // commit writes synchronously, so the flag is saved before the callback
                        // returns.
                        prefEdit.commit();
                    }

                } catch (JSONException e) {

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getPackageName());
                return params;

            }

        };

        ApplicationClass.getInstance().addToRequestQueue(request);
    }

}
