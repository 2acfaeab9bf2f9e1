/*
 * Runs the edit path on each of the 20 frames. The frame's last slot gets a 60x40 red photo, and
 * Edit in the slot's dialog starts NewEditActivity for a result. Rotating and confirming must
 * leave the slot showing the 40x60 result, with its tag set to the new path in
 * ImageEditingActivity.editImagePath. A second round rotates and backs out, and the slot must keep
 * the confirmed picture. Each frame is chosen through the static Pip_listActivity.selectedPosition
 * before its editor is built, so the editor starts without an intent.
 */
package com.BelsaLix.treephotomacker.collage;

import static com.BelsaLix.treephotomacker.Photos.photo;
import static com.BelsaLix.treephotomacker.Photos.tapForGallery;
import static com.BelsaLix.treephotomacker.Photos.waitForColor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.BelsaLix.treephotomacker.Photos;
import com.BelsaLix.treephotomacker.PromoServer;
import com.BelsaLix.treephotomacker.R;
import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;
import com.BelsaLix.treephotomacker.activity.NewEditActivity;
import com.BelsaLix.treephotomacker.activity.Pip_listActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Edit on a frame's last slot, in every frame: NewEditActivity's rotation comes back into that slot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditTest {

    @Test
    public void everyFrameTakesBackItsRotatedPhotoAndKeepsItOnBack() throws Exception {
        // Pip_listActivity is set up once before the loop, ahead of any editor that reads its
        // static selectedPosition.
        Robolectric.buildActivity(Pip_listActivity.class).setup();
        Uri red = photo("red", Color.RED, 60, 40);
        for (int position = 0; position < 20; position++) {
            // The slots are cleared on each pass so every frame starts from the same slot state.
            Photos.clearSlots();
            Pip_listActivity.selectedPosition = position;
            ImageEditingActivity editor = Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
            ImageView slot = lastSlot(editor);
            shadowOf(editor).receiveResult(tapForGallery(editor, slot), Activity.RESULT_OK, new Intent().setData(red));
            waitForColor(slot, Color.RED);

            ShadowActivity.IntentForResult edit = tapEdit(editor, slot);
            // Before editing, editImagePath must hold the picked photo's URI string. After done,
            // it holds the edited file's path, which is read back into edited.
            assertEquals("frame " + position, red.toString(), ImageEditingActivity.editImagePath);
            ActivityController<NewEditActivity> editing = Robolectric.buildActivity(NewEditActivity.class, edit.intent).setup();
            editing.get().findViewById(R.id.rotate).performClick();
            editing.get().findViewById(R.id.done).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(editing.get()).getResultCode());
            // The editor receives the OK result for the request that tapEdit captured.
            shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_OK, null);
            String edited = ImageEditingActivity.editImagePath;
            // Polls until the slot shows the quarter-turned red bitmap, because that bitmap is
            // loaded asynchronously.
            PromoServer.waitUntil(() -> upright(slot));
            assertTrue("frame " + position, upright(slot));
            assertEquals(edited, slot.getTag().toString());
            Photos.assertKept(edited);

            edit = tapEdit(editor, slot);
            editing = Robolectric.buildActivity(NewEditActivity.class, edit.intent).setup();
            editing.get().findViewById(R.id.rotate).performClick();
            // Back after a rotate must give RESULT_CANCELED. Passing that result to the editor
            // must leave the tag and orientation as they were after the confirmed edit.
            editing.get().onBackPressed();
            assertEquals(Activity.RESULT_CANCELED, shadowOf(editing.get()).getResultCode());
            shadowOf(editor).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
            assertEquals(edited, slot.getTag().toString());
            assertTrue(upright(slot));
        }
    }

    /** The frame's highest-numbered slot. */
    private static ImageView lastSlot(Activity editor) {
        // The ids run from image8 down to image3, so the first one present is the highest-numbered
        // slot. A frame with none of them fails with an AssertionError.
        int[] slots = {R.id.image8, R.id.image7, R.id.image6, R.id.image5, R.id.image4, R.id.image3};
        for (int id : slots) {
            if (editor.findViewById(id) != null) {
                return editor.findViewById(id);
            }
        }
        throw new AssertionError("no slots");
    }

    private static ShadowActivity.IntentForResult tapEdit(Activity editor, ImageView slot) {
        slot.performClick();
        // Tapping the slot opens a dialog, and its txtedit entry is what starts NewEditActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtedit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(NewEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        return edit;
    }

    /** The slot shows the 60x40 red photo turned a quarter. */
    private static boolean upright(ImageView slot) {
        if (!(slot.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap shown = ((BitmapDrawable) slot.getDrawable()).getBitmap();
        // A quarter turn of the 60x40 photo is 40 wide and 60 tall. A drawable that is not yet a
        // BitmapDrawable returns false above, so waitUntil keeps polling.
        return shown.getWidth() == 40 && shown.getHeight() == 60 && Photos.colorOf(slot) == Color.RED;
    }
}
