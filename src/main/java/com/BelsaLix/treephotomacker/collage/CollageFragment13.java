/*
 * Runs a five-slot photo collage screen. Each slot is a clipped image view that opens the system
 * gallery picker when empty, shows a change/edit/cancel dialog once it holds a photo, and swaps
 * its photo with another slot through long-press drag and drop. The code keeps two records of each
 * slot in step. One is the view tag (an empty string, a path String or a picked Uri) together with
 * the photoUriN fields here. The other is the static imagePathN, currentImageIndex and editing
 * fields on ImageEditingActivity, which also seed the slots when the view is built. A tap records
 * the slot in currentImageIndex before any picker or dialog opens, and onActivityResult routes
 * each result by request code: one code per slot for first picks, 200 for a change from the dialog
 * with the replacing flags naming the slot, and 20 for a return from NewEditActivity.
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
 * Suppresses lint's API-level check, which covers calls such as setClipToOutline made on every
 * slot in bindViews.
 */
@SuppressLint({ "NewApi" })
public class CollageFragment13 extends Fragment implements View.OnClickListener, View.OnDragListener{
    // The inflated collage layout; bindViews looks up every slot through it, so it must be set
    // before bindViews runs.
    private View rootView;

    // The slot views image1 to image5 are held as ImageView; each one's tag is the slot's content
    // key and is never null once bindViews has run.
    ImageView imgbg, image1, image2, image3, image4, image5;
    LinearLayout fl_Container_Fragment;

    // Uri of the photo picked for each slot. It is null when the slot is empty or when its tag
    // holds a String (a restored path, an edited image, or text received in a swap), and that
    // sends the next tap through the picker-or-dialog branch of onClick instead of straight to the
    // dialog.
    public Uri photoUri1;
    public Uri photoUri2;
    public Uri photoUri3;
    public Uri photoUri4;
    public Uri photoUri5;

    // Request codes that route first-pick results to a slot in onActivityResult. They must stay
    // distinct from each other, from requestChangeImage and from the editor's code 20, since the
    // else-if chain tests the pick codes first.
    private static int requestPick1 = 1;
    // One code serves every change-image pick; the replacing flags, not the code, say which slot
    // gets the result.
    private int requestChangeImage = 200;

