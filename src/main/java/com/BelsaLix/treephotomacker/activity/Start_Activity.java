/*
 * Shows a start screen of up to five promoted apps, each with a name, description, icon and a
 * horizontal strip of banner images, plus two sponsored icons and native ad slots. onCreate binds
 * the views and five strip adapters. It then parses the cached Splashactivity.adsResponse through
 * parseAppList, or requests the same JSON through fetchAppList, whose response handler repeats
 * those steps inline. Parsing fills featuredApps, sponsoredApps and five banner lists, sets card
 * visibility from the entry count, wires Play Store clicks and starts a Handler loop that moves
 * each strip every four seconds using the static bannerPos counters. onDestroy removes that loop.
 */
package com.BelsaLix.treephotomacker.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BelsaLix.treephotomacker.R;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state lives in instance fields. The five rotation indices and the sponsored list are
 * static, so they outlive one instance and every instance shares them.
 */
public class Start_Activity extends android.support.v7.app.AppCompatActivity {

    /**
     * Index the first strip scrolls to on the next tick. Starting at 1 means the first tick moves
     * past index 0, which a fresh strip shows first. Because the field is static, a recreated
     * activity continues from the value the previous instance left rather than from 1.
     */
    public static int bannerPos1 = 1;
    /**
     * Same rule as bannerPos1, for the second strip; bannerPos3 to bannerPos5 serve strips three
     * to five. All five advance together on every tick.
     */
    public static int bannerPos2 = 1;
    public static int bannerPos3 = 1;
    public static int bannerPos4 = 1;
    public static int bannerPos5 = 1;
    // Runs the strips' rotation loops; onDestroy removes them.
    private final Handler rotationHandler = new Handler();
    /**
     * Views of the third to fifth featured slots, which receive "data2" entries 2 to 4 during
     * parsing.
     */
    CardView featured3Install, featured4Install, featured5Install;
    RecyclerView featured3Banners, featured4Banners, featured5Banners;
    /**
     * Cards whose visibility follows the featured entry count. A click on card n opens the Play
     * Store page of featuredApps entry n minus one, so adCard3 opens entry 2.
     */
    CardView adCard1, adCard2, adCard3, adCard4, adCard5;
    /**
     * Banner image URLs for featured entry 0; banners2 to banners5 hold entries 1 to 4. Each
     * adapter reads its list directly, so after a list changes, the matching adapter must be
     * notified. The parse code does that through notifyDataSetChanged.
     */
    List<String> banners1 = new ArrayList<>();
    BannerAdapter1 bannerAdapter1;
    BannerAdapter2 bannerAdapter2;
    BannerAdapter3 bannerAdapter3;
    BannerAdapter4 bannerAdapter4;
    BannerAdapter5 bannerAdapter5;
    /**
     * Every pass through the parse loop assigns new AdManager objects to these fields, replacing
     * the ones from an earlier pass.
     */
    private AdManager adLoader1;
    private CardView fbAdCard1, fbAdCard2, fbAdCard3, fbAdCard4, fbAdCard5;
    private AdManager adLoader5;
    private AdManager adLoader2;
    private AdManager adLoader3;
    private AdManager adLoader4;
    TextView featured3Name, featured4Name, featured5Name;
    private NativeAdLayout nativeAdContainer1, nativeAdContainer2, nativeAdContainer3, nativeAdContainer4, nativeAdContainer5;

    ImageView featured3Logo, featured4Logo, featured5Logo;
    TextView featured3Desc, featured4Desc, featured5Desc;
    String TAG = "start_activity";
    /**
     * Entries from the "data2" array, in response order. Every entry stores the array length as
     * its order, so entry 0 carries the count that picks card visibility. Entries past index 4 are
     * kept here but get no slot views or banners.
     */
    List<AppInfo> featuredApps = new ArrayList<>();
    /**
     * Views of the first two featured slots, which receive "data2" entries 0 and 1.
     */
    TextView featured1Name, featured2Name;
    CardView featured1Install, featured2Install;
    ImageView featured1Logo, featured2Logo;
    TextView featured1Desc, featured2Desc;
    RecyclerView featured1Banners, featured2Banners;
    List<String> banners2 = new ArrayList<>();
    List<String> banners3 = new ArrayList<>();
    List<String> banners4 = new ArrayList<>();
    List<String> banners5 = new ArrayList<>();
    LinearLayout startButton;
    LinearLayout adLayout1, adLayout2;
    private ImageView backgroundImage;
    private ImageView adLogo1, adLogo2;
    /**
     * Entries from the "data1" array. The list is public and static, so it is shared beyond this
     * instance. Both parse paths only append to it, which is why it is cleared before every parse.
     */
    public static List<AppInfo> sponsoredApps = new ArrayList<>();

    /**
     * Binds every view, sets up the five strips and then loads the promotion data. All view
     * lookups must finish before parsing starts, because parseAppList writes to those views
     * synchronously when a cached response already exists.
     */
    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before every findViewById below; without an inflated layout those lookups would
        // return null.
        setContentView(R.layout.activity_start_);

        // Below API 16 the fullscreen window flag hides the status bar. From API 16 the decor
        // view's system UI visibility flag does it instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        backgroundImage = findViewById(R.id.bg);
        Glide.with(Start_Activity.this).load(Uri.parse("file:///android_asset/bg1.png"))
                .into(backgroundImage);

