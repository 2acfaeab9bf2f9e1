/*
 * Runs a six-slot photo collage screen, where each slot can take a gallery pick, a replacement
 * pick, a trip through the editor, or a drag-and-drop swap with another slot. Taps go through
 * onClick, which uses per-slot awaiting and replace flags and the view's tag to choose between the
 * gallery picker and the options dialog. Results come back through onActivityResult, sorted by
 * request code. Image paths, the selected slot and the edit hand-off live in static fields of
 * ImageEditingActivity: this fragment reads them when its view is created and writes them back
 * after every pick, edit and swap.
 */
package com.BelsaLix.treephotomacker.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BelsaLix.treephotomacker.R;
import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;
import com.BelsaLix.treephotomacker.activity.NewEditActivity;
import com.BelsaLix.treephotomacker.view.ClippedImageView;
import com.squareup.picasso.Picasso;

/**
 * The NewApi lint check is suppressed for the whole class, and setClipToOutline in initViews is
 * such a newer-API call.
 */
@SuppressLint({"NewApi"})
public class CollageFragment16 extends Fragment implements View.OnClickListener, View.OnDragListener {
    // Request code for a first pick into slot 1, used by launchImagePicker. The codes in this
    // class (1, 512, 111 to 114, 200 and the literal 20 for the editor) are all distinct, so
    // onActivityResult can route each result by its code alone.
    private static int requestImage1 = 1;


    // Set from picker results and by a drop. A non-null uriN makes the next tap on slot N open the
    // options dialog instead of the picker.
    public Uri uri1, uri2, uri3, uri4, uri5, uri6;

    // Request code for a replacement pick started from the dialog's change image action; the
    // replaceSlot flags, not this code, decide which slot it fills.
    private int requestChangeImage = 200;
    // Slot views in layout order, plus the background view; slots 1 to 6 are ClippedImageView
    // instances held as ImageView.
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, backgroundView;
    // Request codes for first picks into slots 2 to 6, each matched to its own branch in
    // onActivityResult.
    private int requestImage2 = 512,
            requestImage3 = 111,
            requestImage4 = 112,
            requestImage5 = 113,
            requestImage6 = 114;

    // A replaceSlotN flag is set when the options dialog is opened through the awaitingImageN
    // path, and from selectedSlot when the dialog's change image is pressed. It is cleared once
    // the change-image result has been applied to that slot.
    boolean replaceSlot1 = false;
    // An awaitingImageN flag is raised by the first tap on slot N that finds uriN null, whether
    // that tap opened the picker or the dialog. While it is set, the next tap opens the dialog
    // with replaceSlotN raised. It is cleared by that tap, by a cancelled first pick for the slot,
    // and by any drop.
    private boolean awaitingImage1 = false;
    boolean replaceSlot2 = false;
    private boolean awaitingImage2 = false;
    boolean replaceSlot3 = false;
    private boolean awaitingImage3 = false;
    boolean replaceSlot4 = false;
    private boolean awaitingImage4 = false;
    boolean replaceSlot5 = false;
    private boolean awaitingImage5 = false;
    boolean replaceSlot6 = false;
    private boolean awaitingImage6 = false;
    LinearLayout container;
    // Inflated layout root; initViews finds every slot through it, so it must be assigned before
    // initViews runs.
    private View rootView;