    private int requestPick2 = 512;
    private int requestPick3 = 111;
    private int requestPick4 = 112;
    private int requestPick5 = 113;
    // replacingN: the next "change image" result goes to slot N
    // awaitingPickN: slot N was already tapped once, so the next tap opens the dialog
    boolean replacing1 = false;
    private boolean awaitingPick1 = false;
    boolean replacing2 = false;
    private boolean awaitingPick2 = false;
    boolean replacing3 = false;
    private boolean awaitingPick3 = false;
    boolean replacing4 = false;
    private boolean awaitingPick4 = false;
    boolean replacing5 = false;
    private boolean awaitingPick5 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.collage_5_6, container, false);
        // Listeners and saved images are bound before the view is returned, so the slots are ready
        // when the fragment is first shown.
        bindViews();
        return rootView;
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    // Wires every slot the same way: a long press starts a drag, a tap goes to onClick, drops go
    // to onDrag, and drawing is clipped to the outline. It then restores photos from the static
    // ImageEditingActivity paths, so a recreated fragment shows the same collage.
    private void bindViews(){
        fl_Container_Fragment = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
        imgbg = (ImageView) rootView.findViewById(R.id.imgbg);
        // The cast to ClippedImageView throws ClassCastException at once if the layout gives this
        // id a different view class.
        image1 = (ClippedImageView) rootView.findViewById(R.id.image1);
        image1.setOnLongClickListener(new LongClickDragListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);

        image2 = (ClippedImageView) rootView.findViewById(R.id.image2);
        image2.setOnLongClickListener(new LongClickDragListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = (ClippedImageView) rootView.findViewById(R.id.image3);
        image3.setOnLongClickListener(new LongClickDragListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = (ClippedImageView) rootView.findViewById(R.id.image4);
        image4.setOnLongClickListener(new LongClickDragListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        image5 = (ClippedImageView) rootView.findViewById(R.id.image5);
        image5.setOnLongClickListener(new LongClickDragListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        // Each tag starts as an empty string so that getTag().toString() in onClick, the dialog
        // and onDrag never meets a null tag, and an empty string means no photo.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // A non-empty static path is shown and stored as the tag, as a String, while photoUri1
        // stays null. The first tap on a restored slot therefore opens the dialog and sets
        // awaitingPick1. imagePath1 must not be null here, or equalsIgnoreCase throws.
        if(!ImageEditingActivity.imagePath1.equalsIgnoreCase("")) {
            image1.setTag(ImageEditingActivity.imagePath1);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath1.toString(), image1);
        }
        if(!ImageEditingActivity.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath2.toString(), image2);
            image2.setTag(ImageEditingActivity.imagePath2);
        }
        if(!ImageEditingActivity.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath3.toString(), image3);
            image3.setTag(ImageEditingActivity.imagePath3);
        }
        if(!ImageEditingActivity.imagePath4.equalsIgnoreCase("")) {
            image4.setTag(ImageEditingActivity.imagePath4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath4.toString(), image4);
        }
        if(!ImageEditingActivity.imagePath5.equalsIgnoreCase("")) {
            image5.setTag(ImageEditingActivity.imagePath5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath5.toString(), image5);
        }

    }

    // Each slot runs the same small state machine. Example for slot 1 starting empty: the first
    // tap finds awaitingPick1 false, photoUri1 null and the tag empty, so it opens the picker and
    // sets awaitingPick1. After a successful pick, the second tap finds awaitingPick1 true, opens
    // the dialog and clears the flag. Every later tap finds photoUri1 set and opens the dialog
    // directly. A cancelled pick clears awaitingPick1, so the next tap reopens the picker.
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.image1:
                // Stored before any dialog opens because the dialog's change and edit handlers
                // read it to find the slot.
                ImageEditingActivity.currentImageIndex = 1;
                if (awaitingPick1){
                    // The dialog's change option recomputes all five replacing flags from
                    // currentImageIndex, so these values last only until that option is chosen.
                    replacing1 = true;
                    replacing2 = false;
                    showEditDialog();
                    awaitingPick1 = false;
                    return;
                }
                if(photoUri1==null){
                    if (image1.getTag().toString().equalsIgnoreCase("")){
                        // Only slot 1 uses launchPicker; the other slots build the same intent
                        // inline with their own request codes.
                        launchPicker();
                    } else {
                        showEditDialog();
                    }
                    // Set on both branches, so the following tap lands in the awaiting branch
                    // above and opens the dialog, unless a cancelled pick clears the flag first.
                    awaitingPick1 = true;
                }
                else{
                    showEditDialog();
                }
                break;
            case R.id.image2:
                ImageEditingActivity.currentImageIndex = 2;
                if (awaitingPick2){
                    replacing2 = true;
                    replacing1 = false;
                    showEditDialog();
                    awaitingPick2 = false;
                    return;
                }
                if (photoUri2==null){
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        // Request code 512 routes the picked photo to slot 2 in onActivityResult.
                        Intent pickIntent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntent2, requestPick2);
                    } else {
                        showEditDialog();
                    }
                    awaitingPick2 = true;
                } else {
                    showEditDialog();
                }
                break;

            case R.id.image3:
                ImageEditingActivity.currentImageIndex = 3;
                if (awaitingPick3){
                    // Slots 3 to 5 clear the replacing flags of lower-numbered slots and leave
                    // higher ones as they were; the dialog's change option overwrites all of them
                    // in any case.
                    replacing2 = false;
                    replacing1 = false;
                    replacing3 = true;
                    showEditDialog();
                    awaitingPick3 = false;
                    return;
                }
                if (photoUri3==null){
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickIntent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntent2, requestPick3);
                    } else {
                        showEditDialog();
                    }
                    awaitingPick3 = true;
                } else {
                    showEditDialog();
                }
                break;

            case R.id.image4:
                ImageEditingActivity.currentImageIndex = 4;
                if (awaitingPick4){
                    replacing2 = false;
                    replacing1 = false;
                    replacing3 = false;
                    replacing4 = true;
                    showEditDialog();
                    awaitingPick4 = false;
                    return;
                }
                if (photoUri4==null){
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent pickIntent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntent2, requestPick4);
                    } else {
                        showEditDialog();
                    }
                    awaitingPick4 = true;
                } else {
                    showEditDialog();
                }
                break;

            case R.id.image5:
                ImageEditingActivity.currentImageIndex = 5;
                if (awaitingPick5){
                    replacing2 = false;
                    replacing1 = false;
                    replacing3 = false;
                    replacing4 = false;
                    replacing5 = true;
                    showEditDialog();
                    awaitingPick5 = false;
                    return;
                }
                if (photoUri5==null){
                    if (image5.getTag().toString().equalsIgnoreCase(""))  {
                        Intent pickIntent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(pickIntent2, requestPick5);
                    } else {
                        showEditDialog();
                    }
                    awaitingPick5 = true;
                } else {
                    showEditDialog();
                }
                break;
        }
    }

    // Dialog with three choices: change the image, edit it, or cancel. Change and edit both act on
    // the slot named by currentImageIndex. Change sets the replacing flags from it.
    private void showEditDialog(){
        // getActivity() supplies the dialog's context, so this must run while the fragment is
        // attached.
        final Dialog dialog = new Dialog(getActivity());
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView custom_dialog_edit= (TextView) dialog.findViewById(R.id.txtedit);
        TextView custom_dialog_cancel= (TextView) dialog.findViewById(R.id.txtcancel);
        TextView custom_dialog_change= (TextView) dialog.findViewById(R.id.txtchangeimage);

        custom_dialog_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one flag becomes true for a currentImageIndex of 1 to 5. Any other value
                // leaves all five false, and the change result would then update no slot.
                replacing1 = ImageEditingActivity.currentImageIndex == 1;
                replacing2 = ImageEditingActivity.currentImageIndex == 2;
                replacing3 = ImageEditingActivity.currentImageIndex == 3;
                replacing4 = ImageEditingActivity.currentImageIndex == 4;
                replacing5 = ImageEditingActivity.currentImageIndex == 5;
                Intent pickIntent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Uses requestChangeImage rather than the slot's own pick code, so the result goes
                // to the replacing branch in onActivityResult and is not added to
                // selectedImageUris.
                startActivityForResult(pickIntent2, requestChangeImage);
                dialog.dismiss();
            }
        });

        custom_dialog_edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The slot's tag, a String path or a Uri, reaches the editor through the static
                // editImagePath. editingImageKey names the slot, so the result can be routed back
                // even though every slot shares request code 20.
                if (ImageEditingActivity.currentImageIndex == 1){
                    ImageEditingActivity.editingImageKey = "img1";
                    ImageEditingActivity.editImagePath = image1.getTag().toString();
                    // The editor is started from the fragment, so its result comes back to this
                    // fragment's onActivityResult with code 20.
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class),
                            20);
                } else if (ImageEditingActivity.currentImageIndex == 2){
                    ImageEditingActivity.editingImageKey = "img2";
                    ImageEditingActivity.editImagePath = image2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class),
                            20);
                } else if (ImageEditingActivity.currentImageIndex == 3){
                    ImageEditingActivity.editingImageKey = "img3";
                    ImageEditingActivity.editImagePath = image3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class),
                            20);
                } else if (ImageEditingActivity.currentImageIndex == 4){
                    ImageEditingActivity.editingImageKey = "img4";
                    ImageEditingActivity.editImagePath = image4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class),
                            20);
                } else if (ImageEditingActivity.currentImageIndex == 5){
                    ImageEditingActivity.editingImageKey = "img5";
                    ImageEditingActivity.editImagePath = image5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class),
                            20);
                }
                // Cleared before the editor reports back, so the branch that reads isImageEdited in
                // onActivityResult reloads a slot only if the editor sets it again.
                ImageEditingActivity.isImageEdited = false;
                dialog.dismiss();
            }
        });


        custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

        // Copying the window's current attributes first keeps everything except width and height.
        // Setting those on the shown dialog's window makes it span the screen width and fit its
        // content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);

    }

    // Results are matched in a single else-if chain: successful first picks by slot code, then
    // cancelled first picks, then a successful change (code 200), then a successful edit (code
    // 20). Any other combination, such as a cancelled change or edit, changes nothing, and the
    // replacing flags keep their values until the next change sets them again.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestPick1 && resultCode == Activity.RESULT_OK && data != null) {

            // The picked content Uri becomes the slot's photo, its static path, an entry in
            // selectedImageUris and the view tag. That Uri tag is what onDrag later turns back
            // into photoUri1.
            photoUri1 = data.getData();
            // currentImageIndex is updated so it names the slot that was just filled.
            ImageEditingActivity.currentImageIndex = 1;
            ImageEditingActivity.imagePath1 = photoUri1.toString();
            ImageEditingActivity.selectedImageUris.add(photoUri1.toString());

            // Picasso loads the image asynchronously and scales it to 700 by 700, showing the
            // launcher icon while it loads and if it fails.
            Picasso.with(getActivity()).load(photoUri1.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(image1);
            image1.setTag(photoUri1);

        }else  if (requestCode == requestPick2 && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 5 follow the same steps as slot 1; their selectedImageUris entry is added
            // after the tag is set.
            photoUri2 = data.getData();

            ImageEditingActivity.currentImageIndex = 2;
            ImageEditingActivity.imagePath2 = photoUri2.toString();

            Picasso.with(getActivity()).load(photoUri2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
            image2.setTag(photoUri2);
            ImageEditingActivity.selectedImageUris.add(photoUri2.toString());

        } else if (requestCode == requestPick3 && resultCode == Activity.RESULT_OK) {
            photoUri3 = data.getData();

            ImageEditingActivity.currentImageIndex = 3;
            ImageEditingActivity.imagePath3 = photoUri3.toString();

            Picasso.with(getActivity()).load(photoUri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image3);
            image3.setTag(photoUri3);
            ImageEditingActivity.selectedImageUris.add(photoUri3.toString());
        }
        else if (requestCode == requestPick4 && resultCode == Activity.RESULT_OK) {
            photoUri4 = data.getData();

            ImageEditingActivity.currentImageIndex = 4;
            ImageEditingActivity.imagePath4 = photoUri4.toString();

            Picasso.with(getActivity()).load(photoUri4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
            image4.setTag(photoUri4);
            ImageEditingActivity.selectedImageUris.add(photoUri4.toString());
        }
        else if (requestCode == requestPick5 && resultCode == Activity.RESULT_OK) {
            photoUri5 = data.getData();

            ImageEditingActivity.currentImageIndex = 5;
            ImageEditingActivity.imagePath5 = photoUri5.toString();

            Picasso.with(getActivity()).load(photoUri5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
            image5.setTag(photoUri5);
            ImageEditingActivity.selectedImageUris.add(photoUri5.toString());
        }
        else if (requestCode == requestPick1 && resultCode == Activity.RESULT_CANCELED){
            // Clearing the flag undoes the one set by the tap that opened the picker. A slot whose
            // tag is still empty then opens the picker again on its next tap instead of the
            // dialog.
            awaitingPick1 = false;
        } else if (requestCode == requestPick2 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick2 = false;
        } else if (requestCode == requestPick3 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick3 = false;
        } else if (requestCode == requestPick4 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick4 = false;
        } else if (requestCode == requestPick5 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick5 = false;
        }

        else if (requestCode == requestChangeImage && resultCode == Activity.RESULT_OK) {
            // Only the first true flag is used, and it is cleared. The slot's photo, path and Uri
            // tag are replaced, while selectedImageUris is left unchanged.
            if (replacing1) {
                photoUri1 = data.getData();
                ImageEditingActivity.currentImageIndex = 1;
                ImageEditingActivity.imagePath1 = photoUri1.toString();
                Picasso.with(getActivity()).load(photoUri1.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image1);
                image1.setTag(photoUri1);
                replacing1 = false;
            } else if (replacing2) {
                photoUri2 = data.getData();
                ImageEditingActivity.currentImageIndex = 2;
                ImageEditingActivity.imagePath2 = photoUri2.toString();
                Picasso.with(getActivity()).load(photoUri2.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image2);
                image2.setTag(photoUri2);
                replacing2 = false;
            } else if (replacing3) {
                photoUri3 = data.getData();
                ImageEditingActivity.currentImageIndex = 3;
                ImageEditingActivity.imagePath3 = photoUri3.toString();

                Picasso.with(getActivity()).load(photoUri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(image3);
                image3.setTag(photoUri3);
                replacing3 = false;
            } else if (replacing4) {
                photoUri4 = data.getData();
                ImageEditingActivity.currentImageIndex = 4;
                ImageEditingActivity.imagePath4 = photoUri4.toString();
                Picasso.with(getActivity()).load(photoUri4.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image4);
                image4.setTag(photoUri4);
                replacing4 = false;
            } else if (replacing5) {
                photoUri5 = data.getData();
                ImageEditingActivity.currentImageIndex = 5;
                ImageEditingActivity.imagePath5 = photoUri5.toString();
                Picasso.with(getActivity()).load(photoUri5.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(image5);
                image5.setTag(photoUri5);
                replacing5 = false;
            }
        }

        else if (resultCode == Activity.RESULT_OK) {
            // Successful results with any request code not handled above end here without effect;
            // only the editor's code 20 continues.
            if (requestCode != 20) {
                return;
            }

            // The slot is reloaded only when the editor marked the edit as applied.
            // editImagePath then holds the path of the edited image.
            if (ImageEditingActivity.isImageEdited) {
                // The key selects the slot and is cleared afterwards, and the tag becomes the
                // edited String path. The photoUriN fields are not touched here, so how the next
                // tap on the slot behaves is the same as before the edit.
                if (ImageEditingActivity.editingImageKey.equals("img1")) {
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image1);
                    image1.setTag(ImageEditingActivity.editImagePath);
                    ImageEditingActivity.editingImageKey = "";
                    ImageEditingActivity.imagePath1 = ImageEditingActivity.editImagePath;
                } else if (ImageEditingActivity.editingImageKey.equals("img2")) {
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image2);
                    image2.setTag(ImageEditingActivity.editImagePath);
                    ImageEditingActivity.imagePath2 = ImageEditingActivity.editImagePath;
                    ImageEditingActivity.editingImageKey = "";
                } else if (ImageEditingActivity.editingImageKey.equals("img3")) {
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image3);
                    image3.setTag(ImageEditingActivity.editImagePath);
                    ImageEditingActivity.editingImageKey = "";
                    ImageEditingActivity.imagePath3 = ImageEditingActivity.editImagePath;
                } else if (ImageEditingActivity.editingImageKey.equals("img4")) {
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image4);
                    image4.setTag(ImageEditingActivity.editImagePath);
                    ImageEditingActivity.editingImageKey = "";
                    ImageEditingActivity.imagePath4 = ImageEditingActivity.editImagePath;
                } else if (ImageEditingActivity.editingImageKey.equals("img5")) {
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image5);
                    image5.setTag(ImageEditingActivity.editImagePath.toString());
                    ImageEditingActivity.editingImageKey = "";
                    ImageEditingActivity.imagePath5 = ImageEditingActivity.editImagePath;
                }
                // Reset after use, so a later return from the editor without a fresh edit reloads
                // nothing.
                ImageEditingActivity.isImageEdited = false;
            }
        }
    }

    // Every slot is both a drag source and a drop target. Returning true for every action,
    // including ACTION_DRAG_STARTED, keeps the view registered for the drag's later events, which
    // is what lets ACTION_DROP reach it. All other actions do nothing.
    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()){
            case DragEvent.ACTION_DROP:
                // swap images and tags between the dragged view and the drop target
                DragState state = (DragState) event.getLocalState();
                View sourceView = state.view;


                // Both casts rely on the drop target and the source being ImageViews, which holds
                // for the five slots that register this listener.
                final ImageView target = (ImageView) view;
                final ImageView source = (ImageView) sourceView;


                // Both drawables are read before either view changes, so the swap does not lose
                // one of them.
                Drawable sourceDrawable = source.getDrawable();
                Drawable targetDrawable = target.getDrawable();


                // Drawables and tags are swapped, and the photoUriN fields and static paths then
                // follow the tags. A drop onto the source view itself swaps a value with itself and
                // changes nothing.
                source.setImageDrawable(targetDrawable);
                target.setImageDrawable(sourceDrawable);

                // The target's tag is turned into a String before the swap, so a Uri tag moving to
                // the source arrives as text. Example: slots 1 and 2 both hold picked Uris and
                // slot 1 is dropped on slot 2. image2 then gets slot 1's Uri while image1 gets
                // slot 2's Uri as a String, so below photoUri1 becomes null and photoUri2 holds
                // slot 1's Uri.
                String s = view.getTag().toString();
                view.setTag(sourceView.getTag());
                sourceView.setTag(s);
                // All five static paths are rebuilt from the tags, not only the two that were
                // swapped. A slot that received an empty tag therefore gets an empty path, and
                // bindViews leaves it empty when the view is built again.
                ImageEditingActivity.imagePath1 = image1.getTag().toString();
                ImageEditingActivity.imagePath2 = image2.getTag().toString();
                ImageEditingActivity.imagePath3 = image3.getTag().toString();
                ImageEditingActivity.imagePath4 = image4.getTag().toString();
                ImageEditingActivity.imagePath5 = image5.getTag().toString();
                // A slot whose tag is now a String, whether a path or empty, gets a null photoUri,
                // which sends its next tap through the picker-or-dialog branch of onClick.
                photoUri1 = image1.getTag() instanceof Uri ? (Uri) image1.getTag() : null;
                photoUri2 = image2.getTag() instanceof Uri ? (Uri) image2.getTag() : null;
                photoUri3 = image3.getTag() instanceof Uri ? (Uri) image3.getTag() : null;
                photoUri4 = image4.getTag() instanceof Uri ? (Uri) image4.getTag() : null;
                photoUri5 = image5.getTag() instanceof Uri ? (Uri) image5.getTag() : null;
                // A slot left empty by the drop goes back to the picker on its next tap.
                awaitingPick1 = awaitingPick2 = awaitingPick3 = awaitingPick4 = awaitingPick5 = false;


                break;
        }
        return true;
    }

    // Opens the system gallery for images with request code requestPick1, so the result fills slot
    // 1.
    private void launchPicker(){
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, requestPick1);
    }

    // Each slot gets its own instance. The long press starts a drag whose local state records the
    // pressed view for onDrag.
    private final class LongClickDragListener implements View.OnLongClickListener {
        private LongClickDragListener() {}

        @Override
        public boolean onLongClick(final View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            DragState state= new DragState(v);
            // The ClipData is an empty placeholder because onDrag reads only the local state.
            // Flags of 0 keep the drag from being global, so other apps' windows do not receive
            // it.
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, state, 0);

            // Returning true consumes the long press, so the slot's click handler does not also
            // fire when the finger lifts.
            return true;
        }
    }

    // Holder for the drag's source view, passed as the drag's local state and read back on
    // ACTION_DROP.
    class DragState{
        View view;

        DragState(View v){
            view = v;
        }
    }
}
