/*
 * Presents a list whose header is a grid of twenty tree drawables, and tapping a cell records the
 * tap in static fields and opens ImageEditingActivity for a result. onCreate builds the static
 * treeImageIds and the header's own copy first. It then adds the header, and only after that gives
 * the list its adapter. When the editor returns RESULT_OK for request 566, this screen finishes
 * too; the back image also finishes it.
 */
package com.BelsaLix.treephotomacker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.BelsaLix.treephotomacker.R;
import com.BelsaLix.treephotomacker.adapter.ImageGridAdapter;
import com.BelsaLix.treephotomacker.view.ExpandableHeightGridView;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class Pip_listActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to 2 by a header tap just before the editor starts; no other value is assigned in this
     * class.
     */
    public static int resultType;
    public static ArrayList<Integer> extraIds;
    public static ArrayList<String> imagePaths = new ArrayList<>();
    public static ArrayList<Integer> pipIds;
    /**
     * Position of the tapped header cell, 0 to 19 for the twenty entries: tapping the third cell
     * stores 2, and treeImageIds.get(2) is tree4_1.
     */
    public static int selectedPosition = 0;
    /**
     * Rebuilt on every onCreate in the same order as imageIds2, so a header position picks the
     * same drawable from either list.
     */
    public static ArrayList<Integer> treeImageIds;
    ImageView back_button;
    private ExpandableHeightGridView gv;
    private ExpandableHeightGridView gv2;
    private ArrayList<Integer> imageIds;
    private ArrayList<Integer> imageIds2;
    private ListView listView;
    private AdView mAdView;
    private LinearLayout mBannerContainer;

    class HeaderItemClickListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Pip_listActivity.resultType = 2;
            Pip_listActivity.selectedPosition = position;
            // 566 must match the request code tested in onActivityResult, or a successful edit
            // would not close this list.
            startActivityForResult(new Intent(Pip_listActivity.this, ImageEditingActivity.class), 566);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.pip_listactivity);
        AdManager adsController = new AdManager(this);
        adsController.loadInterstitialAds();
        this.mAdView = (AdView) findViewById(R.id.adView);
        this.mBannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        adsController.loadBanner(this.mBannerContainer, this.mAdView);
        this.listView = (ListView) findViewById(R.id.list);
        this.back_button = (ImageView) findViewById(R.id.back);
        this.back_button.setOnClickListener(this);
        // The order matters: the tree lists must exist before the header adapter reads imageIds2,
        // and the header must be added before fillGridValues gives the list its adapter, which
        // ListView on older Android versions requires.
        loadTreeImages();
        initGridHeaderView();
        // imageIds has to be created here, before initGridView, because fillGridValues hands it to
        // both adapters.
        initPipImages();
        initGridView();
    }

    private void initPipImages() {
        this.imageIds = new ArrayList<>();
    }

    private void initGridView() {
        // Inflated with a null parent, so the grid comes from its own layout file rather than from
        // this screen's content view.
        this.gv = (ExpandableHeightGridView) getLayoutInflater().inflate(R.layout.nonegridview, null).findViewById(R.id.grid4);
        this.gv.setExpanded(true);
        fillGridValues();
    }

    private void fillGridValues() {
        // Two adapter instances over the same imageIds list, one per view; since initPipImages
        // leaves that list empty, both start with no items and the list shows only its header.
        ImageGridAdapter imageViewAdapter = new ImageGridAdapter(this, R.layout.item_grid, R.id.image, this.imageIds);
        ImageGridAdapter imageViewAdapter2 = new ImageGridAdapter(this, R.layout.item_grid, R.id.image, this.imageIds);
        this.gv.setAdapter(imageViewAdapter);
        this.listView.setAdapter(imageViewAdapter2);
    }

    private void loadTreeImages() {
        treeImageIds = new ArrayList<>();
        treeImageIds.add(R.drawable.tree3_1);
        treeImageIds.add(R.drawable.tree3_2);
        treeImageIds.add(R.drawable.tree4_1);
        treeImageIds.add(R.drawable.tree4_2);
        treeImageIds.add(R.drawable.tree4_3);
        treeImageIds.add(R.drawable.tree4_4);
        treeImageIds.add(R.drawable.tree4_5);
        treeImageIds.add(R.drawable.tree4_6);
        treeImageIds.add(R.drawable.tree4_7);
        treeImageIds.add(R.drawable.tree5_1);
        treeImageIds.add(R.drawable.tree5_2);
        treeImageIds.add(R.drawable.tree5_3);
        treeImageIds.add(R.drawable.tree5_5);
        treeImageIds.add(R.drawable.tree5_6);
        treeImageIds.add(R.drawable.tree5_7);
        treeImageIds.add(R.drawable.tree5_8);
        treeImageIds.add(R.drawable.tree6_1);
        treeImageIds.add(R.drawable.tree6_2);
        treeImageIds.add(R.drawable.tree6_3);
        treeImageIds.add(R.drawable.tree8_1);
        // A separate list with the same twenty entries backs the header grid, so the static list
        // is not the adapter's data.
        this.imageIds2 = new ArrayList<>();
        this.imageIds2.add(R.drawable.tree3_1);
        this.imageIds2.add(R.drawable.tree3_2);
        this.imageIds2.add(R.drawable.tree4_1);
        this.imageIds2.add(R.drawable.tree4_2);
        this.imageIds2.add(R.drawable.tree4_3);
        this.imageIds2.add(R.drawable.tree4_4);
        this.imageIds2.add(R.drawable.tree4_5);
        this.imageIds2.add(R.drawable.tree4_6);
        this.imageIds2.add(R.drawable.tree4_7);
        this.imageIds2.add(R.drawable.tree5_1);
        this.imageIds2.add(R.drawable.tree5_2);
        this.imageIds2.add(R.drawable.tree5_3);
        this.imageIds2.add(R.drawable.tree5_5);
        this.imageIds2.add(R.drawable.tree5_6);
        this.imageIds2.add(R.drawable.tree5_7);
        this.imageIds2.add(R.drawable.tree5_8);
        this.imageIds2.add(R.drawable.tree6_1);
        this.imageIds2.add(R.drawable.tree6_2);
        this.imageIds2.add(R.drawable.tree6_3);
        this.imageIds2.add(R.drawable.tree8_1);
    }

    private void initGridHeaderView() {
        View header = getLayoutInflater().inflate(R.layout.newlayout_gridview, null);
        // As a header, the grid scrolls together with the list rows instead of sitting fixed above
        // them.
        this.listView.addHeaderView(header);
        this.gv2 = (ExpandableHeightGridView) header.findViewById(R.id.grid);
        this.gv2.setExpanded(true);
        setHeaderItems();
    }

    private void setHeaderItems() {
        this.gv2.setAdapter(new ImageGridAdapter(this, R.layout.item_grid, R.id.image, this.imageIds2));
        // Clicks come from the inner grid, so the position is relative to imageIds2 and is not
        // shifted by the list header.
        this.gv2.setOnItemClickListener(new HeaderItemClickListener());
    }

    /**
     * On success the list closes too, so back from the editor flow does not land
     * here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Close the list once the editor finished successfully
        if (requestCode == 566 && resultCode == RESULT_OK) {
            // Only request 566 with RESULT_OK closes the list; a cancelled edit returns here.
            finish();
        }
    }

    public void onClick(View view) {
        // Only the back image registers this activity as its click listener, so no other view
        // reaches this check.
        if (view.getId() == R.id.back) {
            finish();
        }
    }
}
