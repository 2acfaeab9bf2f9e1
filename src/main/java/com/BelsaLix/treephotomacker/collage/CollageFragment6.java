/*
 * Drives a four-tile photo collage screen whose tiles are filled from images picked here or from
 * the path fields held statically on ImageEditingActivity. The fragment keeps those static paths,
 * its own uri1 to uri4 and each tile's tag in step. A tap on an empty tile opens the system image
 * picker with a request code unique to that tile. A tap on a filled tile opens a small dialog:
 * change reuses one shared request code and is routed by the replaceImage flags, and edit hands
 * the tile's path to NewEditActivity through static fields. A long press starts a drag whose drop
 * swaps two tiles and then re-derives every path, Uri and pending flag from the tags.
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
import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;
import com.BelsaLix.treephotomacker.activity.NewEditActivity;
import com.BelsaLix.treephotomacker.view.ClippedImageView;
import com.squareup.picasso.Picasso;

/**
 * NewApi is suppressed for the whole class; setClipToOutline, called in initViews with no version
 * check, needs API level 21.
 */
@SuppressLint("NewApi")
public class CollageFragment6 extends Fragment implements View.OnClickListener,View.OnDragListener {

    /**
     * Request code for a first pick into tile 1. Tiles 2 to 4 use 512, 111 and 112, change picks
     * use 200 and the editor uses 20, and every code must stay distinct so onActivityResult can
     * route each result.
     */
    private static int pickRequestCode = 1;
    private View rootView;
    private int changeRequestCode = 200;
    private int requestCode2 = 512;
    private int requestCode3 = 111;
    private int requestCode4 = 112;
    /**
     * The replaceImage flags are set just before a change pick and read when code 200 returns.
     * onActivityResult checks them in order 1 to 4 and acts on the first true one.
     */
    boolean replaceImage1 = false;
    /**
     * The pendingImage flags are set by a tap on a tile while its uri field is null, whether that
     * tap opened the picker or the dialog. While a flag is set, the next tap on that tile opens
     * the dialog and clears it.
     */
    private boolean pendingImage1 = false;
    boolean replaceImage2 = false;
    private boolean pendingImage2 = false;
    boolean replaceImage3 = false;
    private boolean pendingImage3 = false;
    boolean replaceImage4 = false;
    private boolean pendingImage4 = false;

    /**
     * Uris of images picked in this fragment, one per tile. Each is null when its tile is empty or
     * holds a path stored as a String, and a null Uri sends a tap through the pending and tag
     * checks in onClick.
     */
    public Uri uri1, uri2, uri3, uri4;

