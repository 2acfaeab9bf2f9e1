/*
 * Shows six image slots and keeps them in step with the static image paths held by
 * ImageEditingActivity. setupImages fills the slots from those paths. Each later change writes the
 * new path back to the matching static field and to the slot's tag: a gallery pick, a replacement
 * pick, a return from NewEditActivity or a drag-and-drop swap. A tap runs a per-slot state machine
 * over the uri, selected and changePending fields, which opens either the gallery picker or a
 * change/edit/cancel dialog. onActivityResult chooses the slot by request code, except for
 * replacement picks, which share one code and rely on the changePending flags.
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
 * Lint's NewApi check is turned off for the whole class, which covers calls here such as
 * setClipToOutline and View.startDrag.
 */
@SuppressLint("NewApi")
public class CollageFragment15 extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for a first pick into slot 1, also used by pickImage. It is static while the
     * other codes are instance fields. Its value must stay distinct from 20, 111 to 114, 200 and
     * 512, because onActivityResult tells slots apart by request code alone.
     */
    private static int requestImage1 = 1;

    /**
     * Inflated once in onCreateView; setupImages looks up every slot from it, so it must be set
     * before setupImages runs.
     */
    private View rootView;
    LinearLayout container;

    /**
     * Slots 1 to 6. Each is looked up as a ClippedImageView, and its tag holds the slot's current
     * image path: a String when loaded from a stored path or an edit, a Uri after a pick in this
     * fragment.
     */
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView imageView6;
    ImageView background;

    /**
     * Set from a picker result for the matching slot and recomputed on every drop. Each is
     * non-null only while its slot's tag is a Uri, and a non-null value makes a tap open the
     * dialog directly.
     */
    public Uri uri1;
    public Uri uri2;
    public Uri uri3;
    public Uri uri4;
    public Uri uri5;
    public Uri uri6;

    /**
     * Request codes for replacement picks, shared by all six slots, and for first picks into slots
     * 2 to 6; the edit screen uses the literal 20 instead of a field.
     */
    private int requestChangeImage = 200;
    private int requestImage2 = 512;
    private int requestImage3 = 111;
    private int requestImage4 = 112;
    private int requestImage5 = 113;
    private int requestImage6 = 114;

    /**
     * selectedN marks that slot N got a first tap while its uri was null, so the next tap goes to
     * the dialog; changePendingN names the slot a shared replacement pick should update. Example
     * for slot 3 starting empty: tap one opens the picker and sets selected3. After a successful
     * pick, tap two sees selected3, sets changePending3, opens the dialog and clears selected3.
     * Tap three finds uri3 non-null and opens the dialog again.
     */
    boolean changePending1 = false;
    private boolean selected1 = false;
    boolean changePending2 = false;
    private boolean selected2 = false;
    boolean changePending3 = false;
    private boolean selected3 = false;
    boolean changePending4 = false;
    private boolean selected4 = false;
    boolean changePending5 = false;
    private boolean selected5 = false;
    boolean changePending6 = false;
    private boolean selected6 = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(R.layout.collage_6_1, container, false);

        // Slots are wired and filled before the view is returned, so each recreation of the view
        // rebuilds them from the static paths.
        setupImages();
        return this.rootView;
    }

    /**
     * Adds nothing to the base behaviour; slots are refilled only when onCreateView runs again.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up the container, the background and six slots, attaches click, long-click and drag
     * listeners to each slot, then fills the slots from ImageEditingActivity.imagePath1 to
     * imagePath6. The cast to ClippedImageView throws ClassCastException if the layout gives one
     * of these ids another view type.
     */
    private void setupImages() {
        this.container = (LinearLayout) this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.background = (ImageView) this.rootView.findViewById(R.id.imgbg);
        this.imageView1 = (ClippedImageView) this.rootView.findViewById(R.id.image1);
        // Each slot gets its own DragStarter for the long click, while this fragment receives both
        // the taps and the drop events for all six slots.
        this.imageView1.setOnLongClickListener(new DragStarter());
        this.imageView1.setOnClickListener(this);
        this.imageView1.setOnDragListener(this);
        // Drawing is clipped to the view's outline, so a picture cannot spill past the slot's
        // shape.
        this.imageView1.setClipToOutline(true);

        this.imageView2 = (ClippedImageView) this.rootView.findViewById(R.id.image2);
        this.imageView2.setOnLongClickListener(new DragStarter());
        this.imageView2.setOnClickListener(this);
        this.imageView2.setOnDragListener(this);
        this.imageView2.setClipToOutline(true);

        this.imageView3 = (ClippedImageView) this.rootView.findViewById(R.id.image3);
        this.imageView3.setOnLongClickListener(new DragStarter());
        this.imageView3.setOnClickListener(this);
        this.imageView3.setOnDragListener(this);
        this.imageView3.setClipToOutline(true);

        this.imageView4 = (ClippedImageView) this.rootView.findViewById(R.id.image4);
        this.imageView4.setOnLongClickListener(new DragStarter());
        this.imageView4.setOnClickListener(this);
        this.imageView4.setOnDragListener(this);
        this.imageView4.setClipToOutline(true);

        this.imageView5 = (ClippedImageView) this.rootView.findViewById(R.id.image5);
        this.imageView5.setOnLongClickListener(new DragStarter());
        this.imageView5.setOnClickListener(this);
        this.imageView5.setOnDragListener(this);
        this.imageView5.setClipToOutline(true);

        this.imageView6 = (ClippedImageView) this.rootView.findViewById(R.id.image6);
        this.imageView6.setOnLongClickListener(new DragStarter());
        this.imageView6.setOnClickListener(this);
        this.imageView6.setOnDragListener(this);
        this.imageView6.setClipToOutline(true);

        // Every tag starts as an empty string, so the later getTag().toString() calls in onClick,
        // the dialog and onDrag find a value. An empty tag is what marks a slot as unfilled.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        imageView6.setTag("");

        // An empty path means no photo has been chosen for that slot yet
        if (!ImageEditingActivity.imagePath1.equalsIgnoreCase("")) {
            // The tag keeps the stored path as a String, not a Uri, so uri1 stays null and a tap
            // on this slot goes to the dialog rather than the picker.
            imageView1.setTag(ImageEditingActivity.imagePath1);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath1.toString(), imageView1);
        }

        // Slots 2 to 6 follow the same rule as slot 1; the order of setTag and loadImage differs
        // between slots, but the tag is set in the same block either way.
        if (!ImageEditingActivity.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath2.toString(), imageView2);
            imageView2.setTag(ImageEditingActivity.imagePath2);
        }

        if (!ImageEditingActivity.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath3.toString(), imageView3);

            imageView3.setTag(ImageEditingActivity.imagePath3);
        }

        if (!ImageEditingActivity.imagePath4.equalsIgnoreCase("")) {
            imageView4.setTag(ImageEditingActivity.imagePath4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath4.toString(), imageView4);
        }

        if (!ImageEditingActivity.imagePath5.equalsIgnoreCase("")) {
            imageView5.setTag(ImageEditingActivity.imagePath5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath5.toString(), imageView5);
        }

        if (!ImageEditingActivity.imagePath6.equalsIgnoreCase("")) {
            imageView6.setTag(ImageEditingActivity.imagePath6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath6.toString(), imageView6);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case first publishes its slot number in ImageEditingActivity.selectedPosition,
        // which the dialog's buttons read later to choose the slot. Then one of three paths runs.
        // A tap after a first tap opens the dialog for a change. A slot with no uri opens the
        // picker if its tag is empty, otherwise the dialog. A slot with a uri opens the dialog.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.selectedPosition = 1;
                if (this.selected1) {
                    // The dialog's change button recomputes these flags from selectedPosition, so
                    // what decides the target there is selectedPosition; each case clears only the
                    // flags it names.
                    this.changePending1 = true;
                    this.changePending2 = false;
                    showImageDialog();
                    this.selected1 = false;
                    return;
                } else if (this.uri1 == null) {
                    // A non-empty tag means the slot already shows an image from the stored paths,
                    // an edit or a drop, so there is something to change or edit.
                    if (this.imageView1.getTag().toString().equalsIgnoreCase("")) {
                        pickImage();
                    } else {
                        showImageDialog();
                    }
                    // Set even when the dialog was shown, so the following tap takes the change
                    // branch above; a canceled first pick clears it again in onActivityResult.
                    this.selected1 = true;
                    return;
                } else {
                    showImageDialog();
                    return;
                }
            case R.id.image2:
                ImageEditingActivity.selectedPosition = 2;
                if (this.selected2) {
                    this.changePending2 = true;
                    this.changePending1 = false;
                    showImageDialog();
                    this.selected2 = false;
                    return;
                } else if (this.uri2 == null) {
                    if (this.imageView2.getTag().toString().equalsIgnoreCase("")) {
                        // Slots 2 to 6 start the picker inline with their own request code, since
                        // pickImage is tied to requestImage1.
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage2);
                    } else {
                        showImageDialog();
                    }
                    this.selected2 = true;
                    return;
                } else {
                    showImageDialog();
                    return;
                }
            case R.id.image3:
                ImageEditingActivity.selectedPosition = 3;
                if (this.selected3) {
                    this.changePending2 = false;
                    this.changePending1 = false;
                    this.changePending3 = true;
                    showImageDialog();
                    this.selected3 = false;
                    return;
                } else if (this.uri3 == null) {
                    if (this.imageView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage3);
                    } else {
                        showImageDialog();
                    }
                    this.selected3 = true;
                    return;
                } else {
                    showImageDialog();
                    return;
                }
            case R.id.image4:
                ImageEditingActivity.selectedPosition = 4;
                if (this.selected4) {
                    this.changePending2 = false;
                    this.changePending1 = false;
                    this.changePending3 = false;
                    this.changePending4 = true;
                    showImageDialog();
                    this.selected4 = false;
                    return;
                } else if (this.uri4 == null) {
                    if (this.imageView4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage4);
                    } else {
                        showImageDialog();
                    }
                    this.selected4 = true;
                    return;
                } else {
                    showImageDialog();
                    return;
                }
            case R.id.image5:
                ImageEditingActivity.selectedPosition = 5;
                if (this.selected5) {
                    this.changePending2 = false;
                    this.changePending1 = false;
                    this.changePending3 = false;
                    this.changePending4 = false;
                    this.changePending5 = true;
                    showImageDialog();
                    this.selected5 = false;
                    return;
                } else if (this.uri5 == null) {
                    if (this.imageView5.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage5);
                    } else {
                        showImageDialog();
                    }
                    this.selected5 = true;
                    return;
                } else {
                    showImageDialog();
                    return;
                }
            case R.id.image6:
                ImageEditingActivity.selectedPosition = 6;
                // Slot 6 clears every other changePending flag here, while lower-numbered slots
                // clear fewer; the change button's recomputation overrides all six anyway.
                if (this.selected6) {
                    this.changePending2 = false;
                    this.changePending1 = false;
                    this.changePending3 = false;
                    this.changePending4 = false;
                    this.changePending5 = false;
                    this.changePending6 = true;
                    showImageDialog();
                    this.selected6 = false;
                    return;
                } else if (this.uri6 == null) {
                    if (this.imageView6.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage6);
                    } else {
                        showImageDialog();
                    }
                    this.selected6 = true;
                    return;
                } else {
                    showImageDialog();
                    return;
                }
            // Any other view id is ignored; only the six slots register this fragment as their
            // click listener.
            default:
                return;
        }
    }

    /**
     * Builds a new dialog on every call with three actions: change opens the picker with the
     * shared replacement code, edit hands the slot's path to NewEditActivity, and cancel just
     * closes. Change and edit act on whichever slot ImageEditingActivity.selectedPosition names
     * when the button is tapped.
     */
    private void showImageDialog() {
        final Dialog dialog = new Dialog(getActivity());
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.custom_dialog);
        TextView btnedit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView cancel = (TextView) dialog.findViewById(R.id.txtcancel);
        ((TextView) dialog.findViewById(R.id.txtchangeimage)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All slots share one change request code. The target slot comes from the
                // changePending flags, set here from selectedPosition.
                changePending1 = ImageEditingActivity.selectedPosition == 1;
                changePending2 = ImageEditingActivity.selectedPosition == 2;
                changePending3 = ImageEditingActivity.selectedPosition == 3;
                changePending4 = ImageEditingActivity.selectedPosition == 4;
                changePending5 = ImageEditingActivity.selectedPosition == 5;
                changePending6 = ImageEditingActivity.selectedPosition == 6;
                // With at most one flag true, the RESULT_OK branch for requestChangeImage updates
                // exactly that slot; a selectedPosition outside 1 to 6 leaves all six false and
                // the result updates nothing.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestChangeImage);
                dialog.dismiss();
            }
        });
        btnedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editImageKey and editImagePath are static, so they keep their values while
                // NewEditActivity runs; onActivityResult later uses the key, not selectedPosition,
                // to choose the slot to update.
                if (ImageEditingActivity.selectedPosition == 1) {
                    ImageEditingActivity.editImageKey = "img1";
                    // The path is the tag's string form, so a Uri tag from a pick is passed as its
                    // URI string.
                    ImageEditingActivity.editImagePath = imageView1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedPosition == 2) {
                    ImageEditingActivity.editImageKey = "img2";
                    ImageEditingActivity.editImagePath = imageView2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedPosition == 3) {
                    ImageEditingActivity.editImageKey = "img3";
                    ImageEditingActivity.editImagePath = imageView3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedPosition == 4) {
                    ImageEditingActivity.editImageKey = "img4";
                    ImageEditingActivity.editImagePath = imageView4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedPosition == 5) {
                    ImageEditingActivity.editImageKey = "img5";
                    ImageEditingActivity.editImagePath = imageView5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedPosition == 6) {
                    ImageEditingActivity.editImageKey = "img6";
                    ImageEditingActivity.editImagePath = imageView6.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }

                // isImageEdited is cleared after the editor is started but before any result can
                // arrive. The result handler treats a true value as a finished edit.
                ImageEditingActivity.isImageEdited = false;

                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // show() runs before the window attributes change. Copying the current attributes first
        // means only the width and height set below differ from the dialog's own.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = -1;
        lp.height = -2;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this branch checks data for null before reading
        // it. A successful pick records the URI in the per-slot path, the shared image list and
        // the view tag, and it shows the picture at 700x700 with the launcher icon as placeholder
        // and error image.
        if (requestCode == requestImage1 && resultCode == Activity.RESULT_OK && data != null) {
            this.uri1 = data.getData();
            ImageEditingActivity.selectedPosition = 1;
            ImageEditingActivity.imagePath1 = this.uri1.toString();
            // Only first picks append to imageList; a replacement pick changes the slot's path and
            // tag but adds nothing to the list.
            ImageEditingActivity.imageList.add(this.uri1.toString());
            Picasso.with(getActivity()).load(this.uri1.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView1);
            // The tag is the Uri object itself, which onDrag later recognises with instanceof to
            // rebuild uri1.
            this.imageView1.setTag(this.uri1);
        } else if (requestCode == this.requestImage2 && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 6 repeat slot 1's steps with their own request code; here the imageList
            // append comes after setTag, which does not change the outcome.
            this.uri2 = data.getData();
            ImageEditingActivity.selectedPosition = 2;
            ImageEditingActivity.imagePath2 = this.uri2.toString();
            Picasso.with(getActivity()).load(this.uri2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView2);
            this.imageView2.setTag(this.uri2);
            ImageEditingActivity.imageList.add(this.uri2.toString());
        } else if (requestCode == this.requestImage3 && resultCode == Activity.RESULT_OK) {
            this.uri3 = data.getData();
            ImageEditingActivity.selectedPosition = 3;
            ImageEditingActivity.imagePath3 = this.uri3.toString();
            Picasso.with(getActivity()).load(this.uri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView3);
            this.imageView3.setTag(this.uri3);
            ImageEditingActivity.imageList.add(this.uri3.toString());
        } else if (requestCode == this.requestImage4 && resultCode == Activity.RESULT_OK) {
            this.uri4 = data.getData();
            ImageEditingActivity.selectedPosition = 4;
            ImageEditingActivity.imagePath4 = this.uri4.toString();
            Picasso.with(getActivity()).load(this.uri4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView4);
            this.imageView4.setTag(this.uri4);
            ImageEditingActivity.imageList.add(this.uri4.toString());
        } else if (requestCode == this.requestImage5 && resultCode == Activity.RESULT_OK) {
            this.uri5 = data.getData();
            ImageEditingActivity.selectedPosition = 5;
            ImageEditingActivity.imagePath5 = this.uri5.toString();
            Picasso.with(getActivity()).load(this.uri5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView5);
            this.imageView5.setTag(this.uri5);
            ImageEditingActivity.imageList.add(this.uri5.toString());
        } else if (requestCode == this.requestImage6 && resultCode == Activity.RESULT_OK) {
            this.uri6 = data.getData();
            ImageEditingActivity.selectedPosition = 6;
            ImageEditingActivity.imagePath6 = this.uri6.toString();
            Picasso.with(getActivity()).load(this.uri6.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView6);
            this.imageView6.setTag(this.uri6);
            ImageEditingActivity.imageList.add(this.uri6.toString());
        } else if (requestCode == requestImage1 && resultCode == Activity.RESULT_CANCELED) {
            // A canceled first pick only clears selected1, so the next tap on the still-empty slot
            // opens the picker again instead of the dialog.
            this.selected1 = false;
        } else if (requestCode == this.requestImage2 && resultCode == Activity.RESULT_CANCELED) {
            this.selected2 = false;
        } else if (requestCode == this.requestImage3 && resultCode == Activity.RESULT_CANCELED) {
            this.selected3 = false;
        } else if (requestCode == this.requestImage4 && resultCode == Activity.RESULT_CANCELED) {
            this.selected4 = false;
        } else if (requestCode == this.requestImage5 && resultCode == Activity.RESULT_CANCELED) {
            this.selected5 = false;
        } else if (requestCode == this.requestImage6 && resultCode == Activity.RESULT_CANCELED) {
            this.selected6 = false;
        } else if (requestCode == this.requestChangeImage && resultCode == Activity.RESULT_OK) {
            // The first true flag wins; because the change button sets at most one, that slot gets
            // the new Uri, and its flag is cleared so it does not carry over to the next
            // replacement.
            if (this.changePending1) {
                this.uri1 = data.getData();
                // selectedPosition is reset to the updated slot, the same as after a first pick.
                ImageEditingActivity.selectedPosition = 1;
                ImageEditingActivity.imagePath1 = this.uri1.toString();
                Picasso.with(getActivity()).load(this.uri1.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView1);
                this.imageView1.setTag(this.uri1);
                this.changePending1 = false;
            } else if (this.changePending2) {
                this.uri2 = data.getData();
                ImageEditingActivity.selectedPosition = 2;
                ImageEditingActivity.imagePath2 = this.uri2.toString();
                Picasso.with(getActivity()).load(this.uri2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView2);
                this.imageView2.setTag(this.uri2);
                this.changePending2 = false;
            } else if (this.changePending3) {
                this.uri3 = data.getData();
                ImageEditingActivity.selectedPosition = 3;
                ImageEditingActivity.imagePath3 = this.uri3.toString();
                Picasso.with(getActivity()).load(this.uri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView3);
                this.imageView3.setTag(this.uri3);
                this.changePending3 = false;
            } else if (this.changePending4) {
                this.uri4 = data.getData();
                ImageEditingActivity.selectedPosition = 4;
                ImageEditingActivity.imagePath4 = this.uri4.toString();
                Picasso.with(getActivity()).load(this.uri4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView4);
                this.imageView4.setTag(this.uri4);
                this.changePending4 = false;
            } else if (this.changePending5) {
                this.uri5 = data.getData();
                ImageEditingActivity.selectedPosition = 5;
                ImageEditingActivity.imagePath5 = this.uri5.toString();
                Picasso.with(getActivity()).load(this.uri5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView5);
                this.imageView5.setTag(this.uri5);
                this.changePending5 = false;
            } else if (this.changePending6) {
                this.uri6 = data.getData();
                ImageEditingActivity.selectedPosition = 6;
                ImageEditingActivity.imagePath6 = this.uri6.toString();
                Picasso.with(getActivity()).load(this.uri6.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(this.imageView6);
                this.imageView6.setTag(this.uri6);
                this.changePending6 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Request code 20 is the edit screen started from the dialog; any other code that
            // reaches this switch is ignored.
            switch (requestCode) {
                case 20:
                    // isImageEdited is reset to false just before the editor is launched. The slot is
                    // therefore updated only if the editor sets it to true again.
                    if (ImageEditingActivity.isImageEdited) {
                        if (ImageEditingActivity.editImageKey.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView1);
                            this.imageView1.setTag(ImageEditingActivity.editImagePath);
                            // Clearing the key after use means a later code-20 result with no new
                            // edit key matches none of the six slots.
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath1 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editImageKey.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView2);
                            this.imageView2.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.imagePath2 = ImageEditingActivity.editImagePath;
                            ImageEditingActivity.editImageKey = "";
                        } else if (ImageEditingActivity.editImageKey.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView3);
                            this.imageView3.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath3 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editImageKey.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView4);
                            this.imageView4.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath4 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editImageKey.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView5);
                            // The tag is a String here, as in slots 1 to 4, so the next drop sets
                            // uri5 to null and a tap then goes to the dialog, not the picker.
                            this.imageView5.setTag(ImageEditingActivity.editImagePath.toString());
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath5 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editImageKey.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView6);
                            this.imageView6.setTag(ImageEditingActivity.editImagePath.toString());
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath6 = ImageEditingActivity.editImagePath;
                        }
                        // Reset so that a later RESULT_OK for code 20 updates nothing unless the
                        // editor sets the flag again.
                        ImageEditingActivity.isImageEdited = false;
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public boolean onDrag(View receiverView, DragEvent dragEvent) {
        // On DragEvent.ACTION_DROP the slot dropped on swaps its drawable and its tag
        // with the slot the drag began in, so the path each slot reports stays matched to the
        // picture it shows.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            // Both casts expect the receiver and the drag source to be ImageViews and the local
            // state to be a DragState, which is what DragStarter provides for these slots.
            ImageView receiverImageView = (ImageView) receiverView;
            ImageView sentImageView = (ImageView) ((DragState) dragEvent.getLocalState()).view;
            Drawable sentDrawable = sentImageView.getDrawable();
            sentImageView.setImageDrawable(receiverImageView.getDrawable());
            receiverImageView.setImageDrawable(sentDrawable);
            // The receiver's tag is read as a String before being overwritten; the sender gets
            // that String even if the receiver held a Uri, while the receiver gets the sender's
            // tag object as is. Example: dragging slot 2 (Uri tag) onto slot 5 (String path)
            // leaves uri5 set and uri2 null; dragging slot 5 onto slot 2 instead turns the Uri
            // into a String, leaving both null.
            String receiverTag = receiverView.getTag().toString();
            receiverView.setTag(sentImageView.getTag());
            sentImageView.setTag(receiverTag);
            // All six static paths are rewritten from the tags, not just the two swapped slots, so
            // each path matches its slot after any drop.
            ImageEditingActivity.imagePath1 = this.imageView1.getTag().toString();
            ImageEditingActivity.imagePath2 = this.imageView2.getTag().toString();
            ImageEditingActivity.imagePath3 = this.imageView3.getTag().toString();
            ImageEditingActivity.imagePath4 = this.imageView4.getTag().toString();
            ImageEditingActivity.imagePath5 = this.imageView5.getTag().toString();
            ImageEditingActivity.imagePath6 = this.imageView6.getTag().toString();
            // A uri stays non-null only where the tag is still a Uri object; slots whose tag
            // became a String get null and fall back to the tag check in onClick.
            this.uri1 = this.imageView1.getTag() instanceof Uri ? (Uri) this.imageView1.getTag() : null;
            this.uri2 = this.imageView2.getTag() instanceof Uri ? (Uri) this.imageView2.getTag() : null;
            this.uri3 = this.imageView3.getTag() instanceof Uri ? (Uri) this.imageView3.getTag() : null;
            this.uri4 = this.imageView4.getTag() instanceof Uri ? (Uri) this.imageView4.getTag() : null;
            this.uri5 = this.imageView5.getTag() instanceof Uri ? (Uri) this.imageView5.getTag() : null;
            this.uri6 = this.imageView6.getTag() instanceof Uri ? (Uri) this.imageView6.getTag() : null;
            // A slot left empty by the drop goes back to the picker on its next tap.
            this.selected1 = this.selected2 = this.selected3 = this.selected4 = this.selected5 = this.selected6 = false;
        }
        // Returning true for every event, the drag-start event included, keeps each slot receiving
        // events, the drop among them, for the rest of the drag.
        return true;
    }

    /**
     * Only slot 1 uses this helper; its result arrives under requestImage1.
     */
    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestImage1);
    }


    /**
     * Long-press handler that starts a drag with a shadow drawn from the pressed view and a
     * DragState naming that view as the source; onDrag reads the source from the local state, not
     * from the clip data.
     */
    private final class DragStarter implements View.OnLongClickListener {
        private DragStarter() {
        }

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragState(view), 0);
            // Returning true consumes the long press, so releasing it does not also fire onClick
            // and open the picker or dialog.
            return true;
        }
    }

    /**
     * Local drag state handed to startDrag and read back in onDrag through getLocalState; it holds
     * the source slot that the drop target swaps with.
     */
    class DragState {
        View view;

        DragState(View theView) {
            this.view = theView;
        }
    }
}
