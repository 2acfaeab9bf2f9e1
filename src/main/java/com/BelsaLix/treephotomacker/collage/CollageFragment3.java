/*
 * Runs a four-slot photo collage in which each slot can be filled from the gallery, replaced,
 * opened in an editor, or swapped with another slot by drag and drop. Slot paths live in static
 * fields of ImageEditingActivity, so initViews can show them again whenever the view is recreated.
 * A tap goes through onClick, which either starts the gallery picker or opens showEditDialog,
 * depending on the slot's Uri field, tag and pending flag. The picker and the editor both answer
 * through onActivityResult, which uses the request code to choose the slot; it loads the image and
 * then writes the slot's tag, Uri field and static path. A long press starts a drag carrying a
 * DragState, and onDrag swaps drawables and tags on drop, then re-derives the static paths and Uri
 * fields from the tags.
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
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BelsaLix.treephotomacker.R;
import com.squareup.picasso.Picasso;
import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;
import com.BelsaLix.treephotomacker.activity.NewEditActivity;
import com.BelsaLix.treephotomacker.view.ClippedImageView;

@SuppressLint("NewApi")
public class CollageFragment3 extends Fragment implements OnClickListener,OnDragListener
{
    private View rootView;
    /**
     * Request codes that tell onActivityResult which picker returned: 1, 512, 111 and 112 for the
     * first fill of slots one to four, and 200 for a change from the dialog. They differ from each
     * other and from the editor's code 20, and all fit in the lower 16 bits that
     * Fragment.startActivityForResult accepts.
     */
    private static int firstPickRequest = 1;
    private int changeImageRequest = 200;
    private int secondPickRequest = 512;
    private int thirdPickRequest = 111;
    private int fourthPickRequest = 112;
    ImageView ivMainImage;
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    /**
     * Each Uri field is set only from a picker result, or from a Uri-typed tag after a drop. It
     * stays null for slots restored from a String path, which makes onClick go on to test the tag
     * instead.
     */
    public Uri firstUri;
    public Uri secondUri;
    public Uri thirdUri;
    public Uri fourthUri;
    /**
     * A replace flag marks which slot should receive the next changeImageRequest result. A pending
     * flag records that the slot's last tap opened the picker or the dialog while its Uri was
     * still null.
     */
    boolean replaceFirst=false;
    private boolean firstPending = false;
    boolean replaceSecond=false;
    private boolean secondPending = false;
    boolean replaceThird=false;
    private boolean thirdPending = false;
    boolean replaceFourth=false;
    private boolean fourthPending = false;
    LinearLayout containerLayout;
    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the fragment framework attaches the returned
        // view to the container itself.
        rootView = inflater.inflate(R.layout.collage_4_3, container, false);
        initViews();
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @SuppressWarnings("deprecation")
    private void initViews()
    {
         containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        ivMainImage = (ImageView) rootView.findViewById(R.id.imgbg);
        // The cast fails with a ClassCastException if the layout puts a different view type under
        // these ids. setClipToOutline needs API 21, which the NewApi suppression on the class
        // covers.
        firstImage = (ClippedImageView) rootView.findViewById(R.id.image1);
        // Each slot gets its own DragStarter. A long press starts a drag, a click goes to onClick,
        // and the drag listener makes every slot a drop target for the others.
        firstImage.setOnLongClickListener(new DragStarter());
        firstImage.setOnClickListener(this);
        firstImage.setOnDragListener(this);
        firstImage.setClipToOutline(true);
        secondImage = (ClippedImageView) rootView.findViewById(R.id.image2);
        secondImage.setOnLongClickListener(new DragStarter());
        secondImage.setOnClickListener(this);
        secondImage.setOnDragListener(this);
        secondImage.setClipToOutline(true);
        thirdImage = (ClippedImageView) rootView.findViewById(R.id.image3);
        thirdImage.setOnLongClickListener(new DragStarter());
        thirdImage.setOnClickListener(this);
        thirdImage.setOnDragListener(this);
        thirdImage.setClipToOutline(true);
        fourthImage = (ClippedImageView) rootView.findViewById(R.id.image4);
        fourthImage.setOnLongClickListener(new DragStarter());
        fourthImage.setOnClickListener(this);
        fourthImage.setOnDragListener(this);
        fourthImage.setClipToOutline(true);

        // An empty-string tag means an empty slot. Setting it before the restore means
        // getTag().toString() in onClick and onDrag always has an object to work on.
        firstImage.setTag("");
        secondImage.setTag("");
        thirdImage.setTag("");
        fourthImage.setTag("");

        // Restore images that were already chosen for each slot
        if(!ImageEditingActivity.firstImagePath.equalsIgnoreCase(""))
        {
            // Restored tags are Strings, not Uris, so onDrag's instanceof check leaves the Uri
            // field null for these slots.
            firstImage.setTag(ImageEditingActivity.firstImagePath);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.firstImagePath.toString(), firstImage);
        }
        if(!ImageEditingActivity.secondImagePath.equalsIgnoreCase(""))
        {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.secondImagePath.toString(), secondImage);
            secondImage.setTag(ImageEditingActivity.secondImagePath);
        }
        if(!ImageEditingActivity.thirdImagePath.equalsIgnoreCase(""))
        {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.thirdImagePath.toString(), thirdImage);
            thirdImage.setTag(ImageEditingActivity.thirdImagePath);
        }
        if(!ImageEditingActivity.fourthImagePath.equalsIgnoreCase(""))
        {
            fourthImage.setTag(ImageEditingActivity.fourthImagePath);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.fourthImagePath.toString(), fourthImage);
        }
    }
    @Override
    public void onClick(View v) {
        // Worked trace for a fresh slot one: tag is "", Uri is null and pending is false, so the
        // picker opens and pending becomes true. An OK result sets firstUri. The next tap takes
        // the pending branch, opens the dialog and clears pending. Later taps find firstUri set
        // and go straight to the dialog.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.selectedImageIndex = 1;
                // Setting replaceFirst clears only replaceSecond; the dialog's change image then
                // sets all four replace flags from selectedImageIndex, so a flag left set from an
                // earlier tap is not seen in onActivityResult, which checks them in order.
                if (firstPending) {
                    replaceFirst=true;
                    replaceSecond=false;
                    showEditDialog();
                    firstPending = false;
                } else {
                    if (firstUri == null) {
                        // Slot one's picker goes through launchPicker, while the other slots build
                        // the same ACTION_PICK intent inline with their own request codes.
                        if (firstImage.getTag().toString().equalsIgnoreCase(""))
                            launchPicker();
                        else
                            showEditDialog();
                        // Pending is set whether the picker or the dialog was opened; a cancelled
                        // pick clears it again in onActivityResult.
                        firstPending = true;
                    } else {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingActivity.selectedImageIndex = 2;
                if (secondPending) {
                    replaceSecond=true;
                    replaceFirst=false;
                    showEditDialog();
                    secondPending = false;
                } else {
                    if (secondUri == null) {
                        if (secondImage.getTag().toString().equalsIgnoreCase(""))
                        {
                                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(pickIntent,secondPickRequest);
                        }
                        else
                            showEditDialog();
                        secondPending = true;
                    } else {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingActivity.selectedImageIndex = 3;
                if (thirdPending) {

                    // Slot three's pending branch sets its own flag and clears the first two. The
                    // change-image handler overwrites all four flags in any case before it starts
                    // the picker.
                    replaceFirst=false;
                    replaceSecond=false;
                    replaceThird=true;
                    showEditDialog();

                    thirdPending = false;
                } else {
                    if (thirdUri == null) {
                        if (thirdImage.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent pickIntent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickIntent,thirdPickRequest);
                        }
                        else
                            showEditDialog();
                        thirdPending = true;
                    } else {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image4:
                ImageEditingActivity.selectedImageIndex = 4;
                if (fourthPending) {
                    replaceFirst=false;
                    replaceSecond=false;
                    replaceThird=false;
                    replaceFourth=true;
                    showEditDialog();
                    fourthPending = false;
                } else {
                    if (fourthUri == null) {
                        if (fourthImage.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent pickIntent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pickIntent,fourthPickRequest);
                        }
                        else
                        showEditDialog();

                        fourthPending = true;
                    } else {
                        showEditDialog();
                    }
                }
                break;

        }
    }
    /**
     * Builds a title-less dialog with three actions: change starts the picker with
     * changeImageRequest, edit hands the slot to NewEditActivity with request code 20, and cancel
     * only dismisses. Both change and edit read the slot from
     * ImageEditingActivity.selectedImageIndex, which onClick sets before calling here.
     */
    private void showEditDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final TextView txtEdit = (TextView) dialog.findViewById(R.id.txtedit);
        final TextView txtCancel = (TextView) dialog.findViewById(R.id.txtcancel);
        final TextView txtChang = (TextView) dialog.findViewById(R.id.txtchangeimage);
        txtChang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFirst = ImageEditingActivity.selectedImageIndex == 1;
                replaceSecond = ImageEditingActivity.selectedImageIndex == 2;
                replaceThird = ImageEditingActivity.selectedImageIndex == 3;
                replaceFourth = ImageEditingActivity.selectedImageIndex == 4;
                Intent pickIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Uses the shared change request code; the replace flag set above for the slot in
                // selectedImageIndex decides which slot receives the result.
                startActivityForResult(pickIntent,changeImageRequest);
                dialog.dismiss();
            }
        });
        txtEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before starting the editor, the slot key and its current path go into static
                // fields, since the case-20 branch of onActivityResult reads them back to decide
                // which view to refresh.
                if (ImageEditingActivity.selectedImageIndex == 1) {
                    ImageEditingActivity.editingImageKey = "img1";
                    // The path is the tag's string form: a Uri string for picker-filled slots, and
                    // the stored String for restored or edited ones.
                    ImageEditingActivity.editImagePath = firstImage.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);
                } else if (ImageEditingActivity.selectedImageIndex == 2) {
                    ImageEditingActivity.editingImageKey = "img2";
                    ImageEditingActivity.editImagePath = secondImage.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);
                } else if (ImageEditingActivity.selectedImageIndex == 3) {
                    ImageEditingActivity.editingImageKey = "img3";
                    ImageEditingActivity.editImagePath = thirdImage.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);
                } else if (ImageEditingActivity.selectedImageIndex == 4) {
                    ImageEditingActivity.editingImageKey = "img4";
                    ImageEditingActivity.editImagePath = fourthImage.getTag().toString();
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(intent, 20);
                }
                // Cleared before the editor result comes back, so the case-20 branch applies a
                // result only if the flag is true again when that result arrives.
                ImageEditingActivity.isImageEdited = false;
                dialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Displaying the alert dialog
        dialog.show();
        // The attributes are copied from the shown dialog's window and written back, so the dialog
        // spans the full width and takes its height from its content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = (int) WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (int) WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only this first-fill branch also checks that the intent is not null before reading its
        // data.
        if (requestCode == firstPickRequest && resultCode == Activity.RESULT_OK && null != intent) {
            firstUri = intent.getData();
            ImageEditingActivity.selectedImageIndex = 1;
            ImageEditingActivity.firstImagePath = firstUri.toString();
            // Each successful first fill appends to selectedImagePaths. Change and edit results do
            // not append; they only overwrite the slot's static path.
            ImageEditingActivity.selectedImagePaths.add(firstUri.toString());
            // Picasso scales the image to 700 by 700 pixels and shows the launcher icon while
            // loading and on error.
            Picasso.with(getActivity())
                    .load(firstUri.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(firstImage);

            // The tag is stored as a Uri object, not a String; onDrag relies on this to rebuild
            // firstUri from the tag after a swap.
            firstImage.setTag(firstUri);

        } else if (requestCode == secondPickRequest && resultCode == Activity.RESULT_OK) {
            secondUri = intent.getData();
            ImageEditingActivity.selectedImageIndex = 2;
            ImageEditingActivity.secondImagePath = secondUri.toString();

            Picasso.with(getActivity())
                    .load(secondUri.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(secondImage);

            secondImage.setTag(secondUri);

            ImageEditingActivity.selectedImagePaths.add(secondUri.toString());
        } else if (requestCode == thirdPickRequest && resultCode == Activity.RESULT_OK) {
            thirdUri = intent.getData();
            ImageEditingActivity.selectedImageIndex = 3;
            ImageEditingActivity.thirdImagePath = thirdUri.toString();

            Picasso.with(getActivity())
                    .load(thirdUri.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(thirdImage);

            thirdImage.setTag(thirdUri);
            ImageEditingActivity.selectedImagePaths.add(thirdUri.toString());
        } else if (requestCode == fourthPickRequest && resultCode == Activity.RESULT_OK) {
            fourthUri = intent.getData();
            ImageEditingActivity.selectedImageIndex = 4;
            ImageEditingActivity.fourthImagePath = fourthUri.toString();

            Picasso.with(getActivity())
                    .load(fourthUri.toString())
                    .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                    .into(fourthImage);

            fourthImage.setTag(fourthUri);

            ImageEditingActivity.selectedImagePaths.add(fourthUri.toString());
        } else if (requestCode == firstPickRequest && resultCode == Activity.RESULT_CANCELED) {
            // Clearing pending after a cancel means the next tap on this slot opens the picker
            // again instead of the dialog.
            firstPending = false;
        } else if (requestCode == secondPickRequest && resultCode == Activity.RESULT_CANCELED) {
            secondPending = false;
        } else if (requestCode == thirdPickRequest && resultCode == Activity.RESULT_CANCELED) {
            thirdPending = false;
        } else if (requestCode == fourthPickRequest && resultCode == Activity.RESULT_CANCELED) {
            fourthPending = false;
        }
        else if (requestCode == changeImageRequest && resultCode == Activity.RESULT_OK)
        {
            // Only the first set flag in this order is served, and it is cleared straight after,
            // so a later change result cannot go to the same slot by default.
            if(replaceFirst)
            {
                firstUri = intent.getData();
                ImageEditingActivity.selectedImageIndex = 1;
                ImageEditingActivity.firstImagePath = firstUri.toString();
                Picasso.with(getActivity())
                        .load(firstUri.toString())
                        .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                        .into(firstImage);
                firstImage.setTag(firstUri);

                replaceFirst=false;
            }
            else if(replaceSecond)
            {
                secondUri = intent.getData();
                ImageEditingActivity.selectedImageIndex = 2;
                ImageEditingActivity.secondImagePath = secondUri.toString();

                Picasso.with(getActivity())
                        .load(secondUri.toString())
                        .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                        .into(secondImage);
                secondImage.setTag(secondUri);

                replaceSecond=false;
            }
            else if(replaceThird)
            {
                thirdUri = intent.getData();
                ImageEditingActivity.selectedImageIndex = 3;
                ImageEditingActivity.thirdImagePath = thirdUri.toString();

                Picasso.with(getActivity())
                        .load(thirdUri.toString())
                        .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                        .into(thirdImage);
                thirdImage.setTag(thirdUri);

                replaceThird=false;
            }
            else if(replaceFourth)
            {
                fourthUri = intent.getData();
                ImageEditingActivity.selectedImageIndex = 4;
                ImageEditingActivity.fourthImagePath = fourthUri.toString();

                Picasso.with(getActivity())
                        .load(fourthUri.toString())
                        .resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
                        .into(fourthImage);
                fourthImage.setTag(fourthUri);

                replaceFourth=false;
            }
        }
        else
        {
            // Any non-OK result that reached this point, including a cancelled change or editor,
            // ends here without touching slot state.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            switch (requestCode) {

                // Request code 20 is the only code handled here; OK results with other codes fall
                // out of the switch unchanged.
                case 20:
                    // The editor result is applied only when isImageEdited was set; afterwards the
                    // key is cleared and the flag reset so a later result cannot apply to the
                    // wrong slot.
                    if (ImageEditingActivity.isImageEdited) {
                        if (ImageEditingActivity.editingImageKey.equals("img1")) {
                            // The edited path is shown with ImageEditingActivity.loadImage rather
                            // than Picasso and becomes the slot's String tag. Because the tag is
                            // now a String, the slot's Uri field becomes null after the next drop.
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), firstImage);

                            firstImage.setTag(ImageEditingActivity.editImagePath);
                            // Clearing the key stops a later editor result from matching this slot
                            // again.
                            ImageEditingActivity.editingImageKey = "";
                            ImageEditingActivity.firstImagePath = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editingImageKey.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), secondImage);

                            secondImage.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.secondImagePath = ImageEditingActivity.editImagePath;
                            ImageEditingActivity.editingImageKey = "";
                        } else if (ImageEditingActivity.editingImageKey.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), thirdImage);

                            thirdImage.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editingImageKey = "";
                            ImageEditingActivity.thirdImagePath = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editingImageKey.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), fourthImage);

                            fourthImage.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editingImageKey = "";
                            ImageEditingActivity.fourthImagePath = ImageEditingActivity.editImagePath;
                        }
                        ImageEditingActivity.isImageEdited = false;
                        break;
                    }
            }
        }
    }
    @SuppressLint("NewApi")
    private final class DragStarter implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // The DragState is passed as local state; only listeners in the same activity can read
            // it back, which is how onDrag finds the source view.
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder,new DragState(v), 0);
            return true;
        }
    }
    /**
     * Holds the view a drag started from, so the drop target knows which slot to swap with.
     */
    class DragState {
        View view;
        DragState(View v) {
            view = v;
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // On drop, swap the images and tags of the dragged view and the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView droppedOn = (ImageView) v;
            DragState state = (DragState) event.getLocalState();
            ImageView movedView = (ImageView) state.view;
            // Swaps both the shown drawable and the tag, so the stored path follows the image; the
            // static slot paths in ImageEditingActivity and the Uri fields then follow the tags.
            Drawable movedImage = movedView.getDrawable();
            movedView.setImageDrawable(droppedOn.getDrawable());
            droppedOn.setImageDrawable(movedImage);
            // The target's tag is kept only as its string form, so a Uri tag that moves to the
            // source view arrives there as a String. Example: drag slot two (tag Uri U) onto slot
            // one (tag ""). Slot one gets U's object and drawable, slot two gets "", so firstUri
            // becomes U, secondUri becomes null and secondImagePath becomes "".
            String targetTag=v.getTag().toString();
            v.setTag(movedView.getTag());
            movedView.setTag(targetTag);
            // The static paths are rebuilt from all four tags rather than just the two that
            // changed, which keeps every slot's path in step with its view.
            ImageEditingActivity.firstImagePath = firstImage.getTag().toString();
            ImageEditingActivity.secondImagePath = secondImage.getTag().toString();
            ImageEditingActivity.thirdImagePath = thirdImage.getTag().toString();
            ImageEditingActivity.fourthImagePath = fourthImage.getTag().toString();
            firstUri = firstImage.getTag() instanceof Uri ? (Uri) firstImage.getTag() : null;
            secondUri = secondImage.getTag() instanceof Uri ? (Uri) secondImage.getTag() : null;
            thirdUri = thirdImage.getTag() instanceof Uri ? (Uri) thirdImage.getTag() : null;
            fourthUri = fourthImage.getTag() instanceof Uri ? (Uri) fourthImage.getTag() : null;
            // A slot left empty by the drop goes back to the picker on its next tap.
            firstPending = secondPending = thirdPending = fourthPending = false;
        }
        return true;
    }

    /**
     * Opens the gallery picker for slot one only; its result arrives in onActivityResult with
     * firstPickRequest.
     */
    private void launchPicker() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent,firstPickRequest);
    }
}
