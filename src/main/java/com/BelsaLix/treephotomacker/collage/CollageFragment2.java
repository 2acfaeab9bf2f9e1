/*
 * Shows a four-slot photo collage whose slots the user fills from the gallery picker, opens for
 * editing or replacement through a small dialog, and rearranges by long-press drag. Each slot's
 * picture is tracked in three places: the ImageView's tag, a Uri field here, and a static path on
 * ImageEditingActivity. setupViews reads those static paths to restore the slots whenever the view
 * is built. Taps go through onClick to the picker or to showEditDialog, and every picker or editor
 * launch returns through onActivityResult keyed by request code. Drops go through onDrag, which
 * finds the dragged view in the DragState that DragStarter attaches.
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
 * Handles clicks and drag events for all four slots itself, telling slots apart by view id in
 * onClick and by the view passed to onDrag.
 */
@SuppressLint("NewApi")
public class CollageFragment2 extends Fragment implements View.OnClickListener,View.OnDragListener{
    /**
     * The four slot views; setupViews casts each to ClippedImageView and clips it to its outline.
     */
    ImageView	firstImage;
    ImageView	secondImage;
    ImageView	thirdImage;
    ImageView	fourthImage;
    ImageView backgroundImage;
    /**
     * Uri picked from the gallery for each slot, or null when the slot's picture did not come from
     * a pick here. onDrag rebuilds all four from the tags, keeping only tags that are Uri objects.
     */
    public Uri	firstUri, secondUri,thirdUri,fourthUri;
    private View	rootView;
    /**
     * One request code shared by the change-image action of every slot; the replacing flags tell
     * onActivityResult which slot the result belongs to.
     */
    private int requestChangeImage=200;
    /**
     * Per-slot request codes for the first pick. They must differ from each other and from 200 and
     * 20, because onActivityResult chooses the slot by code alone.
     */
    private static int requestImage1=1;
    private int requestImage2=512;
    private int requestImage3=111;
    private int requestImage4=112;
    /**
     * True while a change-image result should go to this slot; cleared once that result is
     * applied.
     */
    boolean replacingFirst=false;
    /**
     * Set after a slot's first tap has launched the picker or shown the dialog, so the next tap
     * opens the dialog. Cleared by that tap, by a cancelled pick, or by any drop.
     */
    private boolean pendingFirst=false;
    boolean replacingSecond=false;
    private boolean pendingSecond=false;
    boolean replacingThird=false;
    private boolean pendingThird=false;
    boolean replacingFourth=false;
    private boolean pendingFourth=false;
    LinearLayout container;
    public CollageFragment2() {
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        rootView = inflater.inflate(R.layout.collage_4_2, container, false);
        // Must run after inflation, since every lookup in setupViews goes through rootView.
        setupViews();
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private void setupViews() {
        container=(LinearLayout)rootView.findViewById(R.id.fl_Container_Fragment);
        backgroundImage=(ImageView)rootView.findViewById(R.id.imgbg);

        // Each slot is wired the same way: a long press starts a drag, a tap goes to onClick, and
        // this fragment receives drops on it.
        firstImage = (ClippedImageView) rootView.findViewById(R.id.image1);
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
        // An empty-string tag marks a slot with no picture. onClick tests for it, and onDrag and
        // the edit action call toString on every tag, so each tag needs a value before any of them
        // run.
        firstImage.setTag("");
        secondImage.setTag("");
        thirdImage.setTag("");
        fourthImage.setTag("");
        // Restores each slot from its static path, which outlives this fragment. A slot whose path
        // is empty keeps its empty tag and stays blank.
        if (!ImageEditingActivity.firstImagePath.equalsIgnoreCase("")) {
            firstImage.setTag(ImageEditingActivity.firstImagePath);
            ImageEditingActivity
                    .loadImage(getActivity(),
                            ImageEditingActivity.firstImagePath.toString(),
                            firstImage);
        }
        if (!ImageEditingActivity.secondImagePath.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(
                    getActivity(),
                    ImageEditingActivity.secondImagePath
                            .toString(),
                    secondImage);
            secondImage
                    .setTag(ImageEditingActivity.secondImagePath);
        }
        if (!ImageEditingActivity.thirdImagePath.equalsIgnoreCase("")){
            ImageEditingActivity.loadImage(
                    getActivity(),
                    ImageEditingActivity.thirdImagePath
                            .toString(),
                    thirdImage);
            thirdImage
                    .setTag(ImageEditingActivity.thirdImagePath);
        }
        if (!ImageEditingActivity.fourthImagePath.equalsIgnoreCase("")) {
            fourthImage.setTag(ImageEditingActivity.fourthImagePath);
            ImageEditingActivity.loadImage(getActivity(),
                    ImageEditingActivity.fourthImagePath.toString(),
                    fourthImage);
        }
    }
    // First tap on an empty slot picks an image; a later tap opens the edit dialog.
    @Override
    public void onClick(View v) {
        // selectedSlot is set before anything else because the dialog's handlers read it later to
        // know which slot they act on.
        if(v.getId()==R.id.image1){
            ImageEditingActivity.selectedSlot=1;
            // Trace for slot 1: the first tap on an empty slot launches the picker and sets
            // pendingFirst. After a successful pick, the second tap lands here, shows the dialog
            // and clears pendingFirst. Later taps find firstUri set and show the dialog directly.
            if(pendingFirst){
                replacingFirst=true;
                // These replacing flags matter only if change image is chosen, and that handler
                // resets all four from selectedSlot anyway.
                replacingSecond=false;
                showEditDialog();
                pendingFirst=false;
                return;
            }
            // firstUri null with a non-empty tag means the picture came from a static path or an
            // edit, not from a pick here, so the dialog is shown instead of the picker.
            if (firstUri == null) {
                if(firstImage.getTag().toString().equalsIgnoreCase(""))
                pickImage();
                else
                    showEditDialog();
                // Setting this after the launch works, because the picker's result is delivered
                // only after this handler returns.
                pendingFirst=true;
            }
            else
                showEditDialog();

        }else if(v.getId()==R.id.image2){
            ImageEditingActivity.selectedSlot=2;
            if(pendingSecond){
                replacingSecond=true;
                replacingFirst=false;
                showEditDialog();
                pendingSecond=false;
                return;
            }
            // Same flow as slot 1, but the picker intent is built inline with requestImage2.
            if (secondUri == null) {
                if(secondImage.getTag().toString().equalsIgnoreCase("")) {
                Intent gallery = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery, requestImage2);
                }
                else
                    showEditDialog();
                pendingSecond=true;
            }
            else
                showEditDialog();
        }
        else if(v.getId()==R.id.image3){
            // Same flow as slot 1 for slot 3, using requestImage3.
            ImageEditingActivity.selectedSlot=3;
            if(pendingThird){
                replacingSecond=false;
                replacingFirst=false;
                replacingThird=true;
                showEditDialog();
                pendingThird=false;
                return;
            }
            if (thirdUri == null) {
                if(thirdImage.getTag().toString().equalsIgnoreCase("")) {
                    Intent gallery = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(gallery, requestImage3);
                }
                else
                    showEditDialog();
                pendingThird=true;
            }
            else
                showEditDialog();
        }
        else if(v.getId()==R.id.image4){
            // Same flow as slot 1 for slot 4, using requestImage4.
            ImageEditingActivity.selectedSlot=4;
            if(pendingFourth){
                replacingSecond=false;
                replacingFirst=false;
                replacingThird=false;
                replacingFourth=true;
                showEditDialog();
                pendingFourth=false;
                return;
            }
            if (fourthUri == null) {
                if(fourthImage.getTag().toString().equalsIgnoreCase("")) {
                    Intent gallery = new Intent(
                            Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(gallery, requestImage4);
                }
                else
                    showEditDialog();
                pendingFourth=true;
            }
            else
                showEditDialog();
        }
    }
    /**
     * Builds a fresh dialog on each call with three actions: change image, edit and cancel. Each
     * action works on the slot named by ImageEditingActivity.selectedSlot.
     */
    private void showEditDialog() {
        final Dialog dialog = new Dialog(
                getActivity());
        // The title feature has to be requested before setContentView, or Android refuses it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView  edit = (TextView) dialog
                .findViewById(R.id.txtedit);
        TextView cancel = (TextView) dialog
                .findViewById(R.id.txtcancel);
        TextView chngImage=(TextView)dialog.findViewById(R.id.txtchangeimage);

        chngImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one flag ends up true for selectedSlot 1 to 4, which makes
                // onActivityResult's first-true-flag chain pick the right slot.
                replacingFirst = ImageEditingActivity.selectedSlot == 1;
                replacingSecond = ImageEditingActivity.selectedSlot == 2;
                replacingThird = ImageEditingActivity.selectedSlot == 3;
                replacingFourth = ImageEditingActivity.selectedSlot == 4;
                Intent gallery = new Intent(
                        Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                startActivityForResult(gallery, requestChangeImage);
                dialog.dismiss();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the slot's current tag to NewEditActivity through static fields.
                // editingSlot tells the request-20 handler which slot to update when the editor
                // returns.
                if(ImageEditingActivity.selectedSlot==1){
                    ImageEditingActivity.editingSlot="img1";
                    ImageEditingActivity.editImagePath=firstImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),NewEditActivity.class),20);
                }
                else if (ImageEditingActivity.selectedSlot==2){
                    ImageEditingActivity.editingSlot="img2";
                    ImageEditingActivity.editImagePath=secondImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),NewEditActivity.class),20);
                }
                else if (ImageEditingActivity.selectedSlot==3){
                    ImageEditingActivity.editingSlot="img3";
                    ImageEditingActivity.editImagePath=thirdImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),NewEditActivity.class),20);
                }
                else if (ImageEditingActivity.selectedSlot==4){
                    ImageEditingActivity.editingSlot="img4";
                    ImageEditingActivity.editImagePath=fourthImage.getTag().toString();
                    startActivityForResult(new Intent(getActivity(),NewEditActivity.class),20);
                }
                // If selectedSlot is outside 1 to 4, no editor starts, but the flag is still
                // cleared and the dialog still closes.
                ImageEditingActivity.isImageEdited=false;
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window attributes are copied, widened to full screen width with content height, and
        // applied after show so the dialog is not left at its default narrow width.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Results are matched first against the four pick codes with RESULT_OK, then against
        // cancelled picks, then change image, and finally other OK results such as the editor's
        // code 20.
        super.onActivityResult(requestCode, resultCode, data);
        // Each slot has its own request code: 1, 512, 111 and 112.
        if (requestCode == requestImage1 && resultCode==Activity.RESULT_OK  && data!=null) {
            // The gallery returns a content Uri. Its string form becomes the static path and is
            // appended to the shared selectedImagePaths list, and the Uri object itself becomes
            // the tag.
            firstUri = data.getData();
            ImageEditingActivity.selectedSlot=1;
            ImageEditingActivity.firstImagePath=firstUri.toString();
            ImageEditingActivity.selectedImagePaths.add(firstUri.toString());
            // Picasso decodes the image at 700 by 700 and shows the launcher icon while loading
            // and if loading fails.
            Picasso.with(getActivity()).load(firstUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(firstImage);
            firstImage.setTag(firstUri);

        }
        else if (requestCode == requestImage2 && resultCode==Activity.RESULT_OK ) {
            secondUri = data.getData();
            ImageEditingActivity.selectedSlot=2;
            ImageEditingActivity.secondImagePath=secondUri.toString();
            Picasso.with(getActivity()).load(secondUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(secondImage);
            secondImage.setTag(secondUri);
            ImageEditingActivity.selectedImagePaths.add(secondUri.toString());

        }
        else if (requestCode == requestImage3 && resultCode==Activity.RESULT_OK ) {
            thirdUri = data.getData();
            ImageEditingActivity.selectedSlot=3;
            ImageEditingActivity.thirdImagePath=thirdUri.toString();
            Picasso.with(getActivity()).load(thirdUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(thirdImage);
            thirdImage.setTag(thirdUri);
            ImageEditingActivity.selectedImagePaths.add(thirdUri.toString());

        }
        else if (requestCode == requestImage4 && resultCode==Activity.RESULT_OK ) {
            fourthUri = data.getData();
            ImageEditingActivity.selectedSlot=4;
            ImageEditingActivity.fourthImagePath=fourthUri.toString();
            Picasso.with(getActivity()).load(fourthUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(fourthImage);
            fourthImage.setTag(fourthUri);
            ImageEditingActivity.selectedImagePaths.add(fourthUri.toString());

        }
        else if(requestCode==requestImage1 && resultCode==Activity.RESULT_CANCELED){
            // Clearing pendingFirst after a cancelled pick makes the next tap open the picker
            // again instead of the dialog.
            pendingFirst=false;
        }
        else if(requestCode==requestImage2 && resultCode==Activity.RESULT_CANCELED){
            pendingSecond=false;
        }
        else if(requestCode==requestImage3 && resultCode==Activity.RESULT_CANCELED){
            pendingThird=false;
        }
        else if(requestCode==requestImage4 && resultCode==Activity.RESULT_CANCELED){
            pendingFourth=false;
        }
        else if(requestCode==requestChangeImage && resultCode==Activity.RESULT_OK){
            // The replacing flags are checked in order from first to fourth, and only the first
            // true one is used. The dialog's change image sets all four from selectedSlot, so only
            // the tapped slot's flag is true here.
            if(replacingFirst){
                // A replacement updates the Uri, the static path, the picture and the tag, but
                // not selectedImagePaths.
                firstUri = data.getData();
                // selectedSlot is kept pointing at the replaced slot so a following edit or change
                // acts on it.
                ImageEditingActivity.selectedSlot=1;
                ImageEditingActivity.firstImagePath=firstUri.toString();
                Picasso.with(getActivity()).load(firstUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(firstImage);
                firstImage.setTag(firstUri);

            replacingFirst=false;
            }
            else if(replacingSecond){
                secondUri = data.getData();
                ImageEditingActivity.selectedSlot=2;
                ImageEditingActivity.secondImagePath=secondUri.toString();
                Picasso.with(getActivity()).load(secondUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(secondImage);
                secondImage.setTag(secondUri);

                replacingSecond=false;
            }
            else if(replacingThird){
                thirdUri = data.getData();
                ImageEditingActivity.selectedSlot=3;
                ImageEditingActivity.thirdImagePath=thirdUri.toString();
                Picasso.with(getActivity()).load(thirdUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(thirdImage);
                thirdImage.setTag(thirdUri);

                replacingThird=false;
            }
            else if(replacingFourth){
                fourthUri = data.getData();
                ImageEditingActivity.selectedSlot=4;
                ImageEditingActivity.fourthImagePath=fourthUri.toString();
                Picasso.with(getActivity()).load(fourthUri.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(fourthImage);
                fourthImage.setTag(fourthUri);

                replacingFourth=false;
            }
        }
        else if(resultCode==Activity.RESULT_OK){
            // Only request code 20, the editor, is handled among the remaining OK results; any
            // other code falls through with no effect.
            switch (requestCode){
                case 20:
                    // isImageEdited is cleared before NewEditActivity starts, so only a result that
                    // set it again replaces the slot.
                    if(ImageEditingActivity.isImageEdited) {
                        // The edited path goes into the slot's tag and static path, and the slot's
                        // Uri field is left as it was. editingSlot is emptied so a later result is
                        // not applied to this slot again.
                        if (ImageEditingActivity.editingSlot.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.editImagePath.toString(),
                                    firstImage);
                            firstImage.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editingSlot = "";
                            ImageEditingActivity.firstImagePath = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editingSlot.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.editImagePath.toString(),
                                    secondImage);
                            secondImage.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.secondImagePath = ImageEditingActivity.editImagePath;
                            ImageEditingActivity.editingSlot = "";
                        } else if (ImageEditingActivity.editingSlot.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.editImagePath.toString(),
                                    thirdImage);
                            thirdImage.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editingSlot = "";
                            ImageEditingActivity.thirdImagePath = ImageEditingActivity.editImagePath;
                        }else if (ImageEditingActivity.editingSlot.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(),
                                    ImageEditingActivity.editImagePath.toString(),
                                    fourthImage);
                            fourthImage.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editingSlot = "";
                            ImageEditingActivity.fourthImagePath = ImageEditingActivity.editImagePath;
                        }


                        // Clearing the flag means a later code-20 result without a new edit
                        // changes nothing.
                        ImageEditingActivity.isImageEdited = false;

                    }

                    break;


            }

        }

    }
    // Dropping one image onto another swaps their drawables and tags.
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Returning true for every event, including the drag start, is what lets each slot keep
        // receiving events until the drop. Only ACTION_DROP does any work.
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:

                    ImageView target=(ImageView)v;
                   // The local state is the DragState built by DragStarter, so the source is the
                   // view that was long-pressed.
                   ImageView source=(ImageView) ((DragState) event.getLocalState()).view;
                Drawable sourceDrawable=source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(sourceDrawable);

                // Tags are swapped the same way as the drawables. Dropping a view onto itself
                // leaves both unchanged. Example: slot 1 with a Uri tag dropped on an empty slot 3
                // gives slot 3 that Uri and leaves slot 1 with tag "", so firstImagePath becomes
                // empty and setupViews later leaves slot 1 blank.
                String targetTag=v.getTag().toString();
                v.setTag(source.getTag());
                source.setTag(targetTag);
                // All four static paths are re-read because the drop may have swapped any two
                // slots.
                ImageEditingActivity.firstImagePath = firstImage.getTag().toString();
                ImageEditingActivity.secondImagePath = secondImage.getTag().toString();
                ImageEditingActivity.thirdImagePath = thirdImage.getTag().toString();
                ImageEditingActivity.fourthImagePath = fourthImage.getTag().toString();
                // Tags that are Strings, from a static path or an edit, give null here, as they do
                // after setupViews.
                firstUri = firstImage.getTag() instanceof Uri ? (Uri) firstImage.getTag() : null;
                secondUri = secondImage.getTag() instanceof Uri ? (Uri) secondImage.getTag() : null;
                thirdUri = thirdImage.getTag() instanceof Uri ? (Uri) thirdImage.getTag() : null;
                fourthUri = fourthImage.getTag() instanceof Uri ? (Uri) fourthImage.getTag() : null;
                // A slot left empty by the drop goes back to the picker on its next tap.
                pendingFirst = pendingSecond = pendingThird = pendingFourth = false;

                break;
        }
        return true;
    }
    /**
     * Carries the dragged view from DragStarter to onDrag as the drag's local state, which is only
     * visible inside this app's process.
     */
    class DragState {
        View view;

        DragState (View view) {
            this.view = view;
        }
    }
    /**
     * Starts the gallery picker for slot 1 only; the other slots build the same intent inline with
     * their own codes.
     */
    private void pickImage() {
        Intent gallery = new Intent(
                Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(gallery, requestImage1);
    }
    /**
     * Long-press listener shared in kind by all four slots; each slot gets its own instance.
     */
    private final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // The clip data is empty text because onDrag reads only the local state. The default
            // shadow is drawn from the pressed view, and flag 0 keeps the drag inside this app.
            v.startDrag(ClipData.newPlainText("", ""),
                    new View.DragShadowBuilder(v),
                    new DragState (v),
                    0);
            // Returning true consumes the long press, so the tap listener does not also fire when
            // the finger lifts.
            return true;
        }
    }

}
