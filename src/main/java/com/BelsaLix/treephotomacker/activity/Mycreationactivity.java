/*
 * Lists the images saved in an external-storage folder named after the app and shows them in a
 * two-column staggered grid, with a placeholder image when the folder is empty or cannot be
 * listed. Listing fills the files, filePaths and fileNames arrays, which CreationAdapter reads by
 * position. Tapping a tile opens a full-screen dialog to delete the image, share it or set it as
 * wallpaper. Delete lists the folder again and installs a new adapter so the grid matches the
 * disk. Interstitial and banner ads are requested through AdManager when the screen opens and with
 * each dialog action.
 */
package com.BelsaLix.treephotomacker.activity;

import am.appwise.components.ni.NoInternetDialog;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.BelsaLix.treephotomacker.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;

public class Mycreationactivity extends android.support.v7.app.AppCompatActivity{
    RecyclerView grid;
    File creationDir;
    private ImageView background;
    /**
     * Parallel arrays with the same index: filePaths[i] and fileNames[i] come from files[i]. They
     * stay null until the folder has been listed.
     */
    private File[] files;
    private String[] filePaths, fileNames;
    private ImageView noImage;
    /**
     * Created for this activity, while the dialog actions go through AdManager.getInstance
     * instead.
     */
    private AdManager adHelper;
    private AdView adView;
    private LinearLayout bannerContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycreationactivity);
        background = (ImageView)findViewById(R.id.bg);
        Glide.with(this).load(Uri.parse("file:///android_asset/bg1.png")).into(background);

        // All three gradient stops use one colour, which gives a flat background, and the dialog
        // is built non-cancelable.
        NoInternetDialog.Builder builder = new NoInternetDialog.Builder(Mycreationactivity.this);
        builder.setBgGradientStart(Color.parseColor("#066fcc"));
        builder.setBgGradientCenter(Color.parseColor("#066fcc"));
        builder.setBgGradientEnd(Color.parseColor("#066fcc"));
        builder.setCancelable(false);
        builder.build();

        //==>google add
        adHelper = new AdManager(this);
        adHelper.loadInterstitialAds();
        adView = (AdView)findViewById(R.id.adView);
        bannerContainer = (LinearLayout) findViewById(R.id.banner_container);
        adHelper.loadBanner(bannerContainer,adView);
        //<==google ads end
        grid = (RecyclerView)findViewById(R.id.grid);
        noImage = (ImageView)findViewById(R.id.no_image);

        ImageView back_top=(ImageView)findViewById(R.id.back);
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The folder path is the external storage root plus the app_name string, so changing that
        // string changes which folder is read.
        creationDir = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));

        try {
            // If the path is not a directory, the arrays stay null. listFiles can also return
            // null, and the empty catch swallows any failure here.
            if (creationDir.isDirectory()) {
                files = creationDir.listFiles();
                filePaths = new String[files.length];
                fileNames = new String[files.length];
                for (int i = 0; i < files.length; i++) {
                    filePaths[i] = files[i].getAbsolutePath();
                    fileNames[i] = files[i].getName();
                }
            }
        }catch (Exception ex)
        {

        }

        try
        {
            // With files still null, files.length throws and the catch shows the placeholder
            // without setting an adapter. The two branches set the same adapter and differ only in
            // whether noImage is visible.
            if (files.length != 0) {
                noImage.setVisibility(View.GONE);

                CreationAdapter adapter = new CreationAdapter();
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                grid.setLayoutManager(staggeredGridLayoutManager);
                grid.setAdapter(adapter);


            } else {
                CreationAdapter adapter = new CreationAdapter();
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                grid.setLayoutManager(staggeredGridLayoutManager);
                grid.setAdapter(adapter);
                noImage.setVisibility(View.VISIBLE);

            }

        }catch (Exception ex){
            noImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the activity's filePaths directly. After a delete a new instance is installed rather
     * than notifying this one, so positions always match the arrays that were current when it was
     * created.
     */
    class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.CreationViewHolder> {

        @Override
        public CreationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public CreationViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.my, parent, false);
            return new CreationViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CreationViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(CreationViewHolder holder, int position) {
            // Decodes the whole file at every bind; decodeFile returns null for a file it cannot
            // decode, which leaves the tile blank.
            Bitmap myBitmap = BitmapFactory.decodeFile(filePaths[position]);
            holder.image.setImageBitmap(myBitmap);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new dialog and decodes the file again at full size;
                    // selectedBitmap is shared by the share and wallpaper actions.
                    adHelper.loadInterstitialAds();
                    final Dialog  dialog = new Dialog(Mycreationactivity.this, R.style.FullScreenDialogStyle);
                    View v = getLayoutInflater().inflate(R.layout.click_to_show, null);
                    dialog.setContentView(v);

                    ImageView img=(ImageView) v.findViewById(R.id.img);
                    final Bitmap selectedBitmap = BitmapFactory.decodeFile(filePaths[position]);
                    img.setImageBitmap(selectedBitmap);

                    ImageView delete=(ImageView)v.findViewById(R.id.delete);
                    ImageView share=(ImageView)v.findViewById(R.id.share);
                    ImageView wallpaper=(ImageView)v.findViewById(R.id.wallpaper);

                    ImageView back=(ImageView)v.findViewById(R.id.back);
                    back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Deletes by the path captured at bind time. The snackbar shows only
                            // if the file existed, but the media scan broadcast is sent either way
                            // so the media index can drop the entry.
                            AdManager.getInstance(Mycreationactivity.this).showInterstitialEveryN();
                            File file = new File(filePaths[position]);
                            if (file.exists()) {
                                file.delete();
                                Snackbar snackbar = Snackbar
                                        .make(findViewById(R.id.layout), "Image Delete.....", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.parseColor("#ffffff"));
                                snackbar.show();
                            }
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                            // List the folder again and rebuild the adapter so positions match the
                            // new arrays. For example, deleting the second of three files leaves
                            // two, and the old position 2 no longer exists. If the folder is gone,
                            // the old arrays are kept.
                            if (creationDir.isDirectory()) {
                                files = creationDir.listFiles();
                                filePaths = new String[files.length];
                                fileNames = new String[files.length];
                                for (int i = 0; i < files.length; i++) {
                                    filePaths[i] = files[i].getAbsolutePath();
                                    fileNames[i] = files[i].getName();
                                }
                            }

                            // Same choice as in onCreate: an emptied folder shows the placeholder
                            // over an empty grid.
                            if (files.length != 0) {
                                noImage.setVisibility(View.GONE);

                                CreationAdapter adapter = new CreationAdapter();
                                StaggeredGridLayoutManager staggeredGridLayoutManager =
                                        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                grid.setLayoutManager(staggeredGridLayoutManager);
                                grid.setAdapter(adapter);


                            } else {
                                CreationAdapter adapter = new CreationAdapter();
                                StaggeredGridLayoutManager staggeredGridLayoutManager =
                                        new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                                grid.setLayoutManager(staggeredGridLayoutManager);
                                grid.setAdapter(adapter);
                                noImage.setVisibility(View.VISIBLE);

                            }
                            dialog.dismiss();

                        }
                    });

                    share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Inserts the bitmap into MediaStore to get a URI that other apps can
                            // read, then opens a chooser with the store link as extra text. Any
                            // exception in this block ends the share silently.
                            AdManager.getInstance(Mycreationactivity.this).showInterstitialEveryN();
                            dialog.dismiss();
                            try {
                                String pathofBmp = MediaStore.Images.Media.insertImage(getContentResolver(), selectedBitmap, "title", null);
                                Uri bmpUri = Uri.parse(pathofBmp);
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("image/png");
                                shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+getPackageName());
                                startActivity(Intent.createChooser(shareIntent, "Share"));
                            } catch (Exception ignored) {
                            }
                        }
                    });

                    wallpaper.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AdManager.getInstance(Mycreationactivity.this).showInterstitialEveryN();
                            dialog.dismiss();

                            // Sets the bitmap as the system wallpaper; an IOException is only
                            // printed, so no snackbar appears in that case.
                            WallpaperManager manager = WallpaperManager.getInstance(Mycreationactivity.this);

                            try {
                                manager.setBitmap(selectedBitmap);
                                Snackbar snackbar = Snackbar
                                        .make(findViewById(R.id.layout), "Wallpaper Set.........", Snackbar.LENGTH_LONG);
                                snackbar.setActionTextColor(Color.parseColor("#ffffff"));
                                snackbar.show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                    dialog.show();


                }
            });


        }

        @Override
        public int getItemCount() {
            // Asked only once an adapter is set, and both places that set one have already filled
            // filePaths.
            return filePaths.length;
        }

        public class CreationViewHolder extends RecyclerView.ViewHolder {

            ImageView image;

            public CreationViewHolder(View itemView) {
                super(itemView);

                image = (ImageView) itemView.findViewById(R.id.img);
            }
        }

    }

}
