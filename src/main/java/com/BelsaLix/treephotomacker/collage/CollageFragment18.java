/*
 * Runs one eight-slot collage screen. Each slot ImageView is filled from the gallery picker, can
 * be replaced or sent to the editor through a small options dialog, and can swap its picture with
 * another slot by long-press drag and drop. A slot's view tag records what it shows, with an empty
 * string for an empty slot. The static slotUri fields on ImageEditingActivity mirror those tags,
 * so bindViews can restore the slots when the view is rebuilt. A tap stores the slot number in
 * ImageEditingActivity.selectedSlot, and the dialog and onActivityResult use that value, the
 * per-slot flags and the distinct request codes to send each picker or editor result back to the
 * right slot. Every path that changes a slot updates its picture, its tag and its slotUri field
 * together.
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

import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;
import com.BelsaLix.treephotomacker.activity.NewEditActivity;
import com.squareup.picasso.Picasso;

/**
 * The fragment is itself the click and drag listener, so one onClick and one onDrag serve all
 * eight slots, told apart by view id or by the view passed in.
 */
@SuppressLint("NewApi")
public class CollageFragment18 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Slot 1 uses request code 1, slots 2 to 8 use 512 and 111 to 116, a replacement pick uses 200
     * and the editor uses 20. onActivityResult tells results apart only by these codes, so each
     * value must stay distinct from all the others.
     */
    private static int REQUEST_PICK_1 = 1;
    private View rootView;
    LinearLayout container;
    ImageView imageSlot1;
    ImageView imageSlot2;
    ImageView imageSlot3;
    ImageView imageSlot4;
    ImageView imageSlot5;
    ImageView imageSlot6;
    ImageView imageSlot7;
    ImageView imageSlot8;
    ImageView imgbg;
    /**
     * Non-null only after a picker result for this slot, or after a drop that leaves a Uri-typed
     * tag on the slot. A slot restored in bindViews keeps it null, so onClick then falls back to
     * testing the tag.
     */
    public Uri imageUri1;
    public Uri imageUri2;
    public Uri imageUri3;
    public Uri imageUri4;
    public Uri imageUri5;
    public Uri imageUri6;
    public Uri imageUri7;
    public Uri imageUri8;
    /**
     * One code is shared by all eight slots for replacement picks, so the target slot comes from
     * the pendingChange flags, not from the code.
     */
    private int REQUEST_CHANGE_IMAGE = 200;
    private int REQUEST_PICK_2 = 512;
    private int REQUEST_PICK_3 = 111;
    private int REQUEST_PICK_4 = 112;
    private int REQUEST_PICK_5 = 113;
    private int REQUEST_PICK_6 = 114;
    private int REQUEST_PICK_7 = 115;
    private int REQUEST_PICK_8 = 116;
    /**
     * pendingChangeN marks slot N as the target of the next replacement pick. awaitingPickN is set
     * by a tap that opened the picker or dialog for a slot with no picked Uri, so the following
     * tap on that slot takes the replacement route instead. A cancelled first pick clears
     * awaitingPickN, and every drop clears all eight.
     */
    boolean pendingChange1 = false;
    private boolean awaitingPick1 = false;
    boolean pendingChange2 = false;
    private boolean awaitingPick2 = false;
    boolean pendingChange3 = false;
    private boolean awaitingPick3 = false;
    boolean pendingChange4 = false;
    private boolean awaitingPick4 = false;
    boolean pendingChange5 = false;
    private boolean awaitingPick5 = false;
    boolean pendingChange6 = false;
    private boolean awaitingPick6 = false;
    boolean pendingChange7 = false;
    private boolean awaitingPick7 = false;
    boolean pendingChange8 = false;
    private boolean awaitingPick8 = false;

    @Override // android.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be inflated before bindViews, which looks up every slot in rootView.
        // attachToRoot is false because the returned view is added to the container by the
        // fragment machinery, not here.
        this.rootView = inflater.inflate(com.BelsaLix.treephotomacker.R.layout.collage_8_1, container, false);
        bindViews();
        return this.rootView;
    }

    @Override // android.app.Fragment
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the slots and gives each the long-press drag starter, this fragment's click and
     * drag listeners and outline clipping. It then seeds every tag with an empty string before
     * restoring any saved slot. onClick and onDrag call getTag().toString() on these views, so the
     * seeding keeps those calls off a null tag.
     */
    private void bindViews() {
        this.container = (LinearLayout) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.fl_Container_Fragment);
        this.imgbg = (ImageView) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.imgbg);
        this.imageSlot1 = (ImageView) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.image1);
        // Each slot gets its own DragStarter, but all eight share this fragment as their click and
        // drag listener.
        this.imageSlot1.setOnLongClickListener(new DragStarter());
        this.imageSlot1.setOnClickListener(this);
        this.imageSlot1.setOnDragListener(this);
        // Clips the drawn picture to the view's outline so it stays inside the slot's shape.
        this.imageSlot1.setClipToOutline(true);
        this.imageSlot2 = (ImageView) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.image2);
        this.imageSlot2.setOnLongClickListener(new DragStarter());
        this.imageSlot2.setOnClickListener(this);
        this.imageSlot2.setOnDragListener(this);
        this.imageSlot2.setClipToOutline(true);
        this.imageSlot3 = (ImageView) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.image3);
        this.imageSlot3.setOnLongClickListener(new DragStarter());
        this.imageSlot3.setOnClickListener(this);
        this.imageSlot3.setOnDragListener(this);
        this.imageSlot3.setClipToOutline(true);
        this.imageSlot4 = (ImageView) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.image4);
        this.imageSlot4.setOnLongClickListener(new DragStarter());
        this.imageSlot4.setOnClickListener(this);
        this.imageSlot4.setOnDragListener(this);
        this.imageSlot4.setClipToOutline(true);
        this.imageSlot5 = (ImageView) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.image5);
        this.imageSlot5.setOnLongClickListener(new DragStarter());
        this.imageSlot5.setOnClickListener(this);
        this.imageSlot5.setOnDragListener(this);
        this.imageSlot5.setClipToOutline(true);
        this.imageSlot6 = (ImageView) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.image6);
        this.imageSlot6.setOnLongClickListener(new DragStarter());
        this.imageSlot6.setOnClickListener(this);
        this.imageSlot6.setOnDragListener(this);
        this.imageSlot6.setClipToOutline(true);
        this.imageSlot7 = (ImageView) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.image7);
        this.imageSlot7.setOnLongClickListener(new DragStarter());
        this.imageSlot7.setOnClickListener(this);
        this.imageSlot7.setOnDragListener(this);
        this.imageSlot7.setClipToOutline(true);
        this.imageSlot8 = (ImageView) this.rootView.findViewById(com.BelsaLix.treephotomacker.R.id.image8);
        this.imageSlot8.setOnLongClickListener(new DragStarter());
        this.imageSlot8.setOnClickListener(this);
        this.imageSlot8.setOnDragListener(this);
        this.imageSlot8.setClipToOutline(true);
        // The empty string marks an empty slot everywhere: onClick sends a tap on an empty-tagged
        // slot straight to the gallery picker, and a drop carries the marker along with the tag.
        this.imageSlot1.setTag("");
        this.imageSlot2.setTag("");
        this.imageSlot3.setTag("");
        this.imageSlot4.setTag("");
        this.imageSlot5.setTag("");
        this.imageSlot6.setTag("");
        this.imageSlot7.setTag("");
        this.imageSlot8.setTag("");
        // Each non-empty static slotUri, kept from an earlier pick, edit or drop, is put back as
        // the tag and loaded into its slot. The saved value becomes a String tag, not a Uri, so
        // imageUri stays null for restored slots, and onDrag leaves it null too when it moves such
        // a tag.
        if (!ImageEditingActivity.slotUri1.equalsIgnoreCase("")) {
            this.imageSlot1.setTag(ImageEditingActivity.slotUri1);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.slotUri1.toString(), this.imageSlot1);
        }
        if (!ImageEditingActivity.slotUri2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.slotUri2.toString(), this.imageSlot2);
            this.imageSlot2.setTag(ImageEditingActivity.slotUri2);
        }
        if (!ImageEditingActivity.slotUri3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.slotUri3.toString(), this.imageSlot3);
            this.imageSlot3.setTag(ImageEditingActivity.slotUri3);
        }
        if (!ImageEditingActivity.slotUri4.equalsIgnoreCase("")) {
            this.imageSlot4.setTag(ImageEditingActivity.slotUri4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.slotUri4.toString(), this.imageSlot4);
        }
        if (!ImageEditingActivity.slotUri5.equalsIgnoreCase("")) {
            this.imageSlot5.setTag(ImageEditingActivity.slotUri5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.slotUri5.toString(), this.imageSlot5);
        }
        if (!ImageEditingActivity.slotUri6.equalsIgnoreCase("")) {
            this.imageSlot6.setTag(ImageEditingActivity.slotUri6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.slotUri6.toString(), this.imageSlot6);
        }
        if (!ImageEditingActivity.slotUri7.equalsIgnoreCase("")) {
            this.imageSlot7.setTag(ImageEditingActivity.slotUri7);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.slotUri7.toString(), this.imageSlot7);
        }
        if (!ImageEditingActivity.slotUri8.equalsIgnoreCase("")) {
            this.imageSlot8.setTag(ImageEditingActivity.slotUri8);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.slotUri8.toString(), this.imageSlot8);
        }
    }

    /**
     * Every tap first records its slot number in ImageEditingActivity.selectedSlot, which the
     * dialog's buttons read to know which slot to act on. Each slot then takes one of three
     * routes: a tap right after a pick or dialog (awaitingPick) opens the dialog and marks the
     * slot for replacement; a slot holding a picked Uri opens the dialog; otherwise an empty tag
     * opens the picker, a filled tag opens the dialog, and awaitingPick is set either way.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case com.BelsaLix.treephotomacker.R.id.image1:
                ImageEditingActivity.selectedSlot = 1;
                // For example, the first tap on empty slot 1 launches the picker and sets
                // awaitingPick1. After a successful pick, the next tap lands here: it marks
                // pendingChange1, shows the dialog and clears the flag. Later taps go to the
                // imageUri1 branch.
                if (this.awaitingPick1) {
                    this.pendingChange1 = true;
                    // The dialog's change button later assigns all eight pendingChange flags from
                    // selectedSlot before the pick starts, so the replacement target is settled
                    // there.
                    this.pendingChange2 = false;
                    showSlotOptionsDialog();
                    this.awaitingPick1 = false;
                    return;
                } else if (this.imageUri1 != null) {
                    showSlotOptionsDialog();
                    return;
                } else {
                    // The tag is empty only for a slot that was never filled, or one that received
                    // an empty tag by a drop. A slot restored in bindViews, or given a String tag
                    // by a drop or an edit, has a non-empty tag and no Uri, so this test sends it
                    // to the dialog.
                    if (this.imageSlot1.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 1 goes through pickImageFromGallery with request code 1, while the
                        // other slots start the same gallery intent inline with their own codes.
                        pickImageFromGallery();
                    } else {
                        showSlotOptionsDialog();
                    }
                    // This is set even when the picker is launched, so a cancelled pick must clear
                    // it in onActivityResult. Otherwise the next tap would open the dialog for a
                    // slot that is still empty.
                    this.awaitingPick1 = true;
                    return;
                }
            case com.BelsaLix.treephotomacker.R.id.image2:
                ImageEditingActivity.selectedSlot = 2;
                if (this.awaitingPick2) {
                    this.pendingChange2 = true;
                    this.pendingChange1 = false;
                    showSlotOptionsDialog();
                    this.awaitingPick2 = false;
                    return;
                } else if (this.imageUri2 != null) {
                    showSlotOptionsDialog();
                    return;
                } else {
                    if (this.imageSlot2.getTag().toString().equalsIgnoreCase("")) {
                        // ACTION_PICK on the external images collection returns the chosen image's
                        // content Uri as the result intent's data.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.REQUEST_PICK_2);
                    } else {
                        showSlotOptionsDialog();
                    }
                    this.awaitingPick2 = true;
                    return;
                }
            case com.BelsaLix.treephotomacker.R.id.image3:
                ImageEditingActivity.selectedSlot = 3;
                if (this.awaitingPick3) {
                    // onActivityResult serves the first set pendingChange flag in slot order 1 to
                    // 8, so only one flag should be true when a replacement result arrives.
                    this.pendingChange2 = false;
                    this.pendingChange1 = false;
                    this.pendingChange3 = true;
                    showSlotOptionsDialog();
                    this.awaitingPick3 = false;
                    return;
                } else if (this.imageUri3 != null) {
                    showSlotOptionsDialog();
                    return;
                } else {
                    if (this.imageSlot3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.REQUEST_PICK_3);
                    } else {
                        showSlotOptionsDialog();
                    }
                    this.awaitingPick3 = true;
                    return;
                }
            case com.BelsaLix.treephotomacker.R.id.image4:
                ImageEditingActivity.selectedSlot = 4;
                if (this.awaitingPick4) {
                    this.pendingChange2 = false;
                    this.pendingChange1 = false;
                    this.pendingChange3 = false;
                    this.pendingChange4 = true;
                    showSlotOptionsDialog();
                    this.awaitingPick4 = false;
                    return;
                } else if (this.imageUri4 != null) {
                    showSlotOptionsDialog();
                    return;
                } else {
                    if (this.imageSlot4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.REQUEST_PICK_4);
                    } else {
                        showSlotOptionsDialog();
                    }
                    this.awaitingPick4 = true;
                    return;
                }
            case com.BelsaLix.treephotomacker.R.id.image5:
                ImageEditingActivity.selectedSlot = 5;
                if (this.awaitingPick5) {
                    this.pendingChange2 = false;
                    this.pendingChange1 = false;
                    this.pendingChange3 = false;
                    this.pendingChange4 = false;
                    this.pendingChange5 = true;
                    showSlotOptionsDialog();
                    this.awaitingPick5 = false;
                    return;
                } else if (this.imageUri5 != null) {
                    showSlotOptionsDialog();
                    return;
                } else {
                    if (this.imageSlot5.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.REQUEST_PICK_5);
                    } else {
                        showSlotOptionsDialog();
                    }
                    this.awaitingPick5 = true;
                    return;
                }
            case com.BelsaLix.treephotomacker.R.id.image6:
                ImageEditingActivity.selectedSlot = 6;
                if (this.awaitingPick6) {
                    this.pendingChange2 = false;
                    this.pendingChange1 = false;
                    this.pendingChange3 = false;
                    this.pendingChange4 = false;
                    this.pendingChange5 = false;
                    this.pendingChange6 = true;
                    showSlotOptionsDialog();
                    this.awaitingPick6 = false;
                    return;
                } else if (this.imageUri6 != null) {
                    showSlotOptionsDialog();
                    return;
                } else {
                    if (this.imageSlot6.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.REQUEST_PICK_6);
                    } else {
                        showSlotOptionsDialog();
                    }
                    this.awaitingPick6 = true;
                    return;
                }
            case com.BelsaLix.treephotomacker.R.id.image7:
                ImageEditingActivity.selectedSlot = 7;
                if (this.awaitingPick7) {
                    this.pendingChange2 = false;
                    this.pendingChange1 = false;
                    this.pendingChange3 = false;
                    this.pendingChange4 = false;
                    this.pendingChange5 = false;
                    this.pendingChange6 = false;
                    this.pendingChange7 = true;
                    showSlotOptionsDialog();
                    this.awaitingPick7 = false;
                    return;
                } else if (this.imageUri7 != null) {
                    showSlotOptionsDialog();
                    return;
                } else {
                    if (this.imageSlot7.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.REQUEST_PICK_7);
                    } else {
                        showSlotOptionsDialog();
                    }
                    this.awaitingPick7 = true;
                    return;
                }
            case com.BelsaLix.treephotomacker.R.id.image8:
                ImageEditingActivity.selectedSlot = 8;
                if (this.awaitingPick8) {
                    this.pendingChange2 = false;
                    this.pendingChange1 = false;
                    this.pendingChange3 = false;
                    this.pendingChange4 = false;
                    this.pendingChange5 = false;
                    this.pendingChange6 = false;
                    this.pendingChange7 = false;
                    this.pendingChange8 = true;
                    showSlotOptionsDialog();
                    this.awaitingPick8 = false;
                    return;
                } else if (this.imageUri8 != null) {
                    showSlotOptionsDialog();
                    return;
                } else {
                    if (this.imageSlot8.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.REQUEST_PICK_8);
                    } else {
                        showSlotOptionsDialog();
                    }
                    this.awaitingPick8 = true;
                    return;
                }
            // Clicks from any view other than the eight slots are ignored.
            default:
                return;
        }
    }

    /**
     * Builds a fresh dialog on each call with three actions: change the picture through the
     * gallery, open it in NewEditActivity, or cancel. None of the handlers takes a slot argument;
     * each reads ImageEditingActivity.selectedSlot when its button is pressed, and onClick set
     * that value before showing the dialog.
     */
    private void showSlotOptionsDialog() {
        final Dialog dialogChagneImg = new Dialog(getActivity());
        // requestWindowFeature has to run before setContentView, because window features cannot be
        // requested once the content is set.
        dialogChagneImg.requestWindowFeature(1);
        dialogChagneImg.setContentView(com.BelsaLix.treephotomacker.R.layout.custom_dialog);
        TextView txtEdit = (TextView) dialogChagneImg.findViewById(com.BelsaLix.treephotomacker.R.id.txtedit);
        TextView txtcancel = (TextView) dialogChagneImg.findViewById(com.BelsaLix.treephotomacker.R.id.txtcancel);
        TextView txtChangeImg = (TextView) dialogChagneImg.findViewById(com.BelsaLix.treephotomacker.R.id.txtchangeimage);
        txtChangeImg.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // A replacement pick uses the shared REQUEST_CHANGE_IMAGE code. The target slot is
                // known only from the pendingChange flags, set here from selectedSlot.
                CollageFragment18.this.pendingChange1 = ImageEditingActivity.selectedSlot == 1;
                CollageFragment18.this.pendingChange2 = ImageEditingActivity.selectedSlot == 2;
                CollageFragment18.this.pendingChange3 = ImageEditingActivity.selectedSlot == 3;
                CollageFragment18.this.pendingChange4 = ImageEditingActivity.selectedSlot == 4;
                CollageFragment18.this.pendingChange5 = ImageEditingActivity.selectedSlot == 5;
                CollageFragment18.this.pendingChange6 = ImageEditingActivity.selectedSlot == 6;
                CollageFragment18.this.pendingChange7 = ImageEditingActivity.selectedSlot == 7;
                CollageFragment18.this.pendingChange8 = ImageEditingActivity.selectedSlot == 8;
                // Request code 200 ends up in the replacement branch of onActivityResult. That
                // branch writes to the first slot whose pendingChange flag is true and does not
                // add the new Uri to selectedImageList.
                CollageFragment18.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CollageFragment18.this.REQUEST_CHANGE_IMAGE);
                dialogChagneImg.dismiss();
            }
        });
        // Hands the slot's current tag to NewEditActivity through the static editImagePath, with
        // editSlotKey naming the slot as img1 to img8. The result of request 20 is written back by
        // that key, so it reaches the same slot even if selectedSlot changes while the editor is
        // open.
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (ImageEditingActivity.selectedSlot == 1) {
                    ImageEditingActivity.editSlotKey = "img1";
                    // The tag may be a Uri from a pick or a String from a restore, edit or swap.
                    // toString yields its text either way, so the editor always receives a string.
                    ImageEditingActivity.editImagePath = CollageFragment18.this.imageSlot1.getTag().toString();
                    CollageFragment18.this.startActivityForResult(new Intent(CollageFragment18.this.getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedSlot == 2) {
                    ImageEditingActivity.editSlotKey = "img2";
                    ImageEditingActivity.editImagePath = CollageFragment18.this.imageSlot2.getTag().toString();
                    CollageFragment18.this.startActivityForResult(new Intent(CollageFragment18.this.getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedSlot == 3) {
                    ImageEditingActivity.editSlotKey = "img3";
                    ImageEditingActivity.editImagePath = CollageFragment18.this.imageSlot3.getTag().toString();
                    CollageFragment18.this.startActivityForResult(new Intent(CollageFragment18.this.getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedSlot == 4) {
                    ImageEditingActivity.editSlotKey = "img4";
                    ImageEditingActivity.editImagePath = CollageFragment18.this.imageSlot4.getTag().toString();
                    CollageFragment18.this.startActivityForResult(new Intent(CollageFragment18.this.getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedSlot == 5) {
                    ImageEditingActivity.editSlotKey = "img5";
                    ImageEditingActivity.editImagePath = CollageFragment18.this.imageSlot5.getTag().toString();
                    CollageFragment18.this.startActivityForResult(new Intent(CollageFragment18.this.getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedSlot == 6) {
                    ImageEditingActivity.editSlotKey = "img6";
                    ImageEditingActivity.editImagePath = CollageFragment18.this.imageSlot6.getTag().toString();
                    CollageFragment18.this.startActivityForResult(new Intent(CollageFragment18.this.getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedSlot == 7) {
                    ImageEditingActivity.editSlotKey = "img7";
                    ImageEditingActivity.editImagePath = CollageFragment18.this.imageSlot7.getTag().toString();
                    CollageFragment18.this.startActivityForResult(new Intent(CollageFragment18.this.getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedSlot == 8) {
                    ImageEditingActivity.editSlotKey = "img8";
                    ImageEditingActivity.editImagePath = CollageFragment18.this.imageSlot8.getTag().toString();
                    CollageFragment18.this.startActivityForResult(new Intent(CollageFragment18.this.getActivity(), NewEditActivity.class), 20);
                }
                // This is cleared before any editor result can arrive, so a true value left from
                // an earlier edit cannot make onActivityResult reload a slot. With selectedSlot
                // outside 1 to 8, no editor starts, but the flag is still cleared.
                ImageEditingActivity.isImageEdited = false;
                dialogChagneImg.dismiss();
            }
        });
        // Cancel only closes the dialog. selectedSlot keeps the tapped slot and no flag is
        // touched.
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                dialogChagneImg.dismiss();
            }
        });
        // Width and height are changed only after show(), once the dialog's window holds its
        // attributes. Copying the current attributes first keeps all the others and overrides just
        // the two sizes.
        dialogChagneImg.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialogChagneImg.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
    }

    /**
     * Results are routed by the order of this if-chain: successful first picks for slots 1 to 8,
     * then cancelled first picks, then replacement picks with code 200, and last any other
     * RESULT_OK, of which only the editor's code 20 is acted on. A cancelled replacement pick or
     * editor run matches no branch, so its pendingChange flag or editSlotKey stays as it was.
     */
    @Override // android.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A first pick sets the slot's Uri field, its static slotUri and a Uri-typed tag, loads
        // the picture, and appends its text to the shared selectedImageList. awaitingPick1 stays
        // true, so the next tap on this slot opens the dialog.
        if (requestCode == REQUEST_PICK_1 && resultCode == Activity.RESULT_OK && data != null) {
            this.imageUri1 = data.getData();
            ImageEditingActivity.selectedSlot = 1;
            ImageEditingActivity.slotUri1 = this.imageUri1.toString();
            ImageEditingActivity.selectedImageList.add(this.imageUri1.toString());
            // Picasso decodes the image resized to 700 by 700 pixels and shows the launcher icon
            // while loading and if loading fails. The call returns at once and the picture is set
            // later.
            Picasso.with(getActivity()).load(this.imageUri1.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot1);
            // The tag holds the Uri object, not a String. onDrag copies a tag back into imageUri
            // only when it is a Uri, so this typing carries the slot's picked state across swaps.
            this.imageSlot1.setTag(this.imageUri1);
        } else if (requestCode == REQUEST_PICK_2 && resultCode == Activity.RESULT_OK) {
            this.imageUri2 = data.getData();
            ImageEditingActivity.selectedSlot = 2;
            ImageEditingActivity.slotUri2 = this.imageUri2.toString();
            Picasso.with(getActivity()).load(this.imageUri2.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot2);
            this.imageSlot2.setTag(this.imageUri2);
            // Each successful first pick appends one entry. Picking the same image for two slots
            // appends it twice, while replacement picks and edits append nothing.
            ImageEditingActivity.selectedImageList.add(this.imageUri2.toString());
        } else if (requestCode == REQUEST_PICK_3 && resultCode == Activity.RESULT_OK) {
            this.imageUri3 = data.getData();
            ImageEditingActivity.selectedSlot = 3;
            ImageEditingActivity.slotUri3 = this.imageUri3.toString();
            Picasso.with(getActivity()).load(this.imageUri3.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot3);
            this.imageSlot3.setTag(this.imageUri3);
            ImageEditingActivity.selectedImageList.add(this.imageUri3.toString());
        } else if (requestCode == REQUEST_PICK_4 && resultCode == Activity.RESULT_OK) {
            this.imageUri4 = data.getData();
            ImageEditingActivity.selectedSlot = 4;
            ImageEditingActivity.slotUri4 = this.imageUri4.toString();
            Picasso.with(getActivity()).load(this.imageUri4.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot4);
            this.imageSlot4.setTag(this.imageUri4);
            ImageEditingActivity.selectedImageList.add(this.imageUri4.toString());
        } else if (requestCode == REQUEST_PICK_5 && resultCode == Activity.RESULT_OK) {
            this.imageUri5 = data.getData();
            ImageEditingActivity.selectedSlot = 5;
            ImageEditingActivity.slotUri5 = this.imageUri5.toString();
            Picasso.with(getActivity()).load(this.imageUri5.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot5);
            this.imageSlot5.setTag(this.imageUri5);
            ImageEditingActivity.selectedImageList.add(this.imageUri5.toString());
        } else if (requestCode == REQUEST_PICK_6 && resultCode == Activity.RESULT_OK) {
            this.imageUri6 = data.getData();
            ImageEditingActivity.selectedSlot = 6;
            ImageEditingActivity.slotUri6 = this.imageUri6.toString();
            Picasso.with(getActivity()).load(this.imageUri6.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot6);
            this.imageSlot6.setTag(this.imageUri6);
            ImageEditingActivity.selectedImageList.add(this.imageUri6.toString());
        } else if (requestCode == REQUEST_PICK_7 && resultCode == Activity.RESULT_OK) {
            this.imageUri7 = data.getData();
            ImageEditingActivity.selectedSlot = 7;
            ImageEditingActivity.slotUri7 = this.imageUri7.toString();
            Picasso.with(getActivity()).load(this.imageUri7.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot7);
            this.imageSlot7.setTag(this.imageUri7);
            ImageEditingActivity.selectedImageList.add(this.imageUri7.toString());
        } else if (requestCode == REQUEST_PICK_8 && resultCode == Activity.RESULT_OK) {
            this.imageUri8 = data.getData();
            ImageEditingActivity.selectedSlot = 8;
            ImageEditingActivity.slotUri8 = this.imageUri8.toString();
            Picasso.with(getActivity()).load(this.imageUri8.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot8);
            this.imageSlot8.setTag(this.imageUri8);
            ImageEditingActivity.selectedImageList.add(this.imageUri8.toString());
        } else if (requestCode == REQUEST_PICK_1 && resultCode == Activity.RESULT_CANCELED) {
            this.awaitingPick1 = false;
        } else if (requestCode == REQUEST_PICK_2 && resultCode == Activity.RESULT_CANCELED) {
            this.awaitingPick2 = false;
        } else if (requestCode == REQUEST_PICK_3 && resultCode == Activity.RESULT_CANCELED) {
            this.awaitingPick3 = false;
        } else if (requestCode == REQUEST_PICK_4 && resultCode == Activity.RESULT_CANCELED) {
            this.awaitingPick4 = false;
        } else if (requestCode == REQUEST_PICK_5 && resultCode == Activity.RESULT_CANCELED) {
            this.awaitingPick5 = false;
        } else if (requestCode == REQUEST_PICK_6 && resultCode == Activity.RESULT_CANCELED) {
            this.awaitingPick6 = false;
        } else if (requestCode == REQUEST_PICK_7 && resultCode == Activity.RESULT_CANCELED) {
            this.awaitingPick7 = false;
        } else if (requestCode == REQUEST_PICK_8 && resultCode == Activity.RESULT_CANCELED) {
            this.awaitingPick8 = false;
        } else if (requestCode == this.REQUEST_CHANGE_IMAGE && resultCode == Activity.RESULT_OK) {
            // For example, tap slot 4 and press change in the dialog: pendingChange4 alone is
            // true, so the picked Uri replaces slot 4's picture, tag, imageUri4 and slotUri4.
            if (this.pendingChange1) {
                this.imageUri1 = data.getData();
                ImageEditingActivity.selectedSlot = 1;
                ImageEditingActivity.slotUri1 = this.imageUri1.toString();
                Picasso.with(getActivity()).load(this.imageUri1.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot1);
                this.imageSlot1.setTag(this.imageUri1);
                this.pendingChange1 = false;
                return;
            } else if (this.pendingChange2) {
                this.imageUri2 = data.getData();
                ImageEditingActivity.selectedSlot = 2;
                ImageEditingActivity.slotUri2 = this.imageUri2.toString();
                Picasso.with(getActivity()).load(this.imageUri2.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot2);
                this.imageSlot2.setTag(this.imageUri2);
                this.pendingChange2 = false;
                return;
            } else if (this.pendingChange3) {
                this.imageUri3 = data.getData();
                ImageEditingActivity.selectedSlot = 3;
                ImageEditingActivity.slotUri3 = this.imageUri3.toString();
                Picasso.with(getActivity()).load(this.imageUri3.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot3);
                this.imageSlot3.setTag(this.imageUri3);
                this.pendingChange3 = false;
                return;
            } else if (this.pendingChange4) {
                this.imageUri4 = data.getData();
                ImageEditingActivity.selectedSlot = 4;
                ImageEditingActivity.slotUri4 = this.imageUri4.toString();
                Picasso.with(getActivity()).load(this.imageUri4.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot4);
                this.imageSlot4.setTag(this.imageUri4);
                this.pendingChange4 = false;
                return;
            } else if (this.pendingChange5) {
                this.imageUri5 = data.getData();
                ImageEditingActivity.selectedSlot = 5;
                ImageEditingActivity.slotUri5 = this.imageUri5.toString();
                Picasso.with(getActivity()).load(this.imageUri5.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot5);
                this.imageSlot5.setTag(this.imageUri5);
                this.pendingChange5 = false;
                return;
            } else if (this.pendingChange6) {
                this.imageUri6 = data.getData();
                ImageEditingActivity.selectedSlot = 6;
                ImageEditingActivity.slotUri6 = this.imageUri6.toString();
                Picasso.with(getActivity()).load(this.imageUri6.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot6);
                this.imageSlot6.setTag(this.imageUri6);
                this.pendingChange6 = false;
                return;
            } else if (this.pendingChange7) {
                this.imageUri7 = data.getData();
                ImageEditingActivity.selectedSlot = 7;
                ImageEditingActivity.slotUri7 = this.imageUri7.toString();
                Picasso.with(getActivity()).load(this.imageUri7.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot7);
                this.imageSlot7.setTag(this.imageUri7);
                this.pendingChange7 = false;
                return;
            } else if (this.pendingChange8) {
                this.imageUri8 = data.getData();
                ImageEditingActivity.selectedSlot = 8;
                ImageEditingActivity.slotUri8 = this.imageUri8.toString();
                Picasso.with(getActivity()).load(this.imageUri8.toString()).resize(700, 700).placeholder(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).error(com.BelsaLix.treephotomacker.R.mipmap.ic_launcher).into(this.imageSlot8);
                this.imageSlot8.setTag(this.imageUri8);
                this.pendingChange8 = false;
                return;
            }
        } else if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 20:
                        // Nothing is reloaded unless isImageEdited is true on return. The edit
                        // handler cleared it before the editor started.
                        if (ImageEditingActivity.isImageEdited) {
                            // editSlotKey, set when the editor was launched, picks the slot.
                            // editImagePath then holds the path to load, which becomes the slot's
                            // tag and its slotUri.
                            if (ImageEditingActivity.editSlotKey.equals("img1")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), this.imageSlot1);
                                this.imageSlot1.setTag(ImageEditingActivity.editImagePath);
                                // Clearing the key right after use means a later result with
                                // isImageEdited true but no new key matches no slot.
                                ImageEditingActivity.editSlotKey = "";
                                ImageEditingActivity.slotUri1 = ImageEditingActivity.editImagePath.toString();
                            } else if (ImageEditingActivity.editSlotKey.equals("img2")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), this.imageSlot2);
                                this.imageSlot2.setTag(ImageEditingActivity.editImagePath);
                                ImageEditingActivity.editSlotKey = "";
                                ImageEditingActivity.slotUri2 = ImageEditingActivity.editImagePath.toString();
                            } else if (ImageEditingActivity.editSlotKey.equals("img3")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), this.imageSlot3);
                                this.imageSlot3.setTag(ImageEditingActivity.editImagePath);
                                ImageEditingActivity.editSlotKey = "";
                                ImageEditingActivity.slotUri3 = ImageEditingActivity.editImagePath.toString();
                            } else if (ImageEditingActivity.editSlotKey.equals("img4")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), this.imageSlot4);
                                this.imageSlot4.setTag(ImageEditingActivity.editImagePath);
                                ImageEditingActivity.editSlotKey = "";
                                ImageEditingActivity.slotUri4 = ImageEditingActivity.editImagePath.toString();
                            } else if (ImageEditingActivity.editSlotKey.equals("img5")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), this.imageSlot5);
                                this.imageSlot5.setTag(ImageEditingActivity.editImagePath);
                                ImageEditingActivity.editSlotKey = "";
                                ImageEditingActivity.slotUri5 = ImageEditingActivity.editImagePath.toString();
                            } else if (ImageEditingActivity.editSlotKey.equals("img6")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), this.imageSlot6);
                                this.imageSlot6.setTag(ImageEditingActivity.editImagePath);
                                ImageEditingActivity.editSlotKey = "";
                                ImageEditingActivity.slotUri6 = ImageEditingActivity.editImagePath.toString();
                            } else if (ImageEditingActivity.editSlotKey.equals("img7")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), this.imageSlot7);
                                this.imageSlot7.setTag(ImageEditingActivity.editImagePath);
                                ImageEditingActivity.editSlotKey = "";
                                ImageEditingActivity.slotUri7 = ImageEditingActivity.editImagePath.toString();
                            } else if (ImageEditingActivity.editSlotKey.equals("img8")) {
                                ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), this.imageSlot8);
                                this.imageSlot8.setTag(ImageEditingActivity.editImagePath);
                                ImageEditingActivity.editSlotKey = "";
                                ImageEditingActivity.slotUri8 = ImageEditingActivity.editImagePath.toString();
                            }
                            // This is cleared whether or not editSlotKey matched one of the eight
                            // slots.
                            ImageEditingActivity.isImageEdited = false;
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * Called on every slot for every drag event. Only ACTION_DROP acts: the target is the slot
     * view passed in, and the source comes from the DragState attached by DragStarter.
     */
    @Override // android.view.View.OnDragListener
    public boolean onDrag(View v, DragEvent event) {
        // On drop, swap the images and tags of the dragged view and the target view
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Both casts rely on drags starting from DragStarter on one of these ImageViews, the
            // only place in this class that starts a drag.
            ImageView receivingView = (ImageView) v;
            ImageView sendingView = (ImageView) ((DragState) event.getLocalState()).view;
            Drawable sendingDrawable = sendingView.getDrawable();
            // The source's drawable is held in a local before it is overwritten, so the two
            // pictures trade places instead of both ending up as the target's.
            sendingView.setImageDrawable(receivingView.getDrawable());
            receivingView.setImageDrawable(sendingDrawable);
            // Tags are swapped along with the drawables, so editing afterwards opens the path that
            // matches the picture now shown. Dropping a slot on itself leaves it unchanged. The
            // static slotUri fields and the imageUri fields then follow the tags.
            String receivingTag = v.getTag().toString();
            v.setTag(sendingView.getTag());
            sendingView.setTag(receivingTag);
            // All eight are rewritten from the tags, so only the two swapped slots actually change
            // value. A slot that received an empty tag stores an empty string, which bindViews
            // treats as empty.
            ImageEditingActivity.slotUri1 = this.imageSlot1.getTag().toString();
            ImageEditingActivity.slotUri2 = this.imageSlot2.getTag().toString();
            ImageEditingActivity.slotUri3 = this.imageSlot3.getTag().toString();
            ImageEditingActivity.slotUri4 = this.imageSlot4.getTag().toString();
            ImageEditingActivity.slotUri5 = this.imageSlot5.getTag().toString();
            ImageEditingActivity.slotUri6 = this.imageSlot6.getTag().toString();
            ImageEditingActivity.slotUri7 = this.imageSlot7.getTag().toString();
            ImageEditingActivity.slotUri8 = this.imageSlot8.getTag().toString();
            // For example, drop picked slot 2 (Uri tag) onto restored slot 5 (String tag).
            // Afterwards imageUri5 holds slot 2's Uri and imageUri2 is null, so a tap on slot 2
            // reaches the dialog through its now non-empty String tag.
            this.imageUri1 = this.imageSlot1.getTag() instanceof Uri ? (Uri) this.imageSlot1.getTag() : null;
            this.imageUri2 = this.imageSlot2.getTag() instanceof Uri ? (Uri) this.imageSlot2.getTag() : null;
            this.imageUri3 = this.imageSlot3.getTag() instanceof Uri ? (Uri) this.imageSlot3.getTag() : null;
            this.imageUri4 = this.imageSlot4.getTag() instanceof Uri ? (Uri) this.imageSlot4.getTag() : null;
            this.imageUri5 = this.imageSlot5.getTag() instanceof Uri ? (Uri) this.imageSlot5.getTag() : null;
            this.imageUri6 = this.imageSlot6.getTag() instanceof Uri ? (Uri) this.imageSlot6.getTag() : null;
            this.imageUri7 = this.imageSlot7.getTag() instanceof Uri ? (Uri) this.imageSlot7.getTag() : null;
            this.imageUri8 = this.imageSlot8.getTag() instanceof Uri ? (Uri) this.imageSlot8.getTag() : null;
            // A slot left empty by the drop goes back to the picker on its next tap.
            this.awaitingPick1 = this.awaitingPick2 = this.awaitingPick3 = this.awaitingPick4 = this.awaitingPick5 = this.awaitingPick6 = this.awaitingPick7 = this.awaitingPick8 = false;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot a drop
        // target. A view that returns false at drag start gets no further events for that drag,
        // including the drop.
        return true;
    }

    /**
     * Starts a platform drag from the long-pressed slot with an empty plain-text clip, the view's
     * own image as the shadow, and a DragState naming the source, which onDrag reads back through
     * getLocalState.
     */
    private final class DragStarter implements View.OnLongClickListener {
        private DragStarter() {
        }

        @Override // android.view.View.OnLongClickListener
        public boolean onLongClick(View view) {
            // With flags 0 the drag is not global, so only views in this app's windows receive it.
            // The clip carries no data because the source travels in the local state.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragState(view), 0);
            // Returning true consumes the long press, so the slot's click listener does not also
            // fire when the finger lifts.
            return true;
        }
    }

    /**
     * Holder passed as the drag's local state. Local state reaches only views in the activity that
     * started the drag, which is how onDrag gets the source view object directly.
     */
    class DragState {
        View view;

        DragState(View v) {
            this.view = v;
        }
    }

    /**
     * Only slot 1 opens the picker through here, with the static REQUEST_PICK_1 code of 1.
     */
    private void pickImageFromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_1);
    }
}
