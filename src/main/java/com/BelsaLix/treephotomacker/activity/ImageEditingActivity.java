package com.BelsaLix.treephotomacker.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.BelsaLix.treephotomacker.R;
import com.BelsaLix.treephotomacker.collage.Collage3Fragment1;
import com.BelsaLix.treephotomacker.collage.Collage3Fragment2;
import com.BelsaLix.treephotomacker.collage.CollageFragment;
import com.BelsaLix.treephotomacker.collage.CollageFragment10;
import com.BelsaLix.treephotomacker.collage.CollageFragment11;
import com.BelsaLix.treephotomacker.collage.CollageFragment12;
import com.BelsaLix.treephotomacker.collage.CollageFragment13;
import com.BelsaLix.treephotomacker.collage.CollageFragment14;
import com.BelsaLix.treephotomacker.collage.CollageFragment15;
import com.BelsaLix.treephotomacker.collage.CollageFragment16;
import com.BelsaLix.treephotomacker.collage.CollageFragment17;
import com.BelsaLix.treephotomacker.collage.CollageFragment18;
import com.BelsaLix.treephotomacker.collage.CollageFragment2;
import com.BelsaLix.treephotomacker.collage.CollageFragment3;
import com.BelsaLix.treephotomacker.collage.CollageFragment4;
import com.BelsaLix.treephotomacker.collage.CollageFragment5;
import com.BelsaLix.treephotomacker.collage.CollageFragment6;
import com.BelsaLix.treephotomacker.collage.CollageFragment7;
import com.BelsaLix.treephotomacker.collage.CollageFragment8;
import com.BelsaLix.treephotomacker.collage.CollageFragment9;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The frame editor: shows the collage fragment of the tree picked in Pip_listActivity and saves
 * the finished collage. The fragments keep their slots in the static fields below, each under the
 * names that fragment uses, so a fragment built again restores its photos.
 */
public class ImageEditingActivity extends android.support.v7.app.AppCompatActivity {
    // Slot paths, "" while a slot is empty.
    public static String image1Path = "", image2Path = "", image3Path = "", image4Path = "", image5Path = "";
    /**
     * These fields are static, so they outlive the activity and its fragment. They still hold the
     * previous collage's values when the editor opens again, and this class never resets them.
     */
    public static String imagePath1 = "", imagePath2 = "", imagePath3 = "", imagePath4 = "", imagePath5 = "",
            imagePath6 = "";
    public static String firstImagePath = "", secondImagePath = "", thirdImagePath = "", fourthImagePath = "";
    public static String slotUri1 = "", slotUri2 = "", slotUri3 = "", slotUri4 = "", slotUri5 = "",
            slotUri6 = "", slotUri7 = "", slotUri8 = "";
    // Every photo picked into an empty slot.
    public static ArrayList<String> imageList = new ArrayList<>(), imagePaths = new ArrayList<>(),
            pickedImagePaths = new ArrayList<>(), pickedImages = new ArrayList<>(),
            pickedPaths = new ArrayList<>(), selectedImageList = new ArrayList<>(),
            selectedImagePaths = new ArrayList<>(), selectedImageUris = new ArrayList<>(),
            selectedImages = new ArrayList<>();
    // The slot last tapped, from 1.
    public static int selectedImage, selectedImageIndex, selectedSlot, selectedPosition, currentImageIndex;
    // The slot an edit belongs to, "img1" and so on.
    public static String editingImageKey = "", editImageKey = "", editImageTag = "", editSlot = "",
            editSlotKey = "", editSlotTag = "", editTarget = "", editingSlot = "", pendingSlotKey = "";
    // The photo handed to NewEditActivity, and whether it came back edited.
    public static String editImagePath = "";
    public static boolean isImageEdited;
    // The last saved collage, for ShareActivity.
    public static String savedImagePath;
    public static Bitmap savedBitmap;

    private Fragment frameFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editing);
        // Positions 0 to 18 each map to their own fragment. Any other value, including a negative
        // one, gets CollageFragment18.
        frameFragment = frameFragment(Pip_listActivity.selectedPosition);
        // commit only schedules the transaction, so the fragment's view does not exist yet in
        // onCreate. That is why the tree image is set in onPostCreate and not here.
        getFragmentManager().beginTransaction().replace(R.id.frame_container, frameFragment).commit();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCollage();
            }
        });
    }

    /**
     * The fragment's view exists from here on; it shows the tree that was picked.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // treeImageIds is read at the same position that chose the fragment, so the two must keep
        // the same order.
        super.onPostCreate(savedInstanceState);
        ((ImageView) frameFragment.getView().findViewById(R.id.imgbg))
                .setImageResource(Pip_listActivity.treeImageIds.get(Pip_listActivity.selectedPosition));
    }

    /**
     * The fragment of each tree, in the order of Pip_listActivity's list.
     */
    private static Fragment frameFragment(int position) {
        switch (position) {
            case 0: return new Collage3Fragment1();
            case 1: return new Collage3Fragment2();
            case 2: return new CollageFragment();
            case 3: return new CollageFragment2();
            case 4: return new CollageFragment3();
            case 5: return new CollageFragment4();
            case 6: return new CollageFragment5();
            case 7: return new CollageFragment6();
            case 8: return new CollageFragment7();
            case 9: return new CollageFragment8();
            case 10: return new CollageFragment9();
            case 11: return new CollageFragment10();
            case 12: return new CollageFragment11();
            case 13: return new CollageFragment12();
            case 14: return new CollageFragment13();
            case 15: return new CollageFragment14();
            case 16: return new CollageFragment15();
            case 17: return new CollageFragment16();
            case 18: return new CollageFragment17();
            default: return new CollageFragment18();
        }
    }

    /**
     * Loads a content Uri string or a file path into the view.
     */
    public static void loadImage(Activity activity, String path, ImageView imageView) {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(path));
        }
        Picasso.with(activity).load(uri).into(imageView);
    }

    /**
     * Draws the collage into a PNG in the app's folder, which Mycreationactivity lists, and opens
     * ShareActivity with it.
     */
    private void saveCollage() {
        View collage = frameFragment.getView();
        // The bitmap matches the view's size in pixels at 4 bytes a pixel, so a 1080×1440 collage
        // takes about 6.2 MB. If the view has not been laid out, its width or height is 0 and
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(collage.getWidth(), collage.getHeight(), Bitmap.Config.ARGB_8888);
        collage.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + getResources().getString(R.string.app_name));
        // The result is not checked. mkdirs also returns false when the folder already exists, and
        // a folder that could not be made shows up as the IOException below.
        folder.mkdirs();
        // The millisecond timestamp gives each save its own name, so earlier collages are kept.
        File file = new File(folder, "Tree_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the image", Toast.LENGTH_SHORT).show();
            return;
        }
        // Asks the media scanner to index the new file so that gallery apps list it.
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        savedImagePath = file.getAbsolutePath();
        // The full bitmap stays referenced here until the next save replaces it.
        savedBitmap = bitmap;
        setResult(RESULT_OK);
        startActivity(new Intent(this, ShareActivity.class));
        // This screen closes once the share screen is open, so back from there skips the editor.
        finish();
    }
}