    LinearLayout container;
    ImageView imageView1, imageView2, imageView3, imageView4, background;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_4_6, container, false);
        // initViews runs every lookup against rootView, so rootView must be assigned first.
        initViews();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    private void initViews() {
        container = (LinearLayout) rootView
                .findViewById(R.id.fl_Container_Fragment);
        background = (ImageView) rootView.findViewById(R.id.imgbg);

        // The cast needs the layout's image1 to be a ClippedImageView. Each tile gets the same
        // setup: long click starts a drag, click opens the picker or dialog, the drag listener
        // takes drops, and the outline clip trims drawing to the view's outline.
        imageView1 = (ClippedImageView) rootView.findViewById(R.id.image1);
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

        // An empty-string tag marks an empty tile. onClick, onDrag and the edit handler all call
        // getTag().toString(), so every tile needs a non-null tag from here on.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");

        // Each tile whose static path is non-empty is refilled from that path; the path must be
        // non-null or equalsIgnoreCase throws. The tag becomes the String path, so uri1 stays null
        // and a tap falls through to the tag check.
        if (!ImageEditingActivity.imagePath1.equalsIgnoreCase("")) {
            imageView1.setTag(ImageEditingActivity.imagePath1);
            ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath1.toString(), imageView1);
        }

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


    }

    /**
     * All four cases follow one pattern. For tile 1 starting empty, the first tap finds uri1 null
     * and an empty tag, so it opens the picker and sets pendingImage1. A successful pick leaves
     * pendingImage1 true, so the second tap opens the dialog and clears it. From then on uri1 is
     * non-null and each tap opens the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                // selectedPosition must be set before any dialog opens, because the dialog's
                // change and edit handlers read it to choose the tile.
                ImageEditingActivity.selectedPosition = 1;
                if (pendingImage1) {
                    // The dialog's change handler overwrites all four replaceImage flags before it
                    // starts a change pick.
                    replaceImage1 = true;
                    replaceImage2 = false;
                    showEditDialog();
                    pendingImage1 = false;
                } else {
                    if (uri1 == null) {
                        if (imageView1.getTag().toString().equalsIgnoreCase("")) //Empty state
                        {
                            launchPicker();

                        } else {

                            showEditDialog();
                        }

                        pendingImage1 = true;
                    } else {

                        showEditDialog();
                    }
                }
                break;

            case R.id.image2:
                ImageEditingActivity.selectedPosition = 2;
                if (pendingImage2) {
                    replaceImage2 = true;
                    replaceImage1 = false;
                    showEditDialog();
                    pendingImage2 = false;
                } else {
                    if (uri2 == null) {
                        // Tiles 2 to 4 start the picker inline with their own request codes, since
                        // launchPicker always uses pickRequestCode.
                        if (imageView2.getTag().toString().equalsIgnoreCase("")) //Empty state
                            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode2);
                        else {
                            showEditDialog();
                        }

                        pendingImage2 = true;
                    } else {
                        showEditDialog();
                    }
                }

                break;

            case R.id.image3:
                ImageEditingActivity.selectedPosition = 3;

                if (pendingImage3) {
                    replaceImage2 = false;
                    replaceImage1 = false;
                    replaceImage3 = true;
                    showEditDialog();
                    pendingImage3 = false;
                } else {
                    if (uri3 == null) {
                        if (imageView3.getTag().toString().equalsIgnoreCase("")) //Empty state
                            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode3);
                        else {
                            showEditDialog();
                        }
                        pendingImage3 = true;
                    } else {
                        showEditDialog();
                    }
                }
                break;

            case R.id.image4:
                ImageEditingActivity.selectedPosition = 4;

                if (pendingImage4) {
                    replaceImage2 = false;
                    replaceImage1 = false;
                    replaceImage3 = false;
                    replaceImage4 = true;
                    showEditDialog();
                    pendingImage4 = false;
                } else {
                    if (uri4 == null) {
                        if (imageView4.getTag().toString().equalsIgnoreCase("")) //Empty state
                            startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode4);

                        else {
                            showEditDialog();
                        }

                        pendingImage4 = true;
                    } else {
                        showEditDialog();
                    }
                }

                break;
        }
    }

    /**
     * Builds a dialog with no title from custom_dialog, offering change, edit and cancel actions.
     * Each action dismisses the dialog after acting, and change and edit both act on the tile
     * named by selectedPosition.
     */
    private void showEditDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView edit = (TextView) dialog.findViewById(R.id.txtedit);
        TextView cancel = (TextView) dialog.findViewById(R.id.txtcancel);

        TextView txtchangeimg = (TextView) dialog
                .findViewById(R.id.txtchangeimage);

        txtchangeimg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Change picks share one request code for all four tiles; the replaceImage flags,
                // set here from selectedPosition, decide which tile receives the result.
                replaceImage1 = ImageEditingActivity.selectedPosition == 1;
                replaceImage2 = ImageEditingActivity.selectedPosition == 2;
                replaceImage3 = ImageEditingActivity.selectedPosition == 3;
                replaceImage4 = ImageEditingActivity.selectedPosition == 4;
                startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeRequestCode);
                dialog.dismiss();

            }
        });

        edit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Edit passes the tile through static fields rather than intent extras.
                // editImageTag names the tile as img1 to img4, and editImagePath is the tag's
                // text, either a path String or a Uri's string form. On return, onActivityResult
                // checks for request code 20.
                if (ImageEditingActivity.selectedPosition == 1) {
                    ImageEditingActivity.editImageTag = "img1";
                    ImageEditingActivity.editImagePath = imageView1.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedPosition == 2) {
                    ImageEditingActivity.editImageTag = "img2";
                    ImageEditingActivity.editImagePath = imageView2.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedPosition == 3) {
                    ImageEditingActivity.editImageTag = "img3";
                    ImageEditingActivity.editImagePath = imageView3.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (ImageEditingActivity.selectedPosition == 4) {
                    ImageEditingActivity.editImageTag = "img4";
                    ImageEditingActivity.editImagePath = imageView4.getTag().toString();
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }


                // startActivityForResult returns at once, so this reset happens before the editor
                // runs. onActivityResult updates the tile only if isImageEdited has become true by
                // the time the editor returns.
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

        // The window attributes are changed after show(). Copying them first keeps every other
        // attribute and only sets the dialog to full width, with its height fitting the content.
        dialog.show();

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams
                .WRAP_CONTENT;
        window.setAttributes(wmlp);

    }

    /**
     * Routes by request code and then result code, tested in a fixed order. First come first picks
     * (1, 512, 111, 112) with RESULT_OK, then their cancellations, then change picks (200) with
     * RESULT_OK, then any other RESULT_OK, which only counts for editor code 20. A result matching
     * none of these, such as a canceled change or editor, leaves all state unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // A first pick fills four stores for tile 1: uri1, the static imagePath1, the shared
            // selectedImages list, and the tag, which becomes the Uri object. Picasso decodes the
            // image at 700 by 700 and shows the launcher icon while loading or on error.
            uri1 = data.getData();
            ImageEditingActivity.selectedPosition = 1;
            ImageEditingActivity.imagePath1 = uri1.toString();
            ImageEditingActivity.selectedImages.add(uri1.toString());
            Picasso.with(getActivity())
                    .load(uri1.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(imageView1);
            imageView1.setTag(uri1);
        } else if (requestCode == requestCode2 && resultCode == Activity.RESULT_OK) {
            // pendingImage2 is left true here, so the next tap on tile 2 opens the edit dialog.
            uri2 = data.getData();
            ImageEditingActivity.selectedPosition = 2;
            ImageEditingActivity.imagePath2 = uri2.toString();
            Picasso.with(getActivity())
                    .load(uri2.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(imageView2);
            imageView2.setTag(uri2);

            ImageEditingActivity.selectedImages.add(uri2.toString());
        } else if (requestCode == requestCode3 && resultCode == Activity.RESULT_OK) {
            uri3 = data.getData();
            ImageEditingActivity.selectedPosition = 3;
            ImageEditingActivity.imagePath3 = uri3.toString();
            Picasso.with(getActivity())
                    .load(uri3.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(imageView3);
            imageView3.setTag(uri3);
            ImageEditingActivity.selectedImages.add(uri3.toString());
        } else if (requestCode == requestCode4 && resultCode == Activity.RESULT_OK) {
            uri4 = data.getData();
            ImageEditingActivity.selectedPosition = 4;
            ImageEditingActivity.imagePath4 = uri4.toString();
            Picasso.with(getActivity())
                    .load(uri4.toString()).resize(700, 700)
                    .placeholder(R.mipmap.ic_launcher)
                    .error(R.mipmap.ic_launcher).into(imageView4);
            imageView4.setTag(uri4);
            ImageEditingActivity.selectedImages.add(uri4.toString());
        } else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_CANCELED) {
            // After a canceled first pick the tile stays empty, and clearing pendingImage1 makes
            // the next tap open the picker again instead of the dialog.
            pendingImage1 = false;
        } else if (requestCode == requestCode2 && resultCode == Activity.RESULT_CANCELED) {
            pendingImage2 = false;
        } else if (requestCode == requestCode3 && resultCode == Activity.RESULT_CANCELED) {
            pendingImage3 = false;
        } else if (requestCode == requestCode4 && resultCode == Activity.RESULT_CANCELED) {
            pendingImage4 = false;
        } else if (requestCode == changeRequestCode && resultCode == Activity.RESULT_OK) {
            // Unlike a first pick, a change pick does not add the new Uri to selectedImages.
            if (replaceImage1) {
                uri1 = data.getData();
                ImageEditingActivity.selectedPosition = 1;
                ImageEditingActivity.imagePath1 = uri1.toString();
                Picasso.with(getActivity())
                        .load(uri1.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(imageView1);
                imageView1.setTag(uri1);
                // Clearing the flag after use keeps a later change pick from landing in this slot
                // again. The tile's tag is updated here too, so edit reads the new Uri.
                replaceImage1 = false;
            } else if (replaceImage2) {
                uri2 = data.getData();
                ImageEditingActivity.selectedPosition = 2;
                ImageEditingActivity.imagePath2 = uri2.toString();
                Picasso.with(getActivity())
                        .load(uri2.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(imageView2);
                imageView2.setTag(uri2);
                replaceImage2 = false;
            } else if (replaceImage3) {
                uri3 = data.getData();
                ImageEditingActivity.selectedPosition = 3;
                ImageEditingActivity.imagePath3 = uri3.toString();
                Picasso.with(getActivity())
                        .load(uri3.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(imageView3);
                imageView3.setTag(uri3);
                replaceImage3 = false;
            } else if (replaceImage4) {
                uri4 = data.getData();
                ImageEditingActivity.selectedPosition = 4;
                ImageEditingActivity.imagePath4 = uri4.toString();
                Picasso.with(getActivity())
                        .load(uri4.toString()).resize(700, 700)
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher).into(imageView4);
                imageView4.setTag(uri4);
                replaceImage4 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Any other successful result counts only if it comes from the editor's code 20; every
            // other code returns with nothing changed.
            if (requestCode != 20) return;
            // The tag becomes the edited path as a String, and uri1 to uri4 keep their earlier
            // values.
            if (ImageEditingActivity.isImageEdited) {
                if (ImageEditingActivity.editImageTag.equals("img1")) {
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView1);
                    imageView1.setTag(ImageEditingActivity.editImagePath);
                    ImageEditingActivity.editImageTag = "";
                    ImageEditingActivity.imagePath1 = ImageEditingActivity.editImagePath;
                } else if (ImageEditingActivity.editImageTag.equals("img2")) {
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView2);
                    imageView2.setTag(ImageEditingActivity.editImagePath);
                    ImageEditingActivity.imagePath2 = ImageEditingActivity.editImagePath;
                    ImageEditingActivity.editImageTag = "";
                } else if (ImageEditingActivity.editImageTag.equals("img3")) {
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView3);
                    imageView3.setTag(ImageEditingActivity.editImagePath);
                    ImageEditingActivity.editImageTag = "";
                    ImageEditingActivity.imagePath3 = ImageEditingActivity.editImagePath;
                } else if (ImageEditingActivity.editImageTag.equals("img4")) {
                    ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView4);
                    imageView4.setTag(ImageEditingActivity.editImagePath);
                    ImageEditingActivity.editImageTag = "";
                    ImageEditingActivity.imagePath4 = ImageEditingActivity.editImagePath;
                }

                // The flag is cleared together with editImageTag, so a later code-20 result cannot
                // apply this edit again.
                ImageEditingActivity.isImageEdited = false;
            }
        }
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, tells the framework that each
     * tile accepts the drag and wants later events, so ACTION_DROP reaches whichever tile the drag
     * is released over.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        // On drop, swap the images and tags of the dragged view and the target view
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView view = (ImageView) v;
            // The local state is the DragData built by DragLongClickListener and carries the
            // source tile, while v is the tile under the drop. Dropping a tile on itself swaps it
            // with itself and changes nothing.
            DragData dragData = (DragData) event.getLocalState();
            ImageView oldView = (ImageView) dragData.view;
            Drawable oldViewImage = oldView.getDrawable();
            oldView.setImageDrawable(view.getDrawable());
            view.setImageDrawable(oldViewImage);
            // Tags must move with the drawables, because paths, Uris and edit lookups are all read
            // from tags.
            String oldViewTag = v.getTag().toString();
            v.setTag(oldView.getTag());
            oldView.setTag(oldViewTag);
            // For example, tile 1 holds picked Uri A and tile 3 is empty. Dropping tile 1 on tile
            // 3 gives tile 3 tag A and tile 1 tag "", so imagePath1 becomes "", imagePath3 becomes
            // A's string, uri1 becomes null and uri3 becomes A.
            ImageEditingActivity.imagePath1 = imageView1.getTag().toString();
            ImageEditingActivity.imagePath2 = imageView2.getTag().toString();
            ImageEditingActivity.imagePath3 = imageView3.getTag().toString();
            ImageEditingActivity.imagePath4 = imageView4.getTag().toString();
            // A tag holding a String path, from a restore or an edit, gives null here, just as an
            // empty tile does.
            uri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
            uri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
            uri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
            uri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
            // A tile left empty by the drop goes back to the picker on its next tap.
            pendingImage1 = pendingImage2 = pendingImage3 = pendingImage4 = false;
        }
        return true;
    }

    /**
     * Starts a drag from the long-pressed tile. Returning true consumes the long press, so no
     * click follows it.
     */
    private final class DragLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            DragData dragData = new DragData(v);
            // The ClipData is empty text; the source tile travels only as local state, which the
            // framework delivers only within this activity. The drag shadow is drawn from the tile
            // itself.
            v.startDrag(ClipData.newPlainText("",""), new View.DragShadowBuilder(v), dragData, 0);
            return true;
        }
    }

    /**
     * Holds the tile a drag started from, so onDrag can reach it when the drag is dropped.
     */
    class DragData {
        View view;

        DragData(View v) {
            view = v;
        }
    }

    /**
     * Opens the system picker over external media images, and only for tile 1, since the result
     * returns under pickRequestCode.
     */
    private void launchPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
    }
}
