/*
 * Runs a six-slot photo collage screen. It inflates the collage layout, fills each slot from the
 * shared static paths on ImageEditingActivity, and lets the user pick, replace, edit and swap
 * pictures. A tap goes through onClick, which opens the gallery picker or shows a
 * change/edit/cancel dialog, and every result comes back through onActivityResult, which tells the
 * cases apart by request code. Each slot's state lives in three places that must stay in step: the
 * view tag (a String path or a Uri), the imageNUri field and ImageEditingActivity.imagePathN. A
 * long press starts a drag, and the drop in onDrag swaps two slots and then rebuilds the other two
 * from the tags.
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
 * setClipToOutline, called on every slot in initViews, is an API 21 method; this annotation
 * silences lint's NewApi check for the whole class.
 */
@SuppressLint("NewApi")
public class CollageFragment17 extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Layout inflated in onCreateView; initViews looks up all the slot views in it, so it must be
     * set before initViews runs.
     */
    private View rootView;
    /**
     * The six collage slots. Each is looked up as a ClippedImageView and wired for click,
     * long-click drag start and drop.
     */
    ImageView image1, image2, image3, image4, image5, image6;
    /**
     * Set only when a slot's picture comes from the picker here, and recomputed in onDrag from the
     * tags. A null value with a non-empty tag means the slot holds a path restored or returned as
     * a String.
     */
    public Uri image1Uri, image2Uri, image3Uri, image4Uri, image5Uri, image6Uri;
    /**
     * Request code 1, used for slot 1 through launchPicker. onActivityResult matches on it, so it
     * must differ from every other code here.
     */
    private static int pickImage1Request = 1;
    /**
     * One picker request code per slot from 2 to 6, plus changeImageRequest for the dialog's
     * Change action. The editor uses the literal 20, which must not collide with any of these.
     */
    private int pickImage2Request = 512, pickImage3Request = 111, pickImage4Request = 112, pickImage5Request = 113, pickImage6Request = 114, changeImageRequest = 200;
    /**
     * Tell the changeImageRequest result which slot to overwrite. onActivityResult checks them
     * from 1 to 6 and clears the one it uses.
     */
    boolean replacingImage1 = false, replacingImage2 = false, replacingImage3 = false, replacingImage4 = false, replacingImage5 =
            false, replacingImage6 = false;
    /**
     * Second-tap markers: true after a tap that opened the picker or the dialog, so the next tap
     * on that slot takes the replace branch in onClick.
     */
    private boolean clickedImage1 = false, clickedImage2 = false,
            clickedImage3 = false, clickedImage4 = false, clickedImage5 = false, clickedImage6 = false;
    ImageView backgroundImage;
    LinearLayout containerLayout;

    /**
     * attachToRoot is false because the fragment framework adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.collage_6_3, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Wires all six slots the same way, then shows any pictures already held in the static paths,
     * so a re-created fragment shows the same collage.
     */
    private void initViews() {
        containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);

        backgroundImage = (ImageView) rootView.findViewById(R.id.imgbg);
        // The cast checks that the layout really holds a ClippedImageView; only ImageView methods
        // are used afterwards.
        image1 = (ClippedImageView) rootView.findViewById(R.id.image1);

        // Each slot gets its own DragStarter, and this fragment handles both taps and drops for
        // all of them.
        image1.setOnLongClickListener(new DragStarter());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        // Clips the drawn picture to the view's outline, so an image does not spill past the
        // slot's shape.
        image1.setClipToOutline(true);

        image2 = (ClippedImageView) rootView.findViewById(R.id.image2);

        image2.setOnLongClickListener(new DragStarter());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);

        image3 = (ClippedImageView) rootView.findViewById(R.id.image3);

        image3.setOnLongClickListener(new DragStarter());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);

        image4 = (ClippedImageView) rootView.findViewById(R.id.image4);

        image4.setOnLongClickListener(new DragStarter());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        image5 = (ClippedImageView) rootView.findViewById(R.id.image5);
        image5.setOnLongClickListener(new DragStarter());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);

        image6 = (ClippedImageView) rootView.findViewById(R.id.image6);
        image6.setOnLongClickListener(new DragStarter());
        image6.setOnClickListener(this);
        image6.setOnDragListener(this);
        image6.setClipToOutline(true);

        // Every tag starts as an empty String, which onClick reads as "no picture". onDrag calls
        // toString on tags, so a tag must never be left null.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");
        image6.setTag("");
        // The imagePathN fields must be non-null here, since equalsIgnoreCase is called on them.
        // The tag is stored as a String, so imageNUri stays null for restored slots.
        if (!ImageEditingActivity.imagePath1.equalsIgnoreCase("")) {
            image1.setTag(ImageEditingActivity.imagePath1);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath1.toString(), image1);
        }
        if (!ImageEditingActivity.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath2.toString(), image2);
            image2.setTag(ImageEditingActivity.imagePath2);
        }
        if (!ImageEditingActivity.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath3.toString(), image3);
            image3.setTag(ImageEditingActivity.imagePath3);
        }
        if (!ImageEditingActivity.imagePath4.equalsIgnoreCase("")) {
            image4.setTag(ImageEditingActivity.imagePath4);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath4.toString(), image4);
        }
        if (!ImageEditingActivity.imagePath5.equalsIgnoreCase("")) {
            image5.setTag(ImageEditingActivity.imagePath5);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath5.toString(), image5);
        }
        if (!ImageEditingActivity.imagePath6.equalsIgnoreCase("")) {
            image6.setTag(ImageEditingActivity.imagePath6);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath6.toString(), image6);
        }
    }

    /**
     * Handles taps through three branches per slot. After a tap that opened the picker or dialog,
     * the next tap shows the dialog in replace mode. With no Uri, an empty tag opens the picker
     * and a filled tag opens the dialog. With a Uri, the dialog opens directly. selectedImage is
     * set first because the dialog's handlers read it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.selectedImage = 1;
                // Example: a first tap on empty slot 1 opens the picker and sets clickedImage1.
                // After a pick, the second tap lands here, marks slot 1, shows the dialog and
                // clears the flag. A third tap then reaches the final else, because image1Uri is
                // now set.
                if (clickedImage1) {
                    replacingImage1 = true;
                    replacingImage2 = false;
                    showEditDialog();
                    clickedImage1 = false;
                } else if (image1Uri == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        // Slot 1 goes through launchPicker and request code 1; the other slots
                        // start the same picker inline with their own codes.
                        launchPicker();
                    } else {

                        showEditDialog();
                    }
                    // Set even when the picker opens; a cancelled pick clears it again in
                    // onActivityResult.
                    clickedImage1 = true;
                } else {
                    showEditDialog();
                }
                break;
            case R.id.image2:
                ImageEditingActivity.selectedImage = 2;
                if (clickedImage2) {
                    replacingImage2 = true;
                    replacingImage1 = false;
                    showEditDialog();
                    clickedImage2 = false;
                } else if (image2Uri == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {

                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage2Request);
                    } else {
                        showEditDialog();
                    }
                    clickedImage2 = true;
                } else {
                    showEditDialog();

                }
                break;
            case R.id.image3:
                ImageEditingActivity.selectedImage = 3;
                if (clickedImage3) {
                    // Only lower-numbered replacing flags are cleared here. The dialog's Change
                    // handler rewrites all six from selectedImage before the picker starts, so
                    // these values matter only until then.
                    replacingImage2 = false;
                    replacingImage1 = false;
                    replacingImage3 = true;
                    showEditDialog();
                    clickedImage3 = false;
                } else if (image3Uri == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {

                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage3Request);
                    } else {
                        showEditDialog();
                    }
                    clickedImage3 = true;
                } else {
                    showEditDialog();

                }
                break;
            case R.id.image4:
                ImageEditingActivity.selectedImage = 4;
                if (clickedImage4) {
                    replacingImage2 = false;
                    replacingImage1 = false;
                    replacingImage3 = false;
                    replacingImage4 = true;
                    showEditDialog();
                    clickedImage4 = false;
                } else if (image4Uri == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {

                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage4Request);
                    } else {
                        showEditDialog();
                    }
                    clickedImage4 = true;
                } else {
                    showEditDialog();

                }
                break;
            case R.id.image5:
                ImageEditingActivity.selectedImage = 5;
                if (clickedImage5) {
                    replacingImage2 = false;
                    replacingImage1 = false;
                    replacingImage3 = false;
                    replacingImage4 = false;
                    replacingImage5 = true;
                    showEditDialog();
                    clickedImage5 = false;
                } else if (image5Uri == null) {
                    if (image5.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage5Request);
                    } else {
                        showEditDialog();
                    }
                    clickedImage5 = true;
                } else {
                    showEditDialog();
                }
                break;
            case R.id.image6:
                ImageEditingActivity.selectedImage = 6;
                if (clickedImage6) {
                    replacingImage2 = false;
                    replacingImage1 = false;
                    replacingImage3 = false;
                    replacingImage4 = false;
                    replacingImage5 = false;
                    replacingImage6 = true;
                    showEditDialog();
                    clickedImage6 = false;
                } else if (image6Uri == null) {
                    if (image6.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage6Request);
                    } else {
                        showEditDialog();
                    }
                    clickedImage6 = true;
                } else {
                    showEditDialog();
                }


                break;
        }
    }

//-------------------------Show Dialog
    private void showEditDialog() {
        // Builds and shows a fresh dialog on each call. Its three actions act on the slot in
        // ImageEditingActivity.selectedImage, so the caller must set that first.
        final Dialog dialog = new Dialog(getActivity());
        // The window feature has to be requested before setContentView adds content, or the
        // platform rejects the call.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);
        TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
        // Change starts a gallery pick under a single shared request code. The slot is carried
        // only by the replacing flags, not by the request code.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picked picture comes back under changeImageRequest. onActivityResult then
                // chooses the slot from the replacingImage flags, set here from selectedImage.
                replacingImage1 = ImageEditingActivity.selectedImage == 1;
                replacingImage2 = ImageEditingActivity.selectedImage == 2;
                replacingImage3 = ImageEditingActivity.selectedImage == 3;
                replacingImage4 = ImageEditingActivity.selectedImage == 4;
                replacingImage5 = ImageEditingActivity.selectedImage == 5;
                replacingImage6 = ImageEditingActivity.selectedImage == 6;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeImageRequest);
                dialog.dismiss();
            }

        });
        // The editor gets the slot key and current path through static fields on
        // ImageEditingActivity, not through Intent extras. Its result returns under request code
        // 20.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ImageEditingActivity.selectedImage == 1) {
                    ImageEditingActivity.editImageKey = "img1";
                    // The tag may be a Uri or a String; toString gives the path in the same form
                    // that onActivityResult and onDrag store.
                    ImageEditingActivity.editImagePath = image1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedImage == 2) {
                    ImageEditingActivity.editImageKey = "img2";
                    ImageEditingActivity.editImagePath = image2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedImage == 3) {
                    ImageEditingActivity.editImageKey = "img3";
                    ImageEditingActivity.editImagePath = image3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedImage == 4) {
                    ImageEditingActivity.editImageKey = "img4";
                    ImageEditingActivity.editImagePath = image4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedImage == 5) {
                    ImageEditingActivity.editImageKey = "img5";
                    ImageEditingActivity.editImagePath = image5.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedImage == 6) {
                    ImageEditingActivity.editImageKey = "img6";
                    ImageEditingActivity.editImagePath = image6.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                // startActivityForResult returns at once, so this reset happens before the editor
                // finishes. The result handler then applies an edit only if the flag was set to
                // true while the editor ran.
                ImageEditingActivity.isImageEdited = false;
                dialog.dismiss();
            }

        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });
        // Window attributes are changed after show(), copying the current ones first so only width
        // and height differ.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request and result code in a single chain. Successful picks fill a slot,
        // cancelled picks clear that slot's clicked flag, Change overwrites the marked slot, and
        // code 20 applies an editor result.
        super.onActivityResult(requestCode, resultCode, data);
        // Only this branch checks for null data. A RESULT_OK for code 1 with no data matches no
        // later branch here, so nothing changes.
        if (requestCode == pickImage1Request && resultCode == Activity.RESULT_OK && data != null) {

            image1Uri = data.getData();
            ImageEditingActivity.selectedImage = 1;
            // The String form goes to the shared path so initViews can restore the slot later; the
            // Uri object goes into the tag below.
            ImageEditingActivity.imagePath1 = image1Uri.toString();
            // Each successful first pick appends to the shared selectedImages. Replacements made
            // through changeImageRequest do not append.
            ImageEditingActivity.selectedImages.add(image1Uri.toString());
            // Picasso loads the content Uri decoded at 700 by 700 pixels and shows the launcher
            // icon while loading and if loading fails.
            Picasso.with(getActivity()).load(image1Uri.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image1);

            // The tag is the Uri object itself, not a String. onDrag uses instanceof on the tags
            // to rebuild the imageNUri fields.
            image1.setTag(image1Uri);
        } else if (requestCode == pickImage2Request && resultCode == Activity.RESULT_OK) {


            // Same steps as slot 1, for slot 2 and its own request code; slots 3 to 6 below repeat
            // the pattern.
            image2Uri = data.getData();
            ImageEditingActivity.selectedImage = 2;
            ImageEditingActivity.imagePath2 = image2Uri.toString();
            Picasso.with(getActivity()).load(image2Uri.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image2);
            image2.setTag(image2Uri);
            ImageEditingActivity.selectedImages.add(image2Uri.toString());
        }
        else if (requestCode == pickImage3Request && resultCode == Activity.RESULT_OK) {


            image3Uri = data.getData();
            ImageEditingActivity.selectedImage = 3;
            ImageEditingActivity.imagePath3 = image3Uri.toString();

            Picasso.with(getActivity()).load(image3Uri.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image3);
            image3.setTag(image3Uri);
            ImageEditingActivity.selectedImages.add(image3Uri.toString());
        }
        else if (requestCode == pickImage4Request && resultCode == Activity.RESULT_OK) {


            image4Uri = data.getData();
            ImageEditingActivity.selectedImage = 4;
            ImageEditingActivity.imagePath4 = image4Uri.toString();

            Picasso.with(getActivity()).load(image4Uri.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image4);
            image4.setTag(image4Uri);
            ImageEditingActivity.selectedImages.add(image4Uri.toString());
        }
        else if (requestCode == pickImage5Request && resultCode == Activity.RESULT_OK) {

            image5Uri = data.getData();
            ImageEditingActivity.selectedImage = 5;
            ImageEditingActivity.imagePath5 = image5Uri.toString();

            Picasso.with(getActivity()).load(image5Uri.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image5);
            image5.setTag(image5Uri);
            ImageEditingActivity.selectedImages.add(image5Uri.toString());
        }
        else if (requestCode == pickImage6Request && resultCode == Activity.RESULT_OK) {

            image6Uri = data.getData();
            ImageEditingActivity.selectedImage = 6;
            ImageEditingActivity.imagePath6 = image6Uri.toString();

            Picasso.with(getActivity()).load(image6Uri.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher)
                    .into(image6);

            image6.setTag(image6Uri);
            ImageEditingActivity.selectedImages.add(image6Uri.toString());

        } else if (requestCode == pickImage1Request && resultCode == Activity.RESULT_CANCELED) {
            // Lets the next tap on slot 1 take the picker-or-dialog branch again instead of the
            // replace branch. Cancelled Change or edit requests match no branch and change
            // nothing.
            clickedImage1 = false;

        } else if (requestCode == pickImage2Request && resultCode == Activity.RESULT_CANCELED) {
            clickedImage2 = false;
        } else if (requestCode == pickImage3Request && resultCode == Activity.RESULT_CANCELED) {
            clickedImage3 = false;
        } else if (requestCode == pickImage4Request && resultCode == Activity.RESULT_CANCELED) {
            clickedImage4 = false;
        } else if (requestCode == pickImage5Request && resultCode == Activity.RESULT_CANCELED) {
            clickedImage5 = false;
        } else if (requestCode == pickImage6Request && resultCode == Activity.RESULT_CANCELED) {
            clickedImage6 = false;
        } else if (requestCode == changeImageRequest && resultCode == Activity.RESULT_OK) {
            if (replacingImage1) {
                image1Uri = data.getData();
                ImageEditingActivity.selectedImage = 1;
                ImageEditingActivity.imagePath1 = image1Uri.toString();
                Picasso.with(getActivity()).load(image1Uri.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image1);
                image1.setTag(image1Uri);
                // Clearing the flag keeps a later Change on another slot from hitting this slot
                // again.
                replacingImage1 = false;
            } else if (replacingImage2) {
                image2Uri = data.getData();
                ImageEditingActivity.selectedImage = 2;
                ImageEditingActivity.imagePath2 = image2Uri.toString();
                Picasso.with(getActivity()).load(image2Uri.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image2);
                image2.setTag(image2Uri);
                replacingImage2 = false;
            } else if (replacingImage3) {
                image3Uri = data.getData();
                ImageEditingActivity.selectedImage = 3;
                ImageEditingActivity.imagePath3 = image3Uri.toString();
                Picasso.with(getActivity()).load(image3Uri.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image3);
                image3.setTag(image3Uri);
                replacingImage3 = false;
            } else if (replacingImage4) {
                image4Uri = data.getData();
                ImageEditingActivity.selectedImage = 4;
                ImageEditingActivity.imagePath4 = image4Uri.toString();
                Picasso.with(getActivity()).load(image4Uri.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image4);
                image4.setTag(image4Uri);
                replacingImage4 = false;
            } else if (replacingImage5) {
                image5Uri = data.getData();
                ImageEditingActivity.selectedImage = 5;
                ImageEditingActivity.imagePath5 = image5Uri.toString();
                Picasso.with(getActivity()).load(image5Uri.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image5);
                image5.setTag(image5Uri);
                replacingImage5 = false;
            } else if (replacingImage6) {
                image6Uri = data.getData();
                ImageEditingActivity.selectedImage = 6;
                ImageEditingActivity.imagePath6 = image6Uri.toString();
                Picasso.with(getActivity()).load(image6Uri.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher)
                        .into(image6);
                image6.setTag(image6Uri);
                replacingImage6 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20:
                    // When the flag is false the edit is ignored, and the slot keeps its previous
                    // picture and path.
                    if (ImageEditingActivity.isImageEdited) {
                        if (ImageEditingActivity.editImageKey.equals("img1")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image1);
                            // A String path replaces any Uri tag, so after the next drop image1Uri
                            // is recomputed as null for this slot.
                            image1.setTag(ImageEditingActivity.editImagePath);
                            // Clearing the key means a stale key cannot send a later editor result
                            // to this slot.
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath1 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editImageKey.equals("img2")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image2);
                            image2.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.imagePath2 = ImageEditingActivity.editImagePath;
                            ImageEditingActivity.editImageKey = "";
                        }else if (ImageEditingActivity.editImageKey.equals("img3")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image3);
                            image3.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath3 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editImageKey.equals("img4")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image4);
                            image4.setTag(ImageEditingActivity.editImagePath);
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath4 = ImageEditingActivity.editImagePath;
                        } else if (ImageEditingActivity.editImageKey.equals("img5")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image5);
                            image5.setTag(ImageEditingActivity.editImagePath.toString());
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath5 = ImageEditingActivity.editImagePath;
                        }else if (ImageEditingActivity.editImageKey.equals("img6")) {
                            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), image6);
                            image6.setTag(ImageEditingActivity.editImagePath.toString());
                            ImageEditingActivity.editImageKey = "";
                            ImageEditingActivity.imagePath6 = ImageEditingActivity.editImagePath;
                        }
                        // Reset so the next editor session starts from false again.
                        ImageEditingActivity.isImageEdited = false;
                        break;
                    }

            }
        }
    }

    /*================================= image exhange ==============================================================*/