    // Inflates with attachToRoot false because the fragment machinery adds the returned view to
    // the container itself; initViews must run after inflation since it reads rootView.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.collage_6_2, container, false);
        initViews();
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    // Wires each slot for taps (onClick), long presses (drag start) and drops (onDrag), and clips
    // its drawing to its outline. It then reloads any images recorded in the static imagePath
    // fields, so slots filled earlier show their images again whenever the view is created.
    private void initViews() {
        container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundView = (ImageView) rootView.findViewById(R.id.imgbg);
        imageView1 = (ClippedImageView) rootView.findViewById(R.id.image1);
        // Every slot gets the same kinds of listeners; only the view id in onClick and the view
        // tags tell the slots apart.
        imageView1.setOnLongClickListener(new DragLongClickListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);
        imageView2 = (ClippedImageView) rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new DragLongClickListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);
        imageView3 = (ClippedImageView) rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new DragLongClickListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);
        imageView4 = (ClippedImageView) rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new DragLongClickListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);
        imageView5 = (ClippedImageView) rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new DragLongClickListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);
        imageView6 = (ClippedImageView) rootView.findViewById(R.id.image6);
        imageView6.setOnLongClickListener(new DragLongClickListener());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setClipToOutline(true);

        // Every tag starts as an empty string. The click handler treats an empty tag as an empty
        // slot, and getTag().toString() never meets a null tag.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        imageView6.setTag("");
        // A non-empty stored path fills the slot through ImageEditingActivity.loadImage and
        // becomes its tag as a String, so uriN stays null for that slot. Its first tap then takes
        // the options dialog branch rather than the picker. For example, if imagePath4 holds a
        // path, tag 4 is that string and uri4 is null.
        if (!(ImageEditingActivity.imagePath1).equalsIgnoreCase("")) {
            imageView1.setTag(ImageEditingActivity.imagePath1);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath1.toString(), imageView1);
        }
        if (!(ImageEditingActivity.imagePath2).equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath2.toString(), imageView2);
            imageView2.setTag(ImageEditingActivity.imagePath2);
        }
        if (!(ImageEditingActivity.imagePath3).equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath3.toString(), imageView3);
            imageView3.setTag(ImageEditingActivity.imagePath3);
        }
        if (!(ImageEditingActivity.imagePath4).equalsIgnoreCase("")) {
            imageView4.setTag(ImageEditingActivity.imagePath4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath4.toString(), imageView4);
        }
        if (!(ImageEditingActivity.imagePath5).equalsIgnoreCase("")) {
            imageView5.setTag(ImageEditingActivity.imagePath5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath5.toString(), imageView5);
        }
        if (!(ImageEditingActivity.imagePath6).equalsIgnoreCase("")) {
            imageView6.setTag(ImageEditingActivity.imagePath6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath6.toString(), imageView6);
        }

    }

    // Routes a slot tap and records the slot in the static selectedSlot, which the dialog buttons
    // read later. Empty slot 3 as an example: the first tap finds uri3 null and an empty tag,
    // opens the picker with code 111 and sets awaitingImage3. After a successful pick, the second
    // tap sees awaitingImage3, sets replaceSlot3, opens the dialog and clears the flag. From then
    // on uri3 is non-null, so every tap opens the dialog. A cancelled pick clears awaitingImage3,
    // and the next tap opens the picker again.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.selectedSlot = 1;
                // The return skips the uri1 checks below, so this tap only opens the dialog.
                if (awaitingImage1) {
                    // The replace flags set on this path are overwritten from selectedSlot anyway
                    // if the dialog's change image action is pressed.
                    replaceSlot1 = true;
                    replaceSlot2 = false;
                    showOptionsDialog();
                    awaitingImage1 = false;
                    return;
                }
                if (uri1 == null) {
                    if ((imageView1.getTag().toString()).equalsIgnoreCase("")) {
                        // Slot 1 goes through launchImagePicker with requestImage1; slots 2 to 6
                        // build the same picker intent inline with their own codes.
                        launchImagePicker();

                    } else {
                        showOptionsDialog();

                    }
                    // Raised whichever of the two branches ran; with the picker open, it means the
                    // next tap on this slot opens the dialog.
                    awaitingImage1 = true;
                } else
                    showOptionsDialog();
                break;

            case R.id.image2:
                ImageEditingActivity.selectedSlot = 2;
                if (awaitingImage2) {
                    replaceSlot2 = true;
                    replaceSlot1 = false;
                    showOptionsDialog();
                    awaitingImage2 = false;
                    return;
                }
                if (uri2 == null) {
                    if ((imageView2.getTag().toString()).equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, requestImage2);

                    } else {
                        showOptionsDialog();

                    }
                    awaitingImage2 = true;
                } else
                    showOptionsDialog();
                break;

            case R.id.image3:
                ImageEditingActivity.selectedSlot = 3;
                if (awaitingImage3) {
                    replaceSlot2 = false;
                    replaceSlot1 = false;
                    replaceSlot3 = true;
                    showOptionsDialog();
                    awaitingImage3 = false;
                    return;
                }
                if (uri3 == null) {
                    if ((imageView3.getTag().toString()).equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, requestImage3);

                    } else {
                        showOptionsDialog();

                    }
                    awaitingImage3 = true;
                } else
                    showOptionsDialog();
                break;

            case R.id.image4:
                ImageEditingActivity.selectedSlot = 4;
                if (awaitingImage4) {
                    replaceSlot2 = false;
                    replaceSlot1 = false;
                    replaceSlot3 = false;
                    replaceSlot4 = true;
                    showOptionsDialog();
                    awaitingImage4 = false;
                    return;
                }
                if (uri4 == null) {
                    if ((imageView4.getTag().toString()).equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, requestImage4);

                    } else {
                        showOptionsDialog();

                    }
                    awaitingImage4 = true;
                } else
                    showOptionsDialog();
                break;

            case R.id.image5:
                ImageEditingActivity.selectedSlot = 5;
                if (awaitingImage5) {
                    replaceSlot2 = false;
                    replaceSlot1 = false;
                    replaceSlot3 = false;
                    replaceSlot4 = false;
                    replaceSlot5 = true;
                    showOptionsDialog();
                    awaitingImage5 = false;
                    return;
                }
                if (uri5 == null) {
                    if ((imageView5.getTag().toString()).equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, requestImage5);

                    } else {
                        showOptionsDialog();

                    }
                    awaitingImage5 = true;
                } else
                    showOptionsDialog();
                break;

            case R.id.image6:
                ImageEditingActivity.selectedSlot = 6;
                if (awaitingImage6) {
                    replaceSlot2 = false;
                    replaceSlot1 = false;
                    replaceSlot3 = false;
                    replaceSlot4 = false;
                    replaceSlot5 = false;
                    replaceSlot6 = true;
                    showOptionsDialog();
                    awaitingImage6 = false;
                    return;
                }
                if (uri6 == null) {
                    if ((imageView6.getTag().toString()).equalsIgnoreCase("")) {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(photoPickerIntent, requestImage6);

                    } else {
                        showOptionsDialog();

                    }
                    awaitingImage6 = true;
                } else
                    showOptionsDialog();
                break;

            default:
                break;
        }

    }


    // Builds a title-less dialog from custom_dialog with change image, edit and cancel actions. No
    // handler takes a slot argument: each reads ImageEditingActivity.selectedSlot when pressed, so
    // the dialog acts on the slot of the latest tap.
    private void showOptionsDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView edit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView cancel = (TextView) dialog.findViewById(R.id.txtcancel);
        TextView changeImage = (TextView) dialog.findViewById(R.id.txtchangeimage);

        changeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one flag ends up true when selectedSlot is 1 to 6, and none otherwise.
                // The code 200 branch of onActivityResult fills the slot whose flag is set and
                // then clears that flag.
                replaceSlot1 = ImageEditingActivity.selectedSlot == 1;
                replaceSlot2 = ImageEditingActivity.selectedSlot == 2;
                replaceSlot3 = ImageEditingActivity.selectedSlot == 3;
                replaceSlot4 = ImageEditingActivity.selectedSlot == 4;
                replaceSlot5 = ImageEditingActivity.selectedSlot == 5;
                replaceSlot6 = ImageEditingActivity.selectedSlot == 6;
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The pick result arrives later through onActivityResult under requestChangeImage;
                // the dialog is dismissed at once.
                startActivityForResult(photoPickerIntent, requestChangeImage);
                dialog.dismiss();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The chosen slot's name (img1 to img6) and its tag as a string go into static
                // fields of ImageEditingActivity for the editor to read. The editor starts with
                // request code 20, which the RESULT_OK switch in onActivityResult handles. A
                // selectedSlot outside 1 to 6 starts nothing.
                if (ImageEditingActivity.selectedSlot == 1) {
                    ImageEditingActivity.editSlot = "img1";
                    ImageEditingActivity.editImagePath = imageView1.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);
                } else if (ImageEditingActivity.selectedSlot == 2) {
                    ImageEditingActivity.editSlot = "img2";
                    ImageEditingActivity.editImagePath = imageView2.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);
                } else if (ImageEditingActivity.selectedSlot == 3) {
                    ImageEditingActivity.editSlot = "img3";
                    ImageEditingActivity.editImagePath = imageView3.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);
                } else if (ImageEditingActivity.selectedSlot == 4) {
                    ImageEditingActivity.editSlot = "img4";
                    ImageEditingActivity.editImagePath = imageView4.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);

                } else if (ImageEditingActivity.selectedSlot == 5) {
                    ImageEditingActivity.editSlot = "img5";
                    ImageEditingActivity.editImagePath = imageView5.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);

                } else if (ImageEditingActivity.selectedSlot == 6) {
                    ImageEditingActivity.editSlot = "img6";
                    ImageEditingActivity.editImagePath = imageView6.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);

                }

                // This runs right after startActivityForResult returns, which does not wait for
                // the editor. So a true value seen later by the code 20 result can only have been
                // set after this point.
                ImageEditingActivity.isImageEdited = false;
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });
        // Layout params are applied after show(). copyFrom keeps the window's other attributes
        // while the width becomes the parent's width and the height wraps the content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    // Branches in a fixed order: successful first picks per slot, cancelled first picks per slot,
    // successful change-image picks, then any other successful result by request code. A result
    // that matches none of these, such as a cancelled change-image or editor result, changes
    // nothing.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful first pick stores the returned Uri in uriN and, as a string, in the static
        // imagePathN. It sets selectedSlot, appends the string to selectedImages, and loads the
        // image with Picasso resized to 700 by 700 pixels, using the launcher icon as placeholder
        // and error image.
        if (requestCode == requestImage1 && resultCode == Activity.RESULT_OK && null != data) {
            uri1 = data.getData();

            ImageEditingActivity.selectedSlot = 1;
            ImageEditingActivity.imagePath1 = uri1.toString();
            ImageEditingActivity.selectedImages.add(uri1.toString());
            Picasso.with(getActivity()).load(uri1.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView1);
            // The view is tagged with the Uri object itself, which onDrag later recognises with
            // instanceof to rebuild uriN. The tag is set at once while Picasso finishes the load
            // asynchronously, so tap and drop logic see the new source before the image shows.
            imageView1.setTag(uri1);
        } else if (requestCode == requestImage2 && resultCode == Activity.RESULT_OK) {

            // Same steps as slot 1, here for code 512; slots 3 to 6 follow with codes 111 to 114.
            uri2 = data.getData();
            ImageEditingActivity.selectedSlot = 2;
            ImageEditingActivity.imagePath2 = uri2.toString();
            Picasso.with(getActivity()).load(uri2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView2);
            imageView2.setTag(uri2);
            ImageEditingActivity.selectedImages.add(uri2.toString());

        } else if (requestCode == requestImage3 && resultCode == Activity.RESULT_OK) {

            uri3 = data.getData();
            ImageEditingActivity.selectedSlot = 3;
            ImageEditingActivity.imagePath3 = uri3.toString();
            Picasso.with(getActivity()).load(uri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView3);
            imageView3.setTag(uri3);
            ImageEditingActivity.selectedImages.add(uri3.toString());

        } else if (requestCode == requestImage4 && resultCode == Activity.RESULT_OK) {

            uri4 = data.getData();
            ImageEditingActivity.selectedSlot = 4;
            ImageEditingActivity.imagePath4 = uri4.toString();
            Picasso.with(getActivity()).load(uri4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView4);
            imageView4.setTag(uri4);
            ImageEditingActivity.selectedImages.add(uri4.toString());

        } else if (requestCode == requestImage5 && resultCode == Activity.RESULT_OK) {

            uri5 = data.getData();
            ImageEditingActivity.selectedSlot = 5;
            ImageEditingActivity.imagePath5 = uri5.toString();
            Picasso.with(getActivity()).load(uri5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView5);
            imageView5.setTag(uri5);
            ImageEditingActivity.selectedImages.add(uri5.toString());

        } else if (requestCode == requestImage6 && resultCode == Activity.RESULT_OK) {

            uri6 = data.getData();
            ImageEditingActivity.selectedSlot = 6;
            ImageEditingActivity.imagePath6 = uri6.toString();
            Picasso.with(getActivity()).load(uri6.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView6);
            imageView6.setTag(uri6);
            ImageEditingActivity.selectedImages.add(uri6.toString());

        } else if (requestCode == requestImage1 && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled first pick clears only the awaiting flag, so a still-empty slot opens
            // the picker again on its next tap; views and paths keep their values.
            awaitingImage1 = false;

        } else if (requestCode == requestImage2 && resultCode == Activity.RESULT_CANCELED) {
            awaitingImage2 = false;

        } else if (requestCode == requestImage3 && resultCode == Activity.RESULT_CANCELED) {
            awaitingImage3 = false;

        } else if (requestCode == requestImage4 && resultCode == Activity.RESULT_CANCELED) {
            awaitingImage4 = false;

        } else if (requestCode == requestImage5 && resultCode == Activity.RESULT_CANCELED) {
            awaitingImage5 = false;

        } else if (requestCode == requestImage6 && resultCode == Activity.RESULT_CANCELED) {
            awaitingImage6 = false;

        } else if (requestCode == requestChangeImage && resultCode == Activity.RESULT_OK) {
            // The slot filled is the first set replace flag, checked from 1 to 6. Its uri, static
            // path, view and Uri tag are replaced, and the flag is cleared so a later code 200
            // result needs a freshly set flag. With no flag set, the result is dropped.
            if (replaceSlot1) {
                uri1 = data.getData();
                ImageEditingActivity.selectedSlot = 1;
                ImageEditingActivity.imagePath1 = uri1.toString();
                Picasso.with(getActivity()).load(uri1.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView1);
                imageView1.setTag(uri1);
                replaceSlot1 = false;
            } else if (replaceSlot2) {
                uri2 = data.getData();
                ImageEditingActivity.selectedSlot = 2;
                ImageEditingActivity.imagePath2 = uri2.toString();
                Picasso.with(getActivity()).load(uri2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView2);
                imageView2.setTag(uri2);
                replaceSlot2 = false;
            } else if (replaceSlot3) {
                uri3 = data.getData();
                ImageEditingActivity.selectedSlot = 3;
                ImageEditingActivity.imagePath3 = uri3.toString();
                Picasso.with(getActivity()).load(uri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView3);
                imageView3.setTag(uri3);
                replaceSlot3 = false;
            } else if (replaceSlot4) {
                uri4 = data.getData();
                ImageEditingActivity.selectedSlot = 4;
                ImageEditingActivity.imagePath4 = uri4.toString();
                Picasso.with(getActivity()).load(uri4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView4);
                imageView4.setTag(uri4);
                replaceSlot4 = false;
            } else if (replaceSlot5) {
                uri5 = data.getData();
                ImageEditingActivity.selectedSlot = 5;
                ImageEditingActivity.imagePath5 = uri5.toString();
                Picasso.with(getActivity()).load(uri5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView5);
                imageView5.setTag(uri5);
                replaceSlot5 = false;
            } else if (replaceSlot6) {
                uri6 = data.getData();
                ImageEditingActivity.selectedSlot = 6;
                ImageEditingActivity.imagePath6 = uri6.toString();
                Picasso.with(getActivity()).load(uri6.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView6);
                imageView6.setTag(uri6);
                replaceSlot6 = false;
            }

        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Editor round trip started from the dialog's edit action. The slot view is
                // reloaded only if the editor set isImageEdited.
                case 20:
                    if (ImageEditingActivity.isImageEdited) {
                        // editSlot names the edited slot. That view reloads from editImagePath,
                        // which also becomes its tag and its static imagePathN. editSlot is then
                        // reset to empty, so a repeated result matches no slot.
                        if (ImageEditingActivity.editSlot.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView1);
                            imageView1.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editSlot = "";
                            ImageEditingActivity.imagePath1 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editSlot.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView2);
                            imageView2.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.imagePath2 = ImageEditingActivity.editImagePath;
                            ImageEditingActivity.editSlot = "";

                        } else if (ImageEditingActivity.editSlot.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView3);
                            imageView3.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editSlot = "";
                            ImageEditingActivity.imagePath3 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editSlot.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView4);
                            imageView4.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editSlot = "";
                            ImageEditingActivity.imagePath4 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editSlot.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView5);
                            imageView5.setTag(ImageEditingActivity.editImagePath.toString());
                            ImageEditingActivity.editSlot = "";
                            ImageEditingActivity.imagePath5 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editSlot.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView6);
                            imageView6.setTag(ImageEditingActivity.editImagePath.toString());
                            ImageEditingActivity.editSlot = "";
                            ImageEditingActivity.imagePath6 = ImageEditingActivity.editImagePath;
                        }
                        ImageEditingActivity.isImageEdited = false;
                    }
                    break;
                default:
                    break;
            }

        }


    }

    // Every slot is both a drag source, through DragLongClickListener, and a drop target.
    // Returning true for every event, including ACTION_DRAG_STARTED, keeps the view registered for
    // the rest of the drag so that it receives the drop.
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // On drop, swap the images and tags of the dragged view and the target view
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView view = (ImageView) v;
            // The source view comes from the DragData local state passed to startDrag, not from
            // the ClipData, which carries only empty text. Dropping a slot on itself swaps it with
            // itself and leaves it unchanged.
            ImageView owner = (ImageView) ((DragData) event.getLocalState()).view;
            Drawable dragImage = owner.getDrawable();
            owner.setImageDrawable(view.getDrawable());
            view.setImageDrawable(dragImage);

            // Tags are swapped along with the drawables so each tag still describes the image
            // shown. For example, dragging slot 2, tagged with a picked Uri, onto an empty slot 5
            // leaves slot 5 with that Uri and slot 2 with an empty string.
            String targetTag = v.getTag().toString();
            v.setTag(owner.getTag());
            owner.setTag(targetTag);
            // All six static paths and uris are rebuilt from the tags, so no mapping from view to
            // slot number is needed. Continuing the example, imagePath2 becomes empty and uri2
            // null while uri5 becomes the Uri. A slot tagged with a String path gets a null uri.
            ImageEditingActivity.imagePath1 = imageView1.getTag().toString();
            ImageEditingActivity.imagePath2 = imageView2.getTag().toString();
            ImageEditingActivity.imagePath3 = imageView3.getTag().toString();
            ImageEditingActivity.imagePath4 = imageView4.getTag().toString();
            ImageEditingActivity.imagePath5 = imageView5.getTag().toString();
            ImageEditingActivity.imagePath6 = imageView6.getTag().toString();
            uri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
            uri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
            uri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
            uri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
            uri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
            uri6 = imageView6.getTag() instanceof Uri ? (Uri) imageView6.getTag() : null;
            // A slot left empty by the drop goes back to the picker on its next tap.
            awaitingImage1 = awaitingImage2 = awaitingImage3 = awaitingImage4 = awaitingImage5 = awaitingImage6 = false;
        }
        return true;
    }

    // Picker for slot 1 only; its result is matched on requestImage1.
    private void launchImagePicker() {
        // Start new intent for picking a photo from the gallery
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestImage1);
    }


    // Starts a drag on long press, with the pressed view as local state. Returning true consumes
    // the long press, so the tap listener does not also fire for it.
    private final class DragLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            // Flags 0 leave the drag local to this app's windows; the shadow is drawn from the
            // pressed view itself.
            view.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(view),
                    new DragData(view),
                    0);
            return true;
        }
    }

    // Holds the view a drag started from, which onDrag reads back through getLocalState.
    class DragData {

        View view;

        DragData(View view) {
            this.view = view;
        }
    }
}
