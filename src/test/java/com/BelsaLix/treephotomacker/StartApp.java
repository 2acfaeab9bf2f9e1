package com.BelsaLix.treephotomacker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app the way Android does, with Robolectric as the host: it launches the manifest's
 * launcher activity, then each activity that the app opens in turn, and saves a picture of every
 * screen it reaches under target/screens/. Not part of the test run; the README says how to run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Comes from the manifest's launcher activity. If there is none, this is null and the loop
        // never runs.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // Stops after 10 screens, so screens that open each other in a cycle still end the run.
        for (int step = 1; intent != null && step <= 10; step++) {
            Class<? extends Activity> screen =
                    (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // The screen's own work (replies, images, timers) runs until it opens another screen.
            for (int i = 0; i < 30 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            }
            File picture = new File(dir, step + "-" + screen.getSimpleName() + ".png");
            save(activity.getWindow().getDecorView(), picture);
            System.out.println("Screen " + step + ": " + screen.getName() + " -> " + picture);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only explicit intents into this app are followed. Any other start, or none, ends the
            // run.
            intent = next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(context.getPackageName()) ? next : null;
        }
    }

    private static void save(View root, File file) throws Exception {
        // createBitmap throws on a width or height of 0, so the decor view must already be laid
        // out, which the visible step of setup() provides.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