        // The status request runs only while "isadd_indownload" is 0, which is also the default
        // when no value was stored. Once fetchPlusOneStatus stores 1, this activity never sends
        // the request again, because nothing in this class resets the value.
        final SharedPreferences pref = getSharedPreferences("my_pref", MODE_PRIVATE);
        if (pref.getInt("isadd_indownload", 0) == 0) {
            fetchPlusOneStatus();
        }
        // The dialog is configured with one parsed color for all three gradient stops and with
        // setCancelable(false). The object returned by build() is not kept in a field.
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(this);
        builder.setBgGradientStart(Color.parseColor("#066fcc"));
        builder.setBgGradientCenter(Color.parseColor("#066fcc"));
        builder.setBgGradientEnd(Color.parseColor("#066fcc"));
        builder.setCancelable(false);
        builder.build();


        //Native Ads
        fbAdCard1 = findViewById(R.id.fb_ad1);
        fbAdCard2 = findViewById(R.id.fb_ad2);
        fbAdCard3 = findViewById(R.id.fb_ad3);
        fbAdCard4 = findViewById(R.id.fb_ad4);
        fbAdCard5 = findViewById(R.id.fb_ad5);
        // Each container is paired with the fb_ad card of the same number when parsing calls
        // AdManager.loadNativeAdWithCard.
        nativeAdContainer1 = findViewById(R.id.native_ad_container);
        nativeAdContainer2 = findViewById(R.id.native_ad_container2);
        nativeAdContainer3 = findViewById(R.id.native_ad_container3);
        nativeAdContainer4 = findViewById(R.id.native_ad_container4);
        nativeAdContainer5 = findViewById(R.id.native_ad_container5);

        startButton = findViewById(R.id.btn_start);

        adLayout1 = findViewById(R.id.ad1);
        adLayout2 = findViewById(R.id.ad2);

        adLogo1 = findViewById(R.id.ad_1_logo);
        adLogo2 = findViewById(R.id.ad_2_logo);

        adCard1 = findViewById(R.id.ad_1);
        adCard2 = findViewById(R.id.ad_2);
        adCard3 = findViewById(R.id.ad_3);
        adCard4 = findViewById(R.id.ad_4);
        adCard5 = findViewById(R.id.ad_5);

        // Id mapping for the slots: entry 0 uses the unsuffixed ids, entry 1 the ids ending in 1,
        // entry 2 those ending in 2, entry 3 those ending in 3 and entry 4 those ending in 4. Note
        // that the blocks below are not in that order.
        featured1Name = findViewById(R.id.app_name);
        featured1Desc = findViewById(R.id.app_desc);
        featured1Install = findViewById(R.id.install);
        featured1Logo = findViewById(R.id.logo);
        featured1Banners = findViewById(R.id.viewpager);

        featured3Name = findViewById(R.id.app_name2);
        featured3Desc = findViewById(R.id.app_desc2);
        featured3Install = findViewById(R.id.install2);
        featured3Logo = findViewById(R.id.logo2);
        featured3Banners = findViewById(R.id.viewpager2);

        featured4Name = findViewById(R.id.app_name3);
        featured4Desc = findViewById(R.id.app_desc3);
        featured4Install = findViewById(R.id.install3);
        featured4Logo = findViewById(R.id.logo3);
        featured4Banners = findViewById(R.id.viewpager3);

        featured5Name = findViewById(R.id.app_name4);
        featured5Desc = findViewById(R.id.app_desc4);
        featured5Install = findViewById(R.id.install4);
        featured5Logo = findViewById(R.id.logo4);
        featured5Banners = findViewById(R.id.viewpager4);


        featured2Name = findViewById(R.id.app_name1);
        featured2Desc = findViewById(R.id.app_desc1);
        featured2Install = findViewById(R.id.install1);
        featured2Logo = findViewById(R.id.logo1);
        featured2Banners = findViewById(R.id.viewpager1);

        // The adapters exist before any data arrives and start with empty lists. The strips show
        // nothing until the parse code fills the lists and notifies the adapters.
        bannerAdapter1 = new BannerAdapter1();
        bannerAdapter2 = new BannerAdapter2();
        bannerAdapter3 = new BannerAdapter3();
        bannerAdapter4 = new BannerAdapter4();
        bannerAdapter5 = new BannerAdapter5();

        // Each strip gets its own LinearLayoutManager, because a layout manager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        featured1Banners.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        featured2Banners.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        featured3Banners.setLayoutManager(layoutManager);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        featured4Banners.setLayoutManager(layoutManager1);

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        featured5Banners.setLayoutManager(layoutManager2);

        featured1Banners.setAdapter(bannerAdapter1);
        featured2Banners.setAdapter(bannerAdapter2);
        featured3Banners.setAdapter(bannerAdapter3);
        featured4Banners.setAdapter(bannerAdapter4);
        featured5Banners.setAdapter(bannerAdapter5);

        // Nested scrolling is turned off for the first three strips only; the fourth and fifth
        // keep the RecyclerView default.
        featured1Banners.setNestedScrollingEnabled(false);
        featured2Banners.setNestedScrollingEnabled(false);
        featured3Banners.setNestedScrollingEnabled(false);

        // A separate CenterSnapHelper instance is created for each strip, so no instance is
        // attached to more than one RecyclerView.
        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(featured1Banners);

        CenterSnapHelper centerSnapHelper1 = new CenterSnapHelper();
        centerSnapHelper1.attachToRecyclerView(featured2Banners);

        CenterSnapHelper centerSnapHelper2 = new CenterSnapHelper();
        centerSnapHelper2.attachToRecyclerView(featured3Banners);

        CenterSnapHelper centerSnapHelper3 = new CenterSnapHelper();
        centerSnapHelper3.attachToRecyclerView(featured4Banners);

        CenterSnapHelper centerSnapHelper4 = new CenterSnapHelper();
        centerSnapHelper4.attachToRecyclerView(featured5Banners);

