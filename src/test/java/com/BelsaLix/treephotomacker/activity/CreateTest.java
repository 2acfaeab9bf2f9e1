/*
 * Follows the frame path. Home's Create button opens Pip_listActivity, and a tap on one of its 20
 * frames starts ImageEditingActivity for a result. Saving there writes the picture and opens
 * ShareActivity, whose buttons send the saved file. Each activity is built from the intent its
 * predecessor started, so the tests pass only if those intents carry what the next screen needs.
 * The statics ImageEditingActivity.savedImagePath and savedBitmap link the save to the share
 * screen.
 */
package com.BelsaLix.treephotomacker.activity;

import static com.BelsaLix.treephotomacker.Photos.photo;
import static com.BelsaLix.treephotomacker.Photos.tapForGallery;
import static com.BelsaLix.treephotomacker.Photos.waitForColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.BelsaLix.treephotomacker.Photos;
import com.BelsaLix.treephotomacker.R;
import com.BelsaLix.treephotomacker.collage.CollageFragment4;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/**
 * From the home screen's Create through the frame list and the editor to the share screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateTest {

    @Before
    public void setUp() throws Exception {
        // Photos.clearSlots runs before each test so each one starts from the same slot state.
        Photos.clearSlots();
    }

    @Test
    public void aTapInTheListOpensTheEditorWithThatFrame() {
        home_activity home = Robolectric.buildActivity(home_activity.class).setup().get();
        home.findViewById(R.id.create).performClick();
        Intent list = shadowOf(home).getNextStartedActivity();
        Pip_listActivity pip = Robolectric.buildActivity(Pip_listActivity.class, list).setup().get();

        GridView grid = pip.findViewById(R.id.grid);
        assertEquals(20, grid.getAdapter().getCount());
        // Position 5, the sixth frame, must start the editor for a result with request code 566
        // and load CollageFragment4 into frame_container with tree4_4 as the background.
        grid.performItemClick(grid.getAdapter().getView(5, null, grid), 5, 5);
        ShadowActivity.IntentForResult editor = shadowOf(pip).getNextStartedActivityForResult();
        assertEquals(566, editor.requestCode);
        ImageEditingActivity frame = Robolectric.buildActivity(ImageEditingActivity.class, editor.intent).setup().get();

        assertTrue(frame.getFragmentManager().findFragmentById(R.id.frame_container) instanceof CollageFragment4);
        ImageView tree = frame.findViewById(R.id.imgbg);
        assertEquals(R.drawable.tree4_4, shadowOf(tree.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void saveWritesThePictureOpensShareAndClosesTheList() throws Exception {
        Pip_listActivity pip = Robolectric.buildActivity(Pip_listActivity.class).setup().get();
        GridView grid = pip.findViewById(R.id.grid);
        // performItemClick with a null view still hands position 2 to the grid's item listener.
        grid.performItemClick(null, 2, 2);
        ShadowActivity.IntentForResult request = shadowOf(pip).getNextStartedActivityForResult();
        ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class, request.intent).setup().get();
        ImageView slot = editor.findViewById(R.id.image1);
        // tapForGallery taps the slot and returns the gallery intent it started, so receiveResult
        // can answer that request with a 60x40 red photo.
        shadowOf(editor).receiveResult(tapForGallery(editor, slot), Activity.RESULT_OK,
                new Intent().setData(photo("red", Color.RED, 60, 40)));
        waitForColor(slot, Color.RED);
        // Half a second more of main-looper time lets posted work after the photo lands run before
        // Save is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        editor.findViewById(R.id.save).performClick();
        // The path comes from the static field the editor fills on save.
        File saved = new File(ImageEditingActivity.savedImagePath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Tree Photo Maker"), saved.getParentFile());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(ImageEditingActivity.savedBitmap.getWidth(), picture.getWidth());
        int[] at = new int[2];
        slot.getLocationInWindow(at);
        int[] root = new int[2];
        editor.findViewById(R.id.fl_Container_Fragment).getLocationInWindow(root);
        // getLocationInWindow gives window coordinates, so subtracting the container's own gives
        // the slot's offset inside the saved picture. For example, an 80x80 slot at (100, 300)
        // with the container at (0, 200) samples pixel (140, 140). This relies on the picture
        // matching fl_Container_Fragment at the same scale, which the width check above supports.
        assertEquals(Color.RED, picture.getPixel(at[0] - root[0] + slot.getWidth() / 2, at[1] - root[1] + slot.getHeight() / 2));
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());

        // Handing the editor's OK result back to the frame list must make the list finish too.
        shadowOf(pip).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(pip.isFinishing());
    }

    @Test
    public void theShareButtonsSendTheSavedImage() throws Exception {
        // Filling both statics with a decoded red photo gives the share screen a saved image
        // without running the editor.
        ImageEditingActivity.savedImagePath = new File(photo("red", Color.RED, 60, 40).getPath()).getPath();
        ImageEditingActivity.savedBitmap = BitmapFactory.decodeFile(ImageEditingActivity.savedImagePath);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();

        share.findViewById(R.id.whatsapp).performClick();
        assertEquals("Please Install Whatsapp", ShadowToast.getTextOfLatestToast());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        share.findViewById(R.id.whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("content", ((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // More starts a chooser around an ACTION_SEND that carries the image stream.
        share.findViewById(R.id.more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent more = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, more.getAction());
        assertTrue(more.getParcelableExtra(Intent.EXTRA_STREAM) != null);

        share.findViewById(R.id.home).performClick();
        assertEquals(home_activity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }
}
