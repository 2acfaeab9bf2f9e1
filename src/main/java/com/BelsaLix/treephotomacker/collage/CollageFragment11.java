/*
 * Runs a five-photo collage screen in which each slot is an image view whose tag holds its
 * content: an empty string when the slot is empty, otherwise a path string or a picked Uri. On
 * creation the slots are filled from the static paths in ImageEditingActivity. A tap either opens
 * the gallery picker or a dialog offering edit, change image and cancel. Results return through
 * onActivityResult, keyed by request code, and update the slot's Uri field, the static path, the
 * view tag and the shown image. A long press starts a drag, and a drop swaps two slots' images and
 * tags, then rebuilds the static paths and Uri fields from the tags.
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
import com.squareup.picasso.Picasso;
import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;
import com.BelsaLix.treephotomacker.activity.NewEditActivity;
import com.BelsaLix.treephotomacker.view.ClippedImageView;

/**
 * Silences lint's newer-API warnings for the whole class, covering calls such as setClipToOutline
 * and startDrag used below.
 */
@SuppressLint("NewApi")
public class CollageFragment11 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Root LinearLayout of the collage layout, looked up in bindViews.
     */
    LinearLayout container;
    /**
     * The five slots are inflated as ClippedImageView and held as ImageView. backgroundView is the
     * layout's background image.
     */
    ImageView photoSlot1, photoSlot2, photoSlot3, photoSlot4, photoSlot5, backgroundView;

    //Uri for images
    public Uri firstUri, secondUri, thirdUri,fourthUri, fifthUri;

    // request codes for picking images
    private static int requestSlot1 = 1;
    /**
     * onActivityResult tells results apart by request code alone. These codes must therefore
     * differ from each other, from requestSlot1 and from the literal 20 used for the editor.
     */
    private int requestSlot2 = 512, requestSlot3 = 111, requestSlot4 = 112, requestSlot5 = 113, changeImageRequest = 200;

    /**
     * Set by the dialog's Change image action so that a changeImageRequest result knows which slot
     * to fill. onActivityResult checks them in order 1 to 5 and uses the first one that is true.
     */
    boolean changePending1 = false, changePending2 = false, changePending3 = false, changePending4 = false, changePending5 = false;

    // having pick image request
    private boolean pickPending1 = false, pickPending2 = false, pickPending3 = false, pickPending4 = false, pickPending5 = false;

    /**
     * Kept so that bindViews, which runs after inflation, can look up views.
     */
    private View rootView;

    /**
     * Inflates the collage layout and wires every slot before the view is handed back.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.collage_5_4, container, false);

        // Must run after rootView is assigned, because every lookup in bindViews goes through it.
        bindViews();

        return rootView;
    }

    /**
     * Only delegates to the superclass. Slots are restored in bindViews, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    // binding xml views to class views
    private void bindViews() {
        // Every lookup below needs the layout to hold these ids.
        container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);

        // Looked up here but not wired to any listener.
        backgroundView = (ImageView) rootView.findViewById(R.id.imgbg);

        // The cast needs the layout to declare a ClippedImageView with this id, or it fails with
        // ClassCastException. Long press feeds DragStarter, tap feeds onClick and drop feeds
        // onDrag, and clipping makes the picture follow the view's outline.
        photoSlot1 = (ClippedImageView) rootView.findViewById(R.id.image1);
        photoSlot1.setOnLongClickListener(new DragStarter());
        photoSlot1.setOnClickListener(this);
        photoSlot1.setOnDragListener(this);
        photoSlot1.setClipToOutline(true);

        photoSlot2 = (ClippedImageView) rootView.findViewById(R.id.image2);
        photoSlot2.setOnLongClickListener(new DragStarter());
        photoSlot2.setOnClickListener(this);
        photoSlot2.setOnDragListener(this);
        photoSlot2.setClipToOutline(true);

        photoSlot3 = (ClippedImageView) rootView.findViewById(R.id.image3);
        photoSlot3.setOnLongClickListener(new DragStarter());
        photoSlot3.setOnClickListener(this);
        photoSlot3.setOnDragListener(this);
        photoSlot3.setClipToOutline(true);

        photoSlot4 = (ClippedImageView) rootView.findViewById(R.id.image4);
        photoSlot4.setOnLongClickListener(new DragStarter());
        photoSlot4.setOnClickListener(this);
        photoSlot4.setOnDragListener(this);
        photoSlot4.setClipToOutline(true);

        photoSlot5 = (ClippedImageView) rootView.findViewById(R.id.image5);
        photoSlot5.setOnLongClickListener(new DragStarter());
        photoSlot5.setOnClickListener(this);
        photoSlot5.setOnDragListener(this);
        photoSlot5.setClipToOutline(true);

        //set tag to slot that it is empty
        photoSlot1.setTag("");
        photoSlot2.setTag("");
        photoSlot3.setTag("");
        photoSlot4.setTag("");
        photoSlot5.setTag("");

        // The static paths hold the choice made before this view was built, and an empty string
        // means nothing was chosen. A restored slot gets a String tag while its Uri field stays
        // null, so onClick treats it as filled and opens the dialog.
        if (!ImageEditingActivity.imagePath1.equalsIgnoreCase("")) {
            photoSlot1.setTag(ImageEditingActivity.imagePath1);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath1.toString(), photoSlot1);
        }

        if (!ImageEditingActivity.imagePath2.equalsIgnoreCase("")) {

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath2.toString(), photoSlot2);

            photoSlot2.setTag(ImageEditingActivity.imagePath2);
        }

        if (!ImageEditingActivity.imagePath3.equalsIgnoreCase("")) {

            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath3.toString(), photoSlot3);

            photoSlot3.setTag(ImageEditingActivity.imagePath3);
        }

        if (!ImageEditingActivity.imagePath4.equalsIgnoreCase("")) {
            photoSlot4.setTag(ImageEditingActivity.imagePath4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath4.toString(), photoSlot4);
        }

        if (!ImageEditingActivity.imagePath5.equalsIgnoreCase("")) {
            photoSlot5.setTag(ImageEditingActivity.imagePath5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath5.toString(), photoSlot5);
        }
    }

    //handle clicks on the slots
    @Override
    public void onClick(View v) {
        // Each slot works the same way. The first click on an empty slot opens the gallery and
        // sets its pickPending flag. The next click opens the edit dialog, whose Change image sets
        // changePending for the slot in selectedSlot. A slot that already holds a Uri always opens
        // the dialog.
        switch (v.getId()) {
            // selectedSlot is set before any branch, because the dialog actions and
            // onActivityResult read it to know which slot they act on.
            case R.id.image1:
                ImageEditingActivity.selectedSlot = 1;
                // Example for an empty slot 1. The first tap finds firstUri null and tag "", so it
                // opens the picker and sets pickPending1. If the pick succeeds, the next tap lands
                // here and opens the dialog.
                if (pickPending1) {
                    changePending1 = true;
                    changePending2 = false;
                    showEditDialog();
                    pickPending1 = false;
                } else if (firstUri==null)
                {
                    // A non-empty tag with a null Uri means the slot got its content from
                    // bindViews, the editor or a drag rather than a fresh pick, so it goes to the
                    // dialog.
                    if (photoSlot1.getTag().toString().equalsIgnoreCase(""))
                    {
                        // pick an image from the gallery
                        pickImage();

                    } else
                    {
                        showEditDialog();
                    }

                    // Set whether the picker or the dialog opened. A cancelled pick clears it in
                    // onActivityResult, so the next tap reopens the picker.
                    pickPending1 = true;
                }
                else
                {
                    showEditDialog();
                }
                break;

            case R.id.image2:
                ImageEditingActivity.selectedSlot = 2;
                // Same flow as slot 1, using requestSlot2. The flag set below is recomputed by the
                // dialog's Change image action from selectedSlot anyway.
                if (pickPending2) {
                    changePending2 = true;
                    changePending1 = false;
                    showEditDialog();
                    pickPending2 = false;
                } else if (secondUri==null)
                {
                    if (photoSlot2.getTag().toString().equalsIgnoreCase(""))
                    {
                        // Equivalent to pickImage except for the request code, which routes the
                        // result to slot 2.
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        this.startActivityForResult(intent, requestSlot2);
                    } else {
                        showEditDialog();
                    }
                    pickPending2 = true;
                }
                else
                {
                    showEditDialog();
                }
                break;

            case R.id.image3:
                ImageEditingActivity.selectedSlot = 3;

                // Same flow as slot 1, using requestSlot3.
                if (pickPending3)
                {
                    changePending2 = false;
                    changePending1 = false;
                    changePending3= true;
                    showEditDialog();
                    pickPending3 = false;
                } else if (thirdUri==null)
                {
                    if (photoSlot3.getTag().toString().equalsIgnoreCase(""))
                    {
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        this.startActivityForResult(intent, requestSlot3);
                    } else
                    {
                        showEditDialog();
                    }

                    pickPending3 = true;
                } else
                {
                    showEditDialog();
                }

                break;

            case R.id.image4:
                ImageEditingActivity.selectedSlot = 4;
                // Same flow as slot 1, using requestSlot4.
                if (pickPending4)
                {
                    changePending2 = false;
                    changePending1 = false;
                    changePending3= false;
                    changePending4 = true;
                    showEditDialog();
                    pickPending4 = false;
                } else if (fourthUri==null)
                {
                    if (photoSlot4.getTag().toString().equalsIgnoreCase(""))
                    {
                        // pick an image from the gallery
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        this.startActivityForResult(intent, requestSlot4);
                    } else
                    {
                        showEditDialog();
                    }
                    pickPending4 = true;
                } else
                {
                    showEditDialog();
                }

                break;

            case R.id.image5:
                ImageEditingActivity.selectedSlot = 5;
                // Same flow as slot 1, using requestSlot5.
                if (pickPending5)
                {
                    changePending2 = false;
                    changePending1 = false;
                    changePending3= false;
                    changePending4 = false;
                    changePending5 = true;
                    showEditDialog();
                    pickPending5 = false;
                }
                else if (fifthUri==null)
                {
                    if (photoSlot5.getTag().toString().equalsIgnoreCase(""))
                    {
                        // pick an image from the gallery
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        this.startActivityForResult(intent, requestSlot5);
                    } else
                    {
                        showEditDialog();
                    }
                    pickPending5 = true;
                }
                else
                {
                    showEditDialog();
                }
                break;

            // Views other than the five slots never reach here, since only the slots register this
            // listener.
            default:
                break;
        }
    }


    /**
     * Builds and shows the slot dialog. Each of its actions relies on
     * ImageEditingActivity.selectedSlot, which onClick sets before calling.
     */
    private void showEditDialog() {

        final Dialog dialog = new Dialog(getActivity());

        // Android requires window features to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // All three ids must exist in custom_dialog, or the setOnClickListener calls below fail
        // with a null reference.
        TextView editText = (TextView) dialog.findViewById(R.id.txtedit);
        TextView cancelText = (TextView) dialog.findViewById(R.id.txtcancel);
        TextView changeImageText = (TextView) dialog.findViewById(R.id.txtchangeimage);

        changeImageText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Computed from selectedSlot, so for slots 1 to 5 exactly one flag is true. For
                // any other value all five are false and the change result is ignored.
                changePending1 = ImageEditingActivity.selectedSlot == 1;
                changePending2 = ImageEditingActivity.selectedSlot == 2;
                changePending3 = ImageEditingActivity.selectedSlot == 3;
                changePending4 = ImageEditingActivity.selectedSlot == 4;
                changePending5 = ImageEditingActivity.selectedSlot == 5;
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result reaches onActivityResult with changeImageRequest. It is applied to
                // the slot whose changePending flag is set, which the lines above take from
                // selectedSlot.
                startActivityForResult(intent, changeImageRequest);
                // The dialog is dismissed right after the picker is launched. The result arrives
                // later, through onActivityResult.
                dialog.dismiss();
            }
        });

        // Passes the slot's tag as a string through ImageEditingActivity.editImagePath, and the
        // slot name through editSlotTag, to NewEditActivity. The result comes back with request
        // code 20.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For an empty slot the tag is "", so the editor receives an empty path.
                if (ImageEditingActivity.selectedSlot == 1) {
                    ImageEditingActivity.editSlotTag = "img1";
                    ImageEditingActivity.editImagePath = photoSlot1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if (ImageEditingActivity.selectedSlot == 2)
                {
                    ImageEditingActivity.editSlotTag = "img2";
                    ImageEditingActivity.editImagePath = photoSlot2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if (ImageEditingActivity.selectedSlot == 3) {
                    ImageEditingActivity.editSlotTag = "img3";
                    ImageEditingActivity.editImagePath = photoSlot3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if (ImageEditingActivity.selectedSlot == 4) {
                    ImageEditingActivity.editSlotTag = "img4";
                    ImageEditingActivity.editImagePath = photoSlot4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if (ImageEditingActivity.selectedSlot == 5) {
                    ImageEditingActivity.editSlotTag = "img5";
                    ImageEditingActivity.editImagePath = photoSlot5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }

                // startActivityForResult returns at once, so this clears the flag before the
                // editor runs. Only a value set afterwards makes the code-20 branch reload the
                // slot.
                ImageEditingActivity.isImageEdited = false;

                dialog.dismiss();
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // The window attributes are changed after show(), and copyFrom keeps every other attribute
        // so that only width and height are overridden.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        // Stretches the dialog across the screen width and fits its height to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

    }


    //get Back the selected image Uri
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // Branches are tried in order. Successful picks for each slot come first, then cancelled
        // picks, then the change-image result, then the editor result with code 20. A cancel for
        // changeImageRequest or for 20 matches none of them and changes nothing.
        super.onActivityResult(requestCode, resultCode, result);

        // Only this branch checks the result Intent for null before reading it.
        if (requestCode == requestSlot1 && resultCode == Activity.RESULT_OK && null != result) {

            firstUri = result.getData();
            ImageEditingActivity.selectedSlot = 1;
            ImageEditingActivity.imagePath1 = firstUri.toString();
            // A fresh pick appends its Uri string to selectedImages. The change-image branches
            // below replace the slot but append nothing.
            ImageEditingActivity.selectedImages.add(firstUri.toString());
            // Picasso scales the image to 700x700 and shows the launcher icon while loading and on
            // failure.
            Picasso.with(getActivity()).load(firstUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot1);
            // The tag is the Uri object, not a String. onDrag's instanceof check depends on this
            // to recover the slot's Uri field after a swap.
            photoSlot1.setTag(firstUri);

        } else if (requestCode == requestSlot2 && resultCode == Activity.RESULT_OK) {
            secondUri = result.getData();
            ImageEditingActivity.selectedSlot = 2;
            ImageEditingActivity.imagePath2 = secondUri.toString();
            Picasso.with(getActivity()).load(secondUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot2);
            photoSlot2.setTag(secondUri);
            ImageEditingActivity.selectedImages.add(secondUri.toString());
        } else if (requestCode == requestSlot3 && resultCode == Activity.RESULT_OK) {
            thirdUri = result.getData();
            ImageEditingActivity.selectedSlot = 3;
            ImageEditingActivity.imagePath3 = thirdUri.toString();
            Picasso.with(getActivity()).load(thirdUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot3);
            photoSlot3.setTag(thirdUri);
            ImageEditingActivity.selectedImages.add(thirdUri.toString());
        } else if (requestCode == requestSlot4 && resultCode == Activity.RESULT_OK) {
            fourthUri = result.getData();
            ImageEditingActivity.selectedSlot = 4;
            ImageEditingActivity.imagePath4 = fourthUri.toString();
            Picasso.with(getActivity()).load(fourthUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot4);
            photoSlot4.setTag(fourthUri);
            ImageEditingActivity.selectedImages.add(fourthUri.toString());
        } else if (requestCode == requestSlot5 && resultCode == Activity.RESULT_OK) {
            fifthUri = result.getData();
            ImageEditingActivity.selectedSlot = 5;
            ImageEditingActivity.imagePath5 = fifthUri.toString();
            Picasso.with(getActivity()).load(fifthUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot5);
            photoSlot5.setTag(fifthUri);
            ImageEditingActivity.selectedImages.add(fifthUri.toString());
        }
        else if (requestCode == requestSlot1 && resultCode == Activity.RESULT_CANCELED) {
            pickPending1 = false;
        }
        else if (requestCode == requestSlot2 && resultCode == Activity.RESULT_CANCELED) {
            pickPending2 = false;
        }
        else if (requestCode == requestSlot3 && resultCode == Activity.RESULT_CANCELED) {
            pickPending3 = false;
        }
        else if (requestCode == requestSlot4 && resultCode == Activity.RESULT_CANCELED) {
            pickPending4 = false;
        }
        else if (requestCode == requestSlot5 && resultCode == Activity.RESULT_CANCELED) {
            pickPending5 = false;
        }
        else if (requestCode == changeImageRequest && resultCode == Activity.RESULT_OK) {

            // Same steps as a fresh pick, minus the selectedImages append. The flag is cleared
            // afterwards, so each change result needs a new Change image tap to be routed.
            if (changePending1) {
                firstUri = result.getData();
                ImageEditingActivity.selectedSlot = 1;
                ImageEditingActivity.imagePath1 = firstUri.toString();
                Picasso.with(getActivity()).load(firstUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot1);
                photoSlot1.setTag(firstUri);
                changePending1 = false;
            }

            else if (changePending2) {
                secondUri = result.getData();
                ImageEditingActivity.selectedSlot = 2;
                ImageEditingActivity.imagePath2 = secondUri.toString();
                Picasso.with(getActivity()).load(secondUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot2);
                photoSlot2.setTag(secondUri);
                changePending2 = false;
            }
            else if (changePending3) {
                thirdUri = result.getData();
                ImageEditingActivity.selectedSlot = 3;
                ImageEditingActivity.imagePath3 = thirdUri.toString();
                Picasso.with(getActivity()).load(thirdUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot3);
                photoSlot3.setTag(thirdUri);
                changePending3 = false;
            }
            else if (changePending4) {
                fourthUri = result.getData();
                ImageEditingActivity.selectedSlot = 4;
                ImageEditingActivity.imagePath4 = fourthUri.toString();
                Picasso.with(getActivity()).load(fourthUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot4);
                photoSlot4.setTag(fourthUri);
                changePending4 = false;
            }
            else if (changePending5) {
                fifthUri = result.getData();
                ImageEditingActivity.selectedSlot = 5;
                ImageEditingActivity.imagePath5 = fifthUri.toString();
                Picasso.with(getActivity()).load(fifthUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(photoSlot5);
                photoSlot5.setTag(fifthUri);
                changePending5 = false;
            }
        }
        else if (resultCode == Activity.RESULT_OK)
        {
            // Result of the editor launched from the dialog. editSlotTag picks the slot, and
            // editImagePath becomes that slot's String tag and static path.
            if (requestCode == 20) {

                // When the flag was not set after launch, the slot is left as it was.
                if (ImageEditingActivity.isImageEdited) {
                    if (ImageEditingActivity.editSlotTag.equals("img1")) {
                        ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), photoSlot1);
                        photoSlot1.setTag(ImageEditingActivity.editImagePath);
                        // Clearing editSlotTag makes a repeated result with the same flag match no
                        // slot.
                        ImageEditingActivity.editSlotTag = "";
                        ImageEditingActivity.imagePath1 = ImageEditingActivity.editImagePath;
                    } else if (ImageEditingActivity.editSlotTag.equals("img2"))
                    {
                        ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), photoSlot2);
                        photoSlot2.setTag(ImageEditingActivity.editImagePath);
                        ImageEditingActivity.imagePath2 = ImageEditingActivity.editImagePath;
                        ImageEditingActivity.editSlotTag = "";
                    }
                    else if (ImageEditingActivity.editSlotTag.equals("img3")) {
                        ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), photoSlot3);
                        photoSlot3.setTag(ImageEditingActivity.editImagePath);
                        ImageEditingActivity.editSlotTag = "";
                        ImageEditingActivity.imagePath3 = ImageEditingActivity.editImagePath;
                    }
                    else if (ImageEditingActivity.editSlotTag.equals("img4")) {
                        ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), photoSlot4);
                        photoSlot4.setTag(ImageEditingActivity.editImagePath);
                        ImageEditingActivity.editSlotTag = "";
                        ImageEditingActivity.imagePath4 = ImageEditingActivity.editImagePath;
                    }
                    else if (ImageEditingActivity.editSlotTag.equals("img5")) {
                        ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), photoSlot5);
                        // Same as the other slots. The String conversion leaves the stored tag a
                        // String either way.
                        photoSlot5.setTag(ImageEditingActivity.editImagePath.toString());
                        ImageEditingActivity.editSlotTag = "";
                        ImageEditingActivity.imagePath5 = ImageEditingActivity.editImagePath;
                    }

                    // Reset so that a later editor result needs a fresh edit before it can reload
                    // a slot.
                    ImageEditingActivity.isImageEdited = false;
                }
            }
        }
    }

    //drag image for re-arrange
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // All non-drop events just return true. Returning true for the drag-start event is what
        // lets each slot receive the later drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView target = (ImageView) v;
            // The local state is the DragState created in DragStarter, which carries the view the
            // drag began on. Dropping a slot on itself swaps it with itself and changes nothing.
            ImageView dragged = (ImageView) ((DragState) event.getLocalState()).dragView;
            Drawable draggedImage = dragged.getDrawable();
            // Drawables are swapped directly, so nothing is reloaded from disk or network.
            dragged.setImageDrawable(target.getDrawable());
            target.setImageDrawable(draggedImage);
            //Swap tag
            String swapTag = v.getTag().toString();
            v.setTag(dragged.getTag());
            dragged.setTag(swapTag);
            // Example: slot 1 holds Uri A and slot 3 is empty. Dropping 1 on 3 gives imagePath1 ""
            // and imagePath3 A's string, firstUri null and thirdUri A.
            ImageEditingActivity.imagePath1 = photoSlot1.getTag().toString();
            ImageEditingActivity.imagePath2 = photoSlot2.getTag().toString();
            ImageEditingActivity.imagePath3 = photoSlot3.getTag().toString();
            ImageEditingActivity.imagePath4 = photoSlot4.getTag().toString();
            ImageEditingActivity.imagePath5 = photoSlot5.getTag().toString();
            // A Uri field survives only while its slot's tag is still a Uri object. Path strings
            // from bindViews or the editor give null here.
            firstUri = photoSlot1.getTag() instanceof Uri ? (Uri) photoSlot1.getTag() : null;
            secondUri = photoSlot2.getTag() instanceof Uri ? (Uri) photoSlot2.getTag() : null;
            thirdUri = photoSlot3.getTag() instanceof Uri ? (Uri) photoSlot3.getTag() : null;
            fourthUri = photoSlot4.getTag() instanceof Uri ? (Uri) photoSlot4.getTag() : null;
            fifthUri = photoSlot5.getTag() instanceof Uri ? (Uri) photoSlot5.getTag() : null;
            // A slot left empty by the drop goes back to the picker on its next tap.
            pickPending1 = pickPending2 = pickPending3 = pickPending4 = pickPending5 = false;
        }
        // true is returned for every event, so all five slots take part in every drag.
        return true;
    }

    /**
     * Installed on each slot in bindViews. A long press starts a system drag from that slot.
     */
    private final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty plain text, because the drop handler reads only the local
            // state. The shadow is the default image of the pressed view.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragState(v), 0);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    //to get the image from gallery
    private void pickImage() {

        // Used only for slot 1. requestSlot1 routes the result to the first slot's branches.
        Intent intent =  new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestSlot1);
    }

    /**
     * Carries the view a drag began on. onDrag reads it back from the event's local state, which
     * Android delivers only within the same activity.
     */
    class DragState {
        View dragView;

        DragState(View v) {
            dragView = v;
        }
    }
}