        // With a cached response from Splashactivity, the lists are cleared here and parsed at
        // once on this thread. Otherwise fetchAppList sends a request and clears the lists in its
        // own response handler. parseAppList only appends, so without these clears the static
        // sponsoredApps could keep entries left by an earlier instance.
        if (Splashactivity.adsResponse != null) {
            featuredApps.clear();
            banners5.clear();
            banners4.clear();
            banners3.clear();
            banners1.clear();
            banners2.clear();
            sponsoredApps.clear();
            parseAppList(Splashactivity.adsResponse);
        } else {
            fetchAppList();
        }

        // The button only starts home_activity and does not finish this activity, so going back
        // from there returns to this screen.
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Start_Activity.this, home_activity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * POSTs to the url_ads string resource. When a response arrives, it runs the same steps as
     * parseAppList, inline and in the same order: clear the lists, read "data2" and then "data1",
     * set visibility, attach clicks and start rotation. A Volley error reaches an empty listener,
     * so on failure the strips stay empty and the cards keep the visibility the layout gave them.
     */
    void fetchAppList() {
        String url = getResources().getString(R.string.url_ads);
        Log.e(TAG, "get_applist: " + url);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Clearing first means the response replaces, rather than extends, whatever
                    // the lists held before, including the shared static sponsoredApps.
                    featuredApps.clear();
                    banners5.clear();
                    banners4.clear();
                    banners3.clear();
                    banners1.clear();
                    banners2.clear();
                    sponsoredApps.clear();
                    // A malformed body or any missing key throws JSONException, which jumps to the
                    // catch at the end. Every step after the failing one is then skipped,
                    // including click handlers and the rotation loop, while the lists keep
                    // whatever was added before the throw.
                    JSONObject jsonObject = new JSONObject(response);
                    // Each "data2" element needs app_name, package_name, app_icon, description and
                    // a banner array. getString and getJSONArray throw if any one is absent.
                    JSONArray array1 = jsonObject.getJSONArray("data2");
                    for (int i = 0; i < array1.length(); i++) {
                        JSONObject object = array1.getJSONObject(i);

                        AppInfo appInfo = new AppInfo();
                        // Every entry stores the array length, not its own index. With 4 entries,
                        // all four AppInfo objects get order 4.
                        appInfo.setOrder(array1.length());

                        String appName = object.getString("app_name");
                        appInfo.setAppName(appName);

                        appInfo.setPackageName(object.getString("package_name"));

                        String appIcon = object.getString("app_icon");
                        appInfo.setIconUrl(appIcon);

                        String desc = object.getString("description");
                        appInfo.setDescription(desc);

                        // The entry index picks the slot. Only indices 0 to 4 set any text or
                        // icon. Glide fetches each icon URL into its logo view asynchronously, so
                        // the icon appears after the text.
                        if (i == 0) {
                            featured1Name.setText(appName);
                            featured1Desc.setText(desc);
                            Glide.with(Start_Activity.this).load(appIcon).into(featured1Logo);
                        } else if (i == 1) {
                            featured2Name.setText(appName);
                            featured2Desc.setText(desc);
                            Glide.with(Start_Activity.this).load(appIcon).into(featured2Logo);
                        } else if (i == 2) {
                            featured3Name.setText(appName);
                            featured3Desc.setText(desc);
                            Glide.with(Start_Activity.this).load(appIcon).into(featured3Logo);

                        } else if (i == 3) {
                            featured4Name.setText(appName);
                            featured4Desc.setText(desc);
                            Glide.with(Start_Activity.this).load(appIcon).into(featured4Logo);


                        } else if (i == 4) {
                            featured5Name.setText(appName);
                            featured5Desc.setText(desc);
                            Glide.with(Start_Activity.this).load(appIcon).into(featured5Logo);


                        }

                        // Each banner object is read by its banner_img field and appended to the
                        // list for this entry's slot. Entries at index 5 or later still have their
                        // banners read, but the URLs are not stored anywhere.
                        JSONArray banners = object.getJSONArray("banner");
                        for (int j = 0; j < banners.length(); j++) {
                            JSONObject banner = banners.getJSONObject(j);
                            String bannerUrl = banner.getString("banner_img");
                            if (i == 0) {
                                banners1.add(bannerUrl);
                            } else if (i == 1) {
                                banners2.add(bannerUrl);
                            } else if (i == 2) {
                                banners3.add(bannerUrl);
                            } else if (i == 3) {
                                banners4.add(bannerUrl);
                            } else if (i == 4) {
                                banners5.add(bannerUrl);
                            }
                        }
                        // The entry is added before the count is read below, so
                        // featuredApps.get(0) has an element even on the first pass.
                        featuredApps.add(appInfo);
                        // The value is the "data2" length. For example, 3 entries give 3, so cards
                        // 1 to 3 are shown, cards 4 and 5 are hidden, and three native ads load.
                        // Inside this loop the count is at least 1. A count above 5 takes the last
                        // branch, so all five cards show.
                        int featuredCount = featuredApps.get(0).getOrder();
                        // This block sits inside the loop, so it runs once per entry with the same
                        // count each time. With 3 entries it runs three times, and each run
                        // creates new AdManager objects for slots 1 to 3 and calls
                        // loadNativeAdWithCard again on the same containers.
                        if (featuredCount == 0) {
                            adCard1.setVisibility(View.GONE);
                            adCard2.setVisibility(View.GONE);
                            adCard3.setVisibility(View.GONE);
                            adCard4.setVisibility(View.GONE);
                            adCard5.setVisibility(View.GONE);
                            adLoader1 = new AdManager(Start_Activity.this);
                            adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                        } else if (featuredCount == 1) {
                            adLoader1 = new AdManager(Start_Activity.this);
                            adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                            adCard1.setVisibility(View.VISIBLE);
                            adCard2.setVisibility(View.GONE);
                            adCard3.setVisibility(View.GONE);
                            adCard4.setVisibility(View.GONE);
                            adCard5.setVisibility(View.GONE);

                            bannerAdapter1.notifyDataSetChanged();

                        } else if (featuredCount == 2) {
                            adLoader1 = new AdManager(Start_Activity.this);
                            adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                            adLoader2 = new AdManager(Start_Activity.this);
                            adLoader2.loadNativeAdWithCard(nativeAdContainer2, fbAdCard2);
                            adCard1.setVisibility(View.VISIBLE);
                            adCard2.setVisibility(View.VISIBLE);
                            adCard3.setVisibility(View.GONE);
                            adCard4.setVisibility(View.GONE);
                            adCard5.setVisibility(View.GONE);

                            bannerAdapter1.notifyDataSetChanged();
                            bannerAdapter2.notifyDataSetChanged();


                        } else if (featuredCount == 3) {
                            adLoader1 = new AdManager(Start_Activity.this);
                            adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                            adLoader2 = new AdManager(Start_Activity.this);
                            adLoader2.loadNativeAdWithCard(nativeAdContainer2, fbAdCard2);
                            adLoader3 = new AdManager(Start_Activity.this);
                            adLoader3.loadNativeAdWithCard(nativeAdContainer3, fbAdCard3);
                            adCard1.setVisibility(View.VISIBLE);
                            adCard2.setVisibility(View.VISIBLE);
                            adCard3.setVisibility(View.VISIBLE);
                            adCard4.setVisibility(View.GONE);
                            adCard5.setVisibility(View.GONE);

                            bannerAdapter1.notifyDataSetChanged();
                            bannerAdapter2.notifyDataSetChanged();
                            bannerAdapter3.notifyDataSetChanged();

                        } else if (featuredCount == 4) {
                            adLoader1 = new AdManager(Start_Activity.this);
                            adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                            adLoader2 = new AdManager(Start_Activity.this);
                            adLoader2.loadNativeAdWithCard(nativeAdContainer2, fbAdCard2);
                            adLoader3 = new AdManager(Start_Activity.this);
                            adLoader3.loadNativeAdWithCard(nativeAdContainer3, fbAdCard3);
                            adLoader4 = new AdManager(Start_Activity.this);
                            adLoader4.loadNativeAdWithCard(nativeAdContainer4, fbAdCard4);
                            adCard1.setVisibility(View.VISIBLE);
                            adCard2.setVisibility(View.VISIBLE);
                            adCard3.setVisibility(View.VISIBLE);
                            adCard4.setVisibility(View.VISIBLE);
                            adCard5.setVisibility(View.GONE);

                            bannerAdapter1.notifyDataSetChanged();
                            bannerAdapter2.notifyDataSetChanged();
                            bannerAdapter3.notifyDataSetChanged();
                            bannerAdapter4.notifyDataSetChanged();

                        } else if (featuredCount >= 5) {
                            adLoader1 = new AdManager(Start_Activity.this);
                            adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                            adLoader2 = new AdManager(Start_Activity.this);
                            adLoader2.loadNativeAdWithCard(nativeAdContainer2, fbAdCard2);
                            adLoader3 = new AdManager(Start_Activity.this);
                            adLoader3.loadNativeAdWithCard(nativeAdContainer3, fbAdCard3);
                            adLoader4 = new AdManager(Start_Activity.this);
                            adLoader4.loadNativeAdWithCard(nativeAdContainer4, fbAdCard4);
                            adLoader5 = new AdManager(Start_Activity.this);
                            adLoader5.loadNativeAdWithCard(nativeAdContainer5, fbAdCard5);
                            adCard1.setVisibility(View.VISIBLE);
                            adCard2.setVisibility(View.VISIBLE);
                            adCard3.setVisibility(View.VISIBLE);
                            adCard4.setVisibility(View.VISIBLE);
                            adCard5.setVisibility(View.VISIBLE);

                            bannerAdapter1.notifyDataSetChanged();
                            bannerAdapter2.notifyDataSetChanged();
                            bannerAdapter3.notifyDataSetChanged();
                            bannerAdapter4.notifyDataSetChanged();
                            bannerAdapter5.notifyDataSetChanged();
                        }

                    }

                    // "data1" holds the sponsored apps. They are read with the same four string
                    // fields, but with no banner array and no order value.
                    JSONArray array2 = jsonObject.getJSONArray("data1");
                    for (int i = 0; i < array2.length(); i++) {
                        JSONObject object = array2.getJSONObject(i);

                        AppInfo appInfo = new AppInfo();

                        String appName = object.getString("app_name");
                        appInfo.setAppName(appName);

                        appInfo.setPackageName(object.getString("package_name"));

                        String appIcon = object.getString("app_icon");
                        appInfo.setIconUrl(appIcon);

                        String desc = object.getString("description");
                        appInfo.setDescription(desc);

                        sponsoredApps.add(appInfo);

                    }
                    // With fewer than two sponsored entries, get throws IndexOutOfBoundsException,
                    // which this catch absorbs. With one entry only adLogo1 is loaded; with none,
                    // neither load is started. The logo drawable is the placeholder while an icon
                    // downloads.
                    try {
                        Glide.with(Start_Activity.this).load(sponsoredApps.get(0).getIconUrl()).placeholder(R.drawable.logo).into(adLogo1);
                        Glide.with(Start_Activity.this).load(sponsoredApps.get(1).getIconUrl()).placeholder(R.drawable.logo).into(adLogo2);
                    } catch (Exception e) {
                    }

                    // The sponsored icons open a Play Store web page built from the package name.
                    // The list is read at tap time, so a later refill of sponsoredApps changes
                    // where a tap leads. An index past the end, or no app to handle the intent,
                    // throws and is swallowed, and the tap does nothing.
                    adLogo1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + sponsoredApps.get(0).getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });

                    adLogo2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + sponsoredApps.get(1).getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });

                    // Card taps read featuredApps at tap time by a fixed index, from adCard1 with
                    // entry 0 to adCard5 with entry 4. If the list is shorter, the exception is
                    // caught and the tap does nothing.
                    adCard1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(0).getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });

                    adCard2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(1).getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });
                    adCard3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(2).getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });
                    adCard4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(3).getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });
                    adCard5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(4).getPackageName());
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } catch (Exception e) {

                            }
                        }
                    });

                    // Rotation loop. Every 4000 ms each strip scrolls to its stored index, and the
                    // index wraps to 0 once it reaches the list size. For example, with 3 banners
                    // the sequence is 1, 2, 0, 1, 2, and so on. The runnable reposts itself
                    // until the activity is destroyed, and each successful parse starts another
                    // loop on top of any running one.
                    try {
                        // The first run is posted 4000 ms after parsing. The outer try covers only
                        // the post itself. Each strip's scroll has its own catch, so a failure on
                        // one strip does not stop the other strips, the counter updates or the
                        // repost.
                        rotationHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.e("aaaaaa", "enter");
                                try {
                                    Log.e("aaaaaa", bannerPos1 + "    " + banners1.size());
                                    // The wrap test is equality only, so an index resets only when
                                    // it has climbed to exactly the list size. An empty strip has
                                    // size 0 while its index starts at 1, so that index never
                                    // resets and keeps climbing on every tick.
                                    if (bannerPos1 == banners1.size()) {
                                        bannerPos1 = 0;
                                        featured1Banners.smoothScrollToPosition(bannerPos1);
                                    } else featured1Banners.smoothScrollToPosition(bannerPos1);
                                } catch (Exception e) {
                                }
                                try {
                                    if (bannerPos2 == banners2.size()) {
                                        bannerPos2 = 0;
                                        featured2Banners.smoothScrollToPosition(bannerPos2);
                                    } else {
                                        featured2Banners.smoothScrollToPosition(bannerPos2);
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (bannerPos3 == banners3.size()) {
                                        bannerPos3 = 0;
                                        featured3Banners.smoothScrollToPosition(bannerPos3);
                                    } else {
                                        featured3Banners.smoothScrollToPosition(bannerPos3);
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (bannerPos4 == banners4.size()) {
                                        bannerPos4 = 0;
                                        featured4Banners.smoothScrollToPosition(bannerPos4);
                                    } else {
                                        featured4Banners.smoothScrollToPosition(bannerPos4);
                                    }
                                } catch (Exception e) {
                                }
                                try {
                                    if (bannerPos5 == banners5.size()) {
                                        bannerPos5 = 0;
                                        featured5Banners.smoothScrollToPosition(bannerPos5);
                                    } else {
                                        featured5Banners.smoothScrollToPosition(bannerPos5);
                                    }
                                } catch (Exception e) {
                                }
                                // The indices advance after the scrolls, so each tick uses the
                                // value one past the index shown last. Two loops running together
                                // both advance the same static counters, so each tick of either
                                // loop moves every strip one step.
                                bannerPos1++;
                                bannerPos2++;
                                bannerPos3++;
                                bannerPos4++;
                                bannerPos5++;
                                // Reposting this same runnable keeps the loop alive. Only the
                                // removeCallbacksAndMessages call in onDestroy ends it.
                                rotationHandler.postDelayed(this, 4000);

                            }
                        }, 4000);
                    } catch (Exception e) {
                    }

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
            // Volley sends these pairs as the form-encoded body of the POST. The only field is
            // this app's own package name.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("package_name", getPackageName());
                return params;
            }
        };
        // Returns as soon as the request is queued through ApplicationClass. Nothing is parsed
        // until Volley calls the response listener.
        ApplicationClass.getInstance().addToRequestQueue(request);
    }

    /**
     * The synchronous counterpart of the fetchAppList handler, for a response that is already in
     * memory. It runs the same steps in the same order but clears no list, so the caller must
     * first empty featuredApps, sponsoredApps and the five banner lists, as onCreate does.
     */
    void parseAppList(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array1 = jsonObject.getJSONArray("data2");
            for (int i = 0; i < array1.length(); i++) {
                JSONObject object = array1.getJSONObject(i);
                AppInfo appInfo = new AppInfo();
                appInfo.setOrder(array1.length());

                String appName = object.getString("app_name");
                appInfo.setAppName(appName);

                appInfo.setPackageName(object.getString("package_name"));

                String appIcon = object.getString("app_icon");
                appInfo.setIconUrl(appIcon);

                String desc = object.getString("description");
                appInfo.setDescription(desc);


                if (i == 0) {
                    featured1Name.setText(appName);
                    featured1Desc.setText(desc);
                    Glide.with(Start_Activity.this).load(appIcon).into(featured1Logo);
                } else if (i == 1) {
                    featured2Name.setText(appName);
                    featured2Desc.setText(desc);
                    Glide.with(Start_Activity.this).load(appIcon).into(featured2Logo);
                } else if (i == 2) {
                    featured3Name.setText(appName);
                    featured3Desc.setText(desc);
                    Glide.with(Start_Activity.this).load(appIcon).into(featured3Logo);

                } else if (i == 3) {
                    featured4Name.setText(appName);
                    featured4Desc.setText(desc);
                    Glide.with(Start_Activity.this).load(appIcon).into(featured4Logo);


                } else if (i == 4) {
                    featured5Name.setText(appName);
                    featured5Desc.setText(desc);
                    Glide.with(Start_Activity.this).load(appIcon).into(featured5Logo);


                }

                JSONArray banners = object.getJSONArray("banner");
                for (int j = 0; j < banners.length(); j++) {
                    JSONObject banner = banners.getJSONObject(j);
                    String bannerUrl = banner.getString("banner_img");
                    if (i == 0) {
                        banners1.add(bannerUrl);
                    } else if (i == 1) {
                        banners2.add(bannerUrl);
                    } else if (i == 2) {
                        banners3.add(bannerUrl);
                    } else if (i == 3) {
                        banners4.add(bannerUrl);
                    } else if (i == 4) {
                        banners5.add(bannerUrl);
                    }
                }
                featuredApps.add(appInfo);
                // The last iteration settles the visibility. Counts above 5 show all five cards.
                int featuredCount = featuredApps.get(0).getOrder();
                // As in the network path, this runs on every pass of the loop, so the native ad
                // requests for the visible slots repeat once per entry.
                if (featuredCount == 0) {
                    adCard1.setVisibility(View.GONE);
                    adCard2.setVisibility(View.GONE);
                    adCard3.setVisibility(View.GONE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);
                    adLoader1 = new AdManager(Start_Activity.this);
                    adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                } else if (featuredCount == 1) {
                    adLoader1 = new AdManager(Start_Activity.this);
                    adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.GONE);
                    adCard3.setVisibility(View.GONE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);

                    bannerAdapter1.notifyDataSetChanged();
                } else if (featuredCount == 2) {
                    adLoader1 = new AdManager(Start_Activity.this);
                    adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                    adLoader2 = new AdManager(Start_Activity.this);
                    adLoader2.loadNativeAdWithCard(nativeAdContainer2, fbAdCard2);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.GONE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);

                    bannerAdapter1.notifyDataSetChanged();
                    bannerAdapter2.notifyDataSetChanged();
                } else if (featuredCount == 3) {
                    adLoader1 = new AdManager(Start_Activity.this);
                    adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                    adLoader2 = new AdManager(Start_Activity.this);
                    adLoader2.loadNativeAdWithCard(nativeAdContainer2, fbAdCard2);
                    adLoader3 = new AdManager(Start_Activity.this);
                    adLoader3.loadNativeAdWithCard(nativeAdContainer3, fbAdCard3);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.GONE);
                    adCard5.setVisibility(View.GONE);

                    bannerAdapter1.notifyDataSetChanged();
                    bannerAdapter2.notifyDataSetChanged();
                    bannerAdapter3.notifyDataSetChanged();
                } else if (featuredCount == 4) {
                    adLoader1 = new AdManager(Start_Activity.this);
                    adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                    adLoader2 = new AdManager(Start_Activity.this);
                    adLoader2.loadNativeAdWithCard(nativeAdContainer2, fbAdCard2);
                    adLoader3 = new AdManager(Start_Activity.this);
                    adLoader3.loadNativeAdWithCard(nativeAdContainer3, fbAdCard3);
                    adLoader4 = new AdManager(Start_Activity.this);
                    adLoader4.loadNativeAdWithCard(nativeAdContainer4, fbAdCard4);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.VISIBLE);
                    adCard5.setVisibility(View.GONE);

                    bannerAdapter1.notifyDataSetChanged();
                    bannerAdapter2.notifyDataSetChanged();
                    bannerAdapter3.notifyDataSetChanged();
                    bannerAdapter4.notifyDataSetChanged();
                } else if (featuredCount >= 5) {
                    adLoader1 = new AdManager(Start_Activity.this);
                    adLoader1.loadNativeAdWithCard(nativeAdContainer1, fbAdCard1);
                    adLoader2 = new AdManager(Start_Activity.this);
                    adLoader2.loadNativeAdWithCard(nativeAdContainer2, fbAdCard2);
                    adLoader3 = new AdManager(Start_Activity.this);
                    adLoader3.loadNativeAdWithCard(nativeAdContainer3, fbAdCard3);
                    adLoader4 = new AdManager(Start_Activity.this);
                    adLoader4.loadNativeAdWithCard(nativeAdContainer4, fbAdCard4);
                    adLoader5 = new AdManager(Start_Activity.this);
                    adLoader5.loadNativeAdWithCard(nativeAdContainer5, fbAdCard5);
                    adCard1.setVisibility(View.VISIBLE);
                    adCard2.setVisibility(View.VISIBLE);
                    adCard3.setVisibility(View.VISIBLE);
                    adCard4.setVisibility(View.VISIBLE);
                    adCard5.setVisibility(View.VISIBLE);

                    bannerAdapter1.notifyDataSetChanged();
                    bannerAdapter2.notifyDataSetChanged();
                    bannerAdapter3.notifyDataSetChanged();
                    bannerAdapter4.notifyDataSetChanged();
                    bannerAdapter5.notifyDataSetChanged();
                }

            }

            // A missing "data1" array throws here, after the featured slots and strips are already
            // filled. The sponsored icons, all click handlers and the rotation loop are then
            // skipped.
            JSONArray array2 = jsonObject.getJSONArray("data1");
            for (int i = 0; i < array2.length(); i++) {
                JSONObject object = array2.getJSONObject(i);

                AppInfo appInfo = new AppInfo();

                String appName = object.getString("app_name");
                appInfo.setAppName(appName);

                appInfo.setPackageName(object.getString("package_name"));

                String appIcon = object.getString("app_icon");
                appInfo.setIconUrl(appIcon);

                String desc = object.getString("description");
                appInfo.setDescription(desc);

                sponsoredApps.add(appInfo);

            }
            try {
                Glide.with(Start_Activity.this).load(sponsoredApps.get(0).getIconUrl()).placeholder(R.drawable.logo).into(adLogo1);
                Glide.with(Start_Activity.this).load(sponsoredApps.get(1).getIconUrl()).placeholder(R.drawable.logo).into(adLogo2);

            } catch (Exception e) {
            }
            // Listeners are attached again on every parse. setOnClickListener replaces any earlier
            // listener, so only the latest one runs.
            adLogo1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + sponsoredApps.get(0).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });

            adLogo2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + sponsoredApps.get(1).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });

            adCard1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(0).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });

            adCard2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(1).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
            adCard3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(2).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
            adCard4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(3).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
            adCard5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(4).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });

            // onCreate calls only one of parseAppList and fetchAppList, so each instance starts
            // one loop from onCreate. A recreated instance starts its own loop while the static
            // counters carry over.
            try {
                rotationHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("aaaaaa", "enter");
                        try {
                            Log.e("aaaaaa", bannerPos1 + "    " + banners1.size());
                            if (bannerPos1 == banners1.size()) {
                                bannerPos1 = 0;
                                featured1Banners.smoothScrollToPosition(bannerPos1);
                            } else featured1Banners.smoothScrollToPosition(bannerPos1);
                        } catch (Exception e) {
                        }
                        try {
                            if (bannerPos2 == banners2.size()) {
                                bannerPos2 = 0;
                                featured2Banners.smoothScrollToPosition(bannerPos2);
                            } else {
                                featured2Banners.smoothScrollToPosition(bannerPos2);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (bannerPos3 == banners3.size()) {
                                bannerPos3 = 0;
                                featured3Banners.smoothScrollToPosition(bannerPos3);
                            } else {
                                featured3Banners.smoothScrollToPosition(bannerPos3);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (bannerPos4 == banners4.size()) {
                                bannerPos4 = 0;
                                featured4Banners.smoothScrollToPosition(bannerPos4);
                            } else {
                                featured4Banners.smoothScrollToPosition(bannerPos4);
                            }
                        } catch (Exception e) {
                        }
                        try {
                            if (bannerPos5 == banners5.size()) {
                                bannerPos5 = 0;
                                featured5Banners.smoothScrollToPosition(bannerPos5);
                            } else {
                                featured5Banners.smoothScrollToPosition(bannerPos5);
                            }
                        } catch (Exception e) {
                        }
                        bannerPos1++;
                        bannerPos2++;
                        bannerPos3++;
                        bannerPos4++;
                        bannerPos5++;
                        rotationHandler.postDelayed(this, 4000);

                    }
                }, 4000);
            } catch (Exception e) {
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("Error", e.getMessage());
        }
    }

    /**
     * Releases the cached drawings of the five cards and stops the strips' rotation before the
     * normal teardown.
     */
    @Override
    public void onDestroy() {
        // Passing null removes every pending callback and message on this handler, which stops the
        // self-reposting runnables. Without this call they would keep running after destruction
        // and keep this activity reachable through their anonymous classes.
        rotationHandler.removeCallbacksAndMessages(null);
        adCard1.destroyDrawingCache();
        adCard2.destroyDrawingCache();
        adCard3.destroyDrawingCache();
        adCard4.destroyDrawingCache();
        adCard5.destroyDrawingCache();
        super.onDestroy();

    }

    /**
     * super.onBackPressed is never called, so the back key never finishes this activity. With a
     * connection it opens Back_Activity; without one it shows a three-button dialog.
     */
    @Override
    public void onBackPressed() {
        if (isOnline()) {
            Intent intent = new Intent(Start_Activity.this, Back_Activity.class);
            startActivity(intent);
        } else {
            // The dialog has three buttons. OK goes to the home screen, Cancel only lets the
            // dialog close, and Rate Us opens the store listing through a market URI.
            AlertDialog.Builder alert = new AlertDialog.Builder(
                    Start_Activity.this);
            alert.setTitle("Exit");
            alert.setMessage("Are You Sure To Exit Or Not ?");
            alert.setNeutralButton("OK",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // An ACTION_MAIN intent with CATEGORY_HOME brings up the launcher.
                            // This task moves to the background instead of finishing.
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(intent);

                        }
                    });
            alert.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                        }
                    });
            alert.setPositiveButton("Rate Us",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // The market scheme needs an installed app that handles it. With none,
                            // ActivityNotFoundException is caught and the tap does nothing.
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id="
                                                + getPackageName())));
                            } catch (android.content.ActivityNotFoundException anfe) {

                            }
                        }
                    });
            alert.show();
        }
    }

    /**
     * Returns true only when an active network exists and reports itself connected.
     * getActiveNetworkInfo returns null when there is no default network, which the null check
     * covers. The call needs the ACCESS_NETWORK_STATE permission.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * POSTs this app's package name to the url_plus_one resource and reads a "status" string from
     * the JSON reply. Only a case-insensitive "true" stores 1 under "isadd_indownload", and that
     * value stops onCreate from calling this again. Any other status, a parse error or a network
     * error leaves the value at 0, so the request repeats on the next onCreate.
     */
    void fetchPlusOneStatus() {
        String url = getResources().getString(R.string.url_plus_one);
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String status = jsonObject.getString("status");

                    if (status.equalsIgnoreCase("true")) {
                        SharedPreferences pref = getSharedPreferences("my_pref", MODE_PRIVATE);
                        SharedPreferences.Editor edit = pref.edit();
                        edit.putInt("isadd_indownload", 1);
                        // commit writes the preference synchronously on this thread, unlike apply,
                        // which writes in the background.
                        edit.commit();
                    }

                } catch (JSONException ignored) {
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
     * Adapter for the first strip. Items come straight from banners1, and a tap on any banner
     * opens the Play Store page of featuredApps entry 0. BannerAdapter2 to BannerAdapter5 follow
     * the same shape with banners2 to banners5 and entries 1 to 4.
     */
    class BannerAdapter1 extends RecyclerView.Adapter<BannerAdapter1.BannerHolder1> {
        @Override
        public BannerHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Inflates ad_banner_custom with attachToRoot false, since the RecyclerView adds the item
         * view to itself.
         */
        public BannerHolder1 createHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new BannerHolder1(view);
        }

        @Override
        public void onBindViewHolder(BannerHolder1 holder, int position) {
            bindHolder(holder, position);
        }

        /**
         * The position is below banners1.size(), because the RecyclerView binds only positions
         * under getItemCount. The click listener ignores the position, so every banner in this
         * strip links to the same app.
         */
        public void bindHolder(BannerHolder1 holder, final int position) {
            // Glide is given the application context, so the image request follows the
            // application's lifecycle rather than this activity's.
            Glide.with(getApplicationContext())
                    .load(banners1.get(position))
                    .into(holder.bannerImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(0).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Read live from the list. After the list changes, the notifyDataSetChanged calls in
            // the parse code make the strip rebind against the new size.
            return banners1.size();
        }

        /**
         * setIsRecyclable(false) keeps holders out of the recycled view pool. Items that scroll
         * back into view get newly inflated holders instead of reused ones.
         */
        public class BannerHolder1 extends RecyclerView.ViewHolder {
            ImageView bannerImage;

            public BannerHolder1(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                bannerImage = itemView.findViewById(R.id.img);
            }
        }
    }

    /**
     * Second strip: backed by banners2, with taps opening featuredApps entry 1.
     */
    class BannerAdapter2 extends RecyclerView.Adapter<BannerAdapter2.BannerHolder2> {
        @Override
        public BannerHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BannerHolder2 createHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new BannerHolder2(view);
        }

        @Override
        public void onBindViewHolder(BannerHolder2 holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(BannerHolder2 holder, final int position) {
            Glide.with(getApplicationContext())
                    .load(banners2.get(position))
                    .into(holder.bannerImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Entry 1 is looked up at tap time. Before the parse has added two
                        // entries, the lookup throws, the catch absorbs it and nothing opens.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(1).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return banners2.size();
        }

        public class BannerHolder2 extends RecyclerView.ViewHolder {
            ImageView bannerImage;

            public BannerHolder2(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                bannerImage = itemView.findViewById(R.id.img);
            }
        }
    }

    /**
     * Third strip: backed by banners3, with taps opening featuredApps entry 2.
     */
    class BannerAdapter3 extends RecyclerView.Adapter<BannerAdapter3.BannerHolder3> {
        @Override
        public BannerHolder3 onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BannerHolder3 createHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new BannerHolder3(view);
        }

        @Override
        public void onBindViewHolder(BannerHolder3 holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(BannerHolder3 holder, final int position) {
            Glide.with(getApplicationContext())
                    .load(banners3.get(position))
                    .into(holder.bannerImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Entry 2 is read at tap time. The intent and startActivity failures share
                        // the same silent catch.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(2).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return banners3.size();
        }

        public class BannerHolder3 extends RecyclerView.ViewHolder {
            ImageView bannerImage;

            public BannerHolder3(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                bannerImage = itemView.findViewById(R.id.img);
            }
        }
    }

    /**
     * Fourth strip: backed by banners4, with taps opening featuredApps entry 3.
     */
    class BannerAdapter4 extends RecyclerView.Adapter<BannerAdapter4.BannerHolder4> {
        @Override
        public BannerHolder4 onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BannerHolder4 createHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new BannerHolder4(view);
        }

        @Override
        public void onBindViewHolder(BannerHolder4 holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(BannerHolder4 holder, final int position) {
            Glide.with(getApplicationContext())
                    .load(banners4.get(position))
                    .into(holder.bannerImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Entry 3 is read at tap time. Its card, adCard4, opens the same page.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(3).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return banners4.size();
        }

        public class BannerHolder4 extends RecyclerView.ViewHolder {
            ImageView bannerImage;

            public BannerHolder4(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                bannerImage = itemView.findViewById(R.id.img);
            }
        }
    }

    /**
     * Fifth strip: backed by banners5, with taps opening featuredApps entry 4, which is the last
     * slot the parse code fills.
     */
    class BannerAdapter5 extends RecyclerView.Adapter<BannerAdapter5.BannerHolder5> {
        @Override
        public BannerHolder5 onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BannerHolder5 createHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.ad_banner_custom, parent, false);
            return new BannerHolder5(view);
        }

        @Override
        public void onBindViewHolder(BannerHolder5 holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(BannerHolder5 holder, final int position) {
            Glide.with(getApplicationContext())
                    .load(banners5.get(position))
                    .into(holder.bannerImage);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Entry 4 is read at tap time. Its card, adCard5, opens the same page.
                        // Entries after index 4 have no strip or card that links to them.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + featuredApps.get(4).getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return banners5.size();
        }

        public class BannerHolder5 extends RecyclerView.ViewHolder {
            ImageView bannerImage;

            public BannerHolder5(View itemView) {
                super(itemView);
                setIsRecyclable(false);
                bannerImage = itemView.findViewById(R.id.img);
            }
        }
    }

}
