package com.BelsaLix.treephotomacker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Photos made by the tests, the gallery's answers, and what a slot shows.
 */
public class Photos {

    /** A one-colour PNG file, as the gallery would hand it over. */
    public static Uri photo(String name, int color, int width, int height) throws Exception {
        // eraseColor fills every pixel, so any pixel, including the centre that colorOf reads,
        // holds exactly this colour.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Files are named after the name argument, so reusing a name overwrites the earlier photo.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colour survives the round trip through the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the slot and returns the gallery request it starts. */
    public static Intent tapForGallery(Activity activity, View slot) {
        slot.performClick();
        // Consumes the queued request. If the tap started nothing, this is null and reading intent
        // throws NullPointerException.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, request.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, request.getData());
        return request;
    }

    /** The colour at the centre of what the view shows, or 0 while it shows no photo. */
    public static int colorOf(ImageView view) {
        Drawable drawable = view.getDrawable();
        // A null drawable or a non-bitmap drawable gives 0. That is also the value of a fully
        // transparent pixel, so waiting for 0 cannot tell an empty slot from a transparent photo.
        if (!(drawable instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Reads the centre pixel, for example (30, 20) for a 60x40 photo.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    public static void waitForColor(ImageView view, int color) {
        // waitUntil gives up silently when time runs out. The assertion that follows is what
        // fails, and it compares hex strings so the message shows a colour such as ffff0000.
        PromoServer.waitUntil(() -> colorOf(view) == color);
        assertEquals(Integer.toHexString(color), Integer.toHexString(colorOf(view)));
    }

    /** Empties every slot the editor keeps, as on a fresh start of the app. */
    public static void clearSlots() throws Exception {
        for (Field field : ImageEditingActivity.class.getDeclaredFields()) {
            // Only public static fields are touched, because field.set(null, ...) needs a static
            // field and no setAccessible call is made.
            if (!Modifier.isStatic(field.getModifiers()) || !Modifier.isPublic(field.getModifiers())) {
                continue;
            }
            if (field.getType() == String.class) {
                field.set(null, "");
            } else if (List.class.isAssignableFrom(field.getType())) {
                ((List<?>) field.get(null)).clear();
            } else if (field.getType() == int.class) {
                field.setInt(null, 0);
            } else if (field.getType() == boolean.class) {
                field.setBoolean(null, false);
            }
        }
    }

    /** Fails unless one of the editor's slot paths holds this value. */
    public static void assertKept(String path) throws Exception {
        boolean kept = false;
        for (Field field : ImageEditingActivity.class.getDeclaredFields()) {
            // The whole name must match, for example image1Path, imagePath2, firstImagePath or
            // slotUri3. get(null) runs only for matching names, so those fields must be public and
            // static.
            kept |= field.getName().matches("(image\\d?Path\\d?|(first|second|third|fourth)ImagePath|slotUri\\d)")
                    && path.equals(field.get(null));
        }
        // The path is the failure message.
        assertTrue(path, kept);
    }

    /**
     * The local state that a fragment's long click hands to startDrag: an instance of the
     * fragment's own drag class, holding the dragged view.
     */
    public static Object dragState(Object fragment, View dragged) throws Exception {
        // An inner-class constructor takes the enclosing fragment as its hidden first parameter,
        // so (fragment class, View) finds the drag class. The first match wins.
        for (Class<?> nested : fragment.getClass().getDeclaredClasses()) {
            for (Constructor<?> constructor : nested.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 2 && types[0] == fragment.getClass() && types[1] == View.class) {
                    // Needed when the nested class or its constructor is not public.
                    constructor.setAccessible(true);
                    return constructor.newInstance(fragment, dragged);
                }
            }
        }
        throw new AssertionError("no drag state in " + fragment.getClass());
    }
}