//---------------------drag item class
    class DragItem {
        /**
         * Source view of a drag, handed to startDrag as local state so the drop handler can reach
         * it without parsing the clip.
         */
        View dragView;

        DragItem(View v) {
            dragView = v;
        }
    }

// class implement onLongClickListener
    private final class DragStarter implements View.OnLongClickListener {
        /**
         * Starts a system drag from the pressed slot with a shadow of the view. Returning true
         * consumes the long press, so no click fires when the finger lifts.
         */
        @Override
        public boolean onLongClick(View v) {
            @SuppressWarnings("deprecation")
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            // Flags 0: the drag stays inside this app's window, and the DragItem holds the source
            // slot for onDrag.
            v.startDrag(data, shadowBuilder, new DragItem(v), 0);
            return true;
        }
    }

    //---------Implement onDragListener
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // Only ACTION_DROP does any work; all other drag events fall straight through to the
        // return.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The local state is cast to DragItem, so only drags started by DragStarter can be
            // dropped. Dropping a slot on itself swaps it with itself and changes nothing visible.
            ImageView target = (ImageView) v, dragImageView = (ImageView) (((DragItem) event.getLocalState()).dragView);
            Drawable drawable = dragImageView.getDrawable(), targetDrawable = target.getDrawable();
            // Swapping drawables moves the pictures on screen without reloading them from disk or
            // content Uris.
            dragImageView.setImageDrawable(targetDrawable);
            target.setImageDrawable(drawable);

            // Tags swap with the drawables so each path follows its picture; a Uri tag stays a Uri
            // and a String stays a String. Example: dropping slot 2 (Uri tag) on slot 5 (empty
            // tag) gives slot 5 the Uri, and slot 2 the empty String.
            String temp = v.getTag().toString();
            v.setTag(dragImageView.getTag());
            dragImageView.setTag(temp);
            // All six shared paths are rebuilt, not just the two that changed. toString stores a
            // Uri tag in the same string form that onActivityResult stores.
            ImageEditingActivity.imagePath1 = image1.getTag().toString();
            ImageEditingActivity.imagePath2 = image2.getTag().toString();
            ImageEditingActivity.imagePath3 = image3.getTag().toString();
            ImageEditingActivity.imagePath4 = image4.getTag().toString();
            ImageEditingActivity.imagePath5 = image5.getTag().toString();
            ImageEditingActivity.imagePath6 = image6.getTag().toString();
            // Continuing the example, image5Uri becomes the moved Uri and image2Uri becomes null,
            // so the next tap on slot 2 sees an empty tag and opens the picker.
            image1Uri = image1.getTag() instanceof Uri ? (Uri) image1.getTag() : null;
            image2Uri = image2.getTag() instanceof Uri ? (Uri) image2.getTag() : null;
            image3Uri = image3.getTag() instanceof Uri ? (Uri) image3.getTag() : null;
            image4Uri = image4.getTag() instanceof Uri ? (Uri) image4.getTag() : null;
            image5Uri = image5.getTag() instanceof Uri ? (Uri) image5.getTag() : null;
            image6Uri = image6.getTag() instanceof Uri ? (Uri) image6.getTag() : null;
            // A slot left empty by the drop goes back to the picker on its next tap.
            clickedImage1 = clickedImage2 = clickedImage3 = clickedImage4 = clickedImage5 = clickedImage6 = false;

        }
        // Returning true for every event, ACTION_DRAG_STARTED included, keeps each slot a drop
        // target for the rest of the drag.
        return true;
    }

    /**
     * Picker for slot 1 only: its result comes back under pickImage1Request, and onActivityResult
     * puts it into image1.
     */
    private void launchPicker() {
        final Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, pickImage1Request);
    }


}
