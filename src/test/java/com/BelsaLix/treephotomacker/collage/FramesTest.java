/*
 * Runs the photo-slot workflow once for each of the twenty frame positions the frame list can
 * select. setUp builds the list activity and makes four solid-colour 60x40 photos. Then, for every
 * position, the test clears the saved slots through Photos, opens an editor at that position, and
 * drives the image slots through gallery picks, change-image dialog taps and drag-and-drop. Each
 * result is checked by waiting for a slot's colour and reading its tag, which holds the photo URI
 * as a string. Finally a second editor at the same position checks that the photos show where they
 * were left.
 */
package com.BelsaLix.treephotomacker.collage;

import static com.BelsaLix.treephotomacker.Photos.colorOf;
import static com.BelsaLix.treephotomacker.Photos.photo;
import static com.BelsaLix.treephotomacker.Photos.tapForGallery;
import static com.BelsaLix.treephotomacker.Photos.waitForColor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.DragEvent;
import android.widget.ImageView;

import com.BelsaLix.treephotomacker.Photos;
import com.BelsaLix.treephotomacker.R;
import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;
import com.BelsaLix.treephotomacker.activity.Pip_listActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Every one of the twenty tree frames, through the editor as the frame list opens it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FramesTest {
    /**
     * The photos differ only in colour, so colorOf and waitForColor are how a slot's contents are
     * identified.
     */
    private Uri red, blue, green, yellow;

    @Before
    public void setUp() throws Exception {
        Robolectric.buildActivity(Pip_listActivity.class).setup();
        red = photo("red", Color.RED, 60, 40);
        blue = photo("blue", Color.BLUE, 60, 40);
        green = photo("green", Color.GREEN, 60, 40);
        yellow = photo("yellow", Color.YELLOW, 60, 40);
    }

    @Test
    public void everyFramePicksChangesDragsAndRestoresItsPhotos() throws Exception {
        for (int position = 0; position < 20; position++) {
            // Without this, slot contents saved in the previous position's run would show up here,
            // since the reopen at the end of each loop shows that contents outlive an editor.
            Photos.clearSlots();
            ImageEditingActivity editor = open(position);
            ImageView slot1 = editor.findViewById(R.id.image1);
            ImageView slot2 = editor.findViewById(R.id.image2);

            // A cancelled pick leaves the slot to the gallery.
            Intent pick = tapForGallery(editor, slot1);
            shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
            // The same slot is tapped again after the cancel, and the picks below depend on this
            // second tap still reaching the gallery.
            pick = tapForGallery(editor, slot1);

            // A picked photo shows in its slot.
            shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(red));
            waitForColor(slot1, Color.RED);
            // The position goes into the message so that a failure names the frame.
            assertEquals("frame " + position, red.toString(), slot1.getTag().toString());

            // Change image replaces it, tag and all, on the tap after the pick and on any later tap.
            change(editor, slot1, yellow, Color.YELLOW);
            // Yellow, then blue, covers both the first change after a pick and a later one, and
            // leaves slot1 blue, as the drag below expects.
            change(editor, slot1, blue, Color.BLUE);

            // A drag swaps two slots.
            shadowOf(editor).receiveResult(tapForGallery(editor, slot2), Activity.RESULT_OK,
                    new Intent().setData(green));
            waitForColor(slot2, Color.GREEN);
            // dragState supplies what the frame fragment would carry for a drag started on slot1,
            // and the synthetic drop on slot2 passes it in the event with no clip data.
            Object dragged = Photos.dragState(
                    editor.getFragmentManager().findFragmentById(R.id.frame_container), slot1);
            slot2.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0,
                    dragged, null, null, null, null, false));
            // Blue in slot1 and green in slot2 must have traded both their bitmaps and their tags.
            assertEquals(Color.GREEN, colorOf(slot1));
            assertEquals(Color.BLUE, colorOf(slot2));
            assertEquals(green.toString(), slot1.getTag().toString());
            assertEquals(blue.toString(), slot2.getTag().toString());

            // A drop on an empty slot leaves the dragged slot to the gallery.
            ImageView slot3 = editor.findViewById(R.id.image3);
            // Nothing was ever put in slot3 during this run, so this drop moves slot2's blue photo
            // there. The cancelled pick that follows shows that slot2 is left empty and that a tap
            // opens the gallery again.
            slot3.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0,
                    Photos.dragState(editor.getFragmentManager().findFragmentById(R.id.frame_container), slot2),
                    null, null, null, null, false));
            shadowOf(editor).receiveResult(tapForGallery(editor, slot2), Activity.RESULT_CANCELED, null);

            // The frame built again shows each photo where it was dropped.
            ImageEditingActivity again = open(position);
            waitForColor(again.findViewById(R.id.image1), Color.GREEN);
            waitForColor(again.findViewById(R.id.image3), Color.BLUE);
            assertEquals("frame " + position, "", again.findViewById(R.id.image2).getTag().toString());
        }
    }

    /**
     * Tapping a filled slot opens a dialog rather than the gallery. Its change-image item starts
     * the activity answered here, whose intent is taken from the shadow's started-for-result
     * queue.
     */
    private static void change(ImageEditingActivity editor, ImageView slot, Uri photo, int color) {
        slot.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtchangeimage).performClick();
        Intent change = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(change, Activity.RESULT_OK, new Intent().setData(photo));
        waitForColor(slot, color);
        assertEquals(photo.toString(), slot.getTag().toString());
    }

    private static ImageEditingActivity open(int position) {
        // The editor takes its frame from this static field, so the field must be set before the
        // activity is built.
        Pip_listActivity.selectedPosition = position;
        return Robolectric.buildActivity(ImageEditingActivity.class).setup().get();
    }
}
