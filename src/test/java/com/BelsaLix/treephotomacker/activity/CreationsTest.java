/*
 * Covers Mycreationactivity, the grid of saved pictures in the "Tree Photo Maker" folder on
 * external storage. A tap on a picture opens a dialog with delete, share and wallpaper buttons.
 * The last test checks that the home screen reaches this grid and WebActivity's privacy page.
 * Tests write their own PNG files into the folder through creation before building the activity,
 * so the grid finds them when it is set up. open taps the first thumbnail and returns the dialog
 * it shows, and hasText searches the window for the short messages the screen displays.
 */
package com.BelsaLix.treephotomacker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.BelsaLix.treephotomacker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * My creations, the privacy policy, and the home screen's entries to them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {
    private File folder;

    @Before
    public void setUp() {
        // This is the same folder CreateTest expects the editor to save into.
        folder = new File(Environment.getExternalStorageDirectory(), "Tree Photo Maker");
    }

    @Test
    public void theGridListsTheSavedCreationsOrTheEmptyImage() throws Exception {
        Mycreationactivity empty = Robolectric.buildActivity(Mycreationactivity.class).setup().get();
        // With no files in the folder, the no_image view shows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_image).getVisibility());

        creation("a.png", Color.RED);
        creation("b.png", Color.BLUE);
        Mycreationactivity creations = Robolectric.buildActivity(Mycreationactivity.class).setup().get();
        RecyclerView grid = creations.findViewById(R.id.grid);
        // Two files give two cells and hide no_image.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, creations.findViewById(R.id.no_image).getVisibility());
    }

    @Test
    public void deleteRemovesTheFileAndRefreshesTheGrid() throws Exception {
        File first = creation("a.png", Color.RED);
        File second = creation("b.png", Color.BLUE);
        Mycreationactivity creations = Robolectric.buildActivity(Mycreationactivity.class).setup().get();
        RecyclerView grid = creations.findViewById(R.id.grid);

        Dialog dialog = open(grid);
        dialog.findViewById(R.id.delete).performClick();
        // The test does not pin which of the two files was removed, only that one of them is gone.
        assertFalse(first.exists() && second.exists());
        assertEquals(1, grid.getAdapter().getItemCount());
        // The confirmation is found by its exact text anywhere in the decor view rather than
        // through a view id.
        assertTrue(hasText(creations.getWindow().getDecorView(), "Image Delete....."));

        // A second delete empties the grid and brings no_image back.
        open(grid).findViewById(R.id.delete).performClick();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, creations.findViewById(R.id.no_image).getVisibility());
    }

    @Test
    public void shareStartsAChooserWithTheImage() throws Exception {
        creation("a.png", Color.RED);
        Mycreationactivity creations = Robolectric.buildActivity(Mycreationactivity.class).setup().get();

        open(creations.findViewById(R.id.grid)).findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Besides the image stream, the send intent carries the app's Play Store link as its text.
        assertEquals("https://play.google.com/store/apps/details?id=com.BelsaLix.treephotomacker",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void wallpaperSetsTheImage() throws Exception {
        creation("a.png", Color.RED);
        Mycreationactivity creations = Robolectric.buildActivity(Mycreationactivity.class).setup().get();

        open(creations.findViewById(R.id.grid)).findViewById(R.id.wallpaper).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // The shadow WallpaperManager keeps the bitmap set for FLAG_SYSTEM, so a red pixel inside
        // the 40x40 file shows the wallpaper came from it.
        Bitmap wallpaper = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.RED, wallpaper.getPixel(5, 5));
        assertTrue(hasText(creations.getWindow().getDecorView(), "Wallpaper Set........."));
    }

    @Test
    public void homeOpensMyCreationsAndThePrivacyPolicyWhichLoadsItsPage() throws Exception {
        home_activity home = Robolectric.buildActivity(home_activity.class).setup().get();
        home.findViewById(R.id.mycreation).performClick();
        assertEquals(Mycreationactivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.privacy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, privacy).setup().get();
        WebView page = web.findViewById(R.id.wvPrivacyPolicy);
        // The shadow WebView records the last URL it was asked to load.
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy.html", url);
        try (InputStream asset = web.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Privacy Policy</h1>"));
        }
    }

    private Dialog open(RecyclerView grid) {
        // findViewById on the grid returns the first img in its tree, so this opens the first
        // cell's dialog. ShadowDialog then returns the most recent dialog shown.
        grid.findViewById(R.id.img).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private File creation(String name, int color) throws Exception {
        // mkdirs does nothing when the folder already exists, so creation can be called more than
        // once per test.
        folder.mkdirs();
        // A 40x40 bitmap filled with one colour and saved as lossless PNG, so any decoded pixel is
        // that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(folder, name);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Depth-first walk that returns true at the first TextView whose text equals the string
     * exactly. It returns false once every child has been checked. A view that is neither a
     * TextView nor a ViewGroup ends its branch.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
