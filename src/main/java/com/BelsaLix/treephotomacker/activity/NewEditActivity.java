/*
 * Edits a single photo and hands it back through the editor's static fields. The photo path is
 * decoded into a bitmap and shown. Each rotate tap replaces the bitmap with a rotated copy. Done
 * writes the current bitmap to a new file and points ImageEditingActivity.editImagePath at it
 * before finishing.
 */
package com.BelsaLix.treephotomacker.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.BelsaLix.treephotomacker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Edits one photo of a collage: ImageEditingActivity.editImagePath in, the edited file's path out,
 * with ImageEditingActivity.isImageEdited set. Back leaves both as they were.
 */
public class NewEditActivity extends android.support.v7.app.AppCompatActivity {
    private Bitmap photo;
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_edit);
        imageView = (ImageView) findViewById(R.id.image);
        // Whether the path is read as a file or through the content resolver depends on whether
        // the string has a scheme.
        photo = decode(ImageEditingActivity.editImagePath);
        imageView.setImageBitmap(photo);

        findViewById(R.id.rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Matrix matrix = new Matrix();
                matrix.postRotate(90);
                // Each tap turns the current bitmap a further 90 degrees, so four taps come back
                // to the start, and width and height swap each time: 400x300 becomes 300x400.
                photo = Bitmap.createBitmap(photo, 0, 0, photo.getWidth(), photo.getHeight(), matrix, true);
                imageView.setImageBitmap(photo);
            }
        });
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveEdit();
            }
        });
    }

    /**
     * Reads a content or file Uri string, or a plain file path.
     */
    private Bitmap decode(String path) {
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null) {
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private void saveEdit() {
        // The timestamp gives every edit its own file in the app's private files directory, so an
        // earlier edit's file is not overwritten.
        File file = new File(getFilesDir(), "edit_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
            // Returning here leaves editImagePath and isImageEdited unchanged, so the editor keeps
            // the photo it had.
            return;
        }
        ImageEditingActivity.editImagePath = file.getAbsolutePath();
        ImageEditingActivity.isImageEdited = true;
        setResult(RESULT_OK);
        finish();
    }
}
