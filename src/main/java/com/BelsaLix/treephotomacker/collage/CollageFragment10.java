/*
 * Shows a five-slot photo collage in which each slot can be filled from the system image picker,
 * re-picked or sent to an editor through a small dialog, or swapped with another slot by
 * long-press drag. Slot state lives in three places that the code keeps in step: the view's tag
 * (an empty string, a path String or a picked Uri), the imageUri fields, and the static imagePath
 * fields on ImageEditingActivity, which bindViews reads to refill the slots whenever the view is
 * created. Taps go through onClick, which opens the picker or showEditDialog; both start
 * activities whose results come back to onActivityResult, keyed by request code and the swap and
 * pick flags. onDrag swaps drawables and tags between two slots and then rebuilds every path and
 * URI from the tags.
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
import android.view.View.DragShadowBuilder;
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

/**
 * NewApi is suppressed for the class, which covers calls such as setClipToOutline that need newer
 * platform levels.
 */
@SuppressLint("NewApi")
public class CollageFragment10 extends Fragment implements OnClickListener,
        OnDragListener {

  ImageView backgroundImage;
  ImageView imageSlot1;
  ImageView imageSlot2;
  ImageView imageSlot3;
  ImageView imageSlot4;
  ImageView imageSlot5;
  LinearLayout container;
  /**
   * Holds the Uri from a picker or replace result; a drop recomputes it from the slot's tag, so
   * null means the tag is not a Uri, and onClick treats null as no picked image yet.
   */
  public Uri imageUri1, imageUri2, imageUri3, imageUri4, imageUri5;
  /**
   * Request codes for the first-time picker, one per slot. They differ from each other, from
   * replaceImageRequest (200) and from the editor's 20, so onActivityResult can tell every result
   * apart by code alone.
   */
  private static int pickRequestSlot1 = 1;
  private int pickRequestSlot2 = 512;
  private int pickRequestSlot3 = 111;
  private int pickRequestSlot4 = 112;
  private int pickRequestSlot5 = 113;
  /**
   * One code shared by all slots for a re-pick from the dialog; the receiving slot is chosen by
   * the swapPending flags instead.
   */
  private int replaceImageRequest = 200;
  /**
   * Marks the slot that should take the next replaceImageRequest result; onActivityResult uses the
   * first set flag in slot order.
   */
  boolean swapPending1 = false, swapPending2 = false, swapPending3 = false,
      swapPending4 = false, swapPending5 = false;
  /**
   * Tap-cycle state for each slot, read and flipped by onClick, cleared on picker cancel and after
   * every drop.
   */
  private boolean pickPending1 = false, pickPending2 = false, pickPending3 = false,
      pickPending4 = false, pickPending5 = false;
  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // rootView must be set before bindViews, which finds every slot through it; attachToRoot is
    // false because the framework attaches the returned view itself.
    rootView = inflater.inflate(R.layout.collage_5_3, container, false);
    bindViews();
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Wires all five slots the same way (long-press drag, tap, drop target), then blanks their tags
   * and refills any slot whose static path is non-empty.
   */
  private void bindViews() {
    container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);

    backgroundImage = (ImageView) rootView.findViewById(R.id.imgbg);
    imageSlot1 = (ClippedImageView) rootView.findViewById(R.id.image1);
    imageSlot1.setOnLongClickListener(new DragStartListener());
    imageSlot1.setOnClickListener(this);
    imageSlot1.setOnDragListener(this);
    // Clips the drawn image to the view's outline, so a picked photo does not spill past the
    // slot's shape.
    imageSlot1.setClipToOutline(true);

    imageSlot2 = (ClippedImageView) rootView.findViewById(R.id.image2);
    imageSlot2.setOnLongClickListener(new DragStartListener());
    imageSlot2.setOnClickListener(this);
    imageSlot2.setOnDragListener(this);
    imageSlot2.setClipToOutline(true);

    imageSlot3 = (ClippedImageView) rootView.findViewById(R.id.image3);
    imageSlot3.setOnLongClickListener(new DragStartListener());
    imageSlot3.setOnClickListener(this);
    imageSlot3.setOnDragListener(this);
    imageSlot3.setClipToOutline(true);

    imageSlot4 = (ClippedImageView) rootView.findViewById(R.id.image4);
    imageSlot4.setOnLongClickListener(new DragStartListener());
    imageSlot4.setOnClickListener(this);
    imageSlot4.setOnDragListener(this);
    imageSlot4.setClipToOutline(true);

    imageSlot5 = (ClippedImageView) rootView.findViewById(R.id.image5);
    imageSlot5.setOnLongClickListener(new DragStartListener());
    imageSlot5.setOnClickListener(this);
    imageSlot5.setOnDragListener(this);
    imageSlot5.setClipToOutline(true);

    // Every tag starts as an empty string so onClick can call getTag().toString() without a null
    // check; an empty tag means the slot has no image.
    imageSlot1.setTag("");
    imageSlot2.setTag("");
    imageSlot3.setTag("");
    imageSlot4.setTag("");
    imageSlot5.setTag("");

    // A restored slot gets its path as a String tag, so imageUri1 stays null and the first tap on
    // it opens the dialog rather than the picker.
    if (!ImageEditingActivity.imagePath1.equalsIgnoreCase("")) {
      imageSlot1.setTag(ImageEditingActivity.imagePath1);
      ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath1.toString(), imageSlot1);
    }
    if (!ImageEditingActivity.imagePath2.equalsIgnoreCase("")) {
      ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath2.toString(), imageSlot2);
      imageSlot2.setTag(ImageEditingActivity.imagePath2);
    }
    if (!ImageEditingActivity.imagePath3.equalsIgnoreCase("")) {
      ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath3.toString(), imageSlot3);
      imageSlot3.setTag(ImageEditingActivity.imagePath3);
    }
    if (!ImageEditingActivity.imagePath4.equalsIgnoreCase("")) {
      imageSlot4.setTag(ImageEditingActivity.imagePath4);
      ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath4.toString(), imageSlot4);
    }
    if (!ImageEditingActivity.imagePath5.equalsIgnoreCase("")) {
      imageSlot5.setTag(ImageEditingActivity.imagePath5);
      ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath5.toString(), imageSlot5);
    }

  }

  /**
   * Each slot behaves as a two-tap cycle. With no URI picked yet, the first tap opens the picker,
   * or opens the dialog if the slot already shows an image from its tag, and sets pickPending. The
   * next tap opens the dialog and clears pickPending. Once a URI exists, every tap goes straight to
   * the dialog. The dialog's replace sets swapPending for the slot in selectedSlot.
   */
  @Override
  public void onClick(View v) {

    switch (v.getId()) {

      case R.id.image1: {
        // Set before any branch so the dialog's replace and edit handlers, which run later, know
        // which slot was tapped.
        ImageEditingActivity.selectedSlot = 1;
        // Trace for an empty slot: tap one opens the picker and sets pickPending1; the pick sets
        // imageUri1; tap two sees pickPending1, opens the dialog and clears it; tap three finds
        // imageUri1 non-null and goes straight to the dialog.
        if (pickPending1) {
          swapPending1 = true;
          swapPending2 = false;
          showEditDialog();
          pickPending1 = false;
        } else {
          if (imageUri1 == null) {
            if (imageSlot1.getTag().toString().equalsIgnoreCase("")) {
              launchPickerSlot1();
            } else {
              showEditDialog();
            }

            // Set even when the picker was launched; a cancelled pick clears it again in
            // onActivityResult so the next tap reopens the picker.
            pickPending1 = true;
          } else {
            showEditDialog();
          }
        }

      }
      break;

      case R.id.image2: {
        ImageEditingActivity.selectedSlot = 2;
        if (pickPending2) {
          swapPending2 = true;
          swapPending1 = false;
          showEditDialog();
          pickPending2 = false;
        } else {
          if (imageUri2 == null) {
            if (imageSlot2.getTag().toString().equalsIgnoreCase("")) {
              // Same as slot 1 but started inline with request code 512 instead of through a
              // helper.
              startActivityForResult(new Intent(Intent.ACTION_PICK,
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestSlot2);
            } else {
              showEditDialog();
            }

            pickPending2 = true;
          } else {
            showEditDialog();
          }
        }
      }
      break;

      case R.id.image3: {
        ImageEditingActivity.selectedSlot = 3;
        // Only swap flags 1 and 2 are cleared here. The dialog's replace sets every swap flag
        // again from selectedSlot.
        if (pickPending3) {
          swapPending2 = false;
          swapPending1 = false;
          swapPending3 = true;
          showEditDialog();
          pickPending3 = false;
        } else {
          if (imageUri3 == null) {
            if (imageSlot3.getTag().toString().equalsIgnoreCase("")) {
              startActivityForResult(new Intent(Intent.ACTION_PICK,
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestSlot3);
            } else {
              showEditDialog();
            }
            pickPending3 = true;
          } else {
            showEditDialog();
          }
        }
      }
      break;

      case R.id.image4: {
        ImageEditingActivity.selectedSlot = 4;
        if (pickPending4) {
          swapPending2 = false;
          swapPending1 = false;
          swapPending3 = false;
          swapPending4 = true;
          showEditDialog();
          pickPending4 = false;
        } else {
          if (imageUri4 == null) {
            if (imageSlot4.getTag().toString().equalsIgnoreCase("")) {
              startActivityForResult(new Intent(Intent.ACTION_PICK,
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestSlot4);
            } else {
              showEditDialog();
            }
            pickPending4 = true;
          } else {
            showEditDialog();
          }
        }
      }
      break;

      case R.id.image5: {
        ImageEditingActivity.selectedSlot = 5;
        if (pickPending5) {
          swapPending2 = false;
          swapPending1 = false;
          swapPending3 = false;
          swapPending4 = false;
          swapPending5 = true;
          showEditDialog();
          pickPending5 = false;
        } else {
          if (imageUri5 == null) {
            if (imageSlot5.getTag().toString().equalsIgnoreCase("")) {
              startActivityForResult(new Intent(Intent.ACTION_PICK,
                  MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestSlot5);
            } else {
              showEditDialog();
            }
            pickPending5 = true;
          } else {
            showEditDialog();
          }
        }
      }
      break;

    }
  }

  /**
   * Builds a title-less dialog with three actions: replace re-picks for the selected slot, edit
   * hands the slot's tag to NewEditActivity, cancel only dismisses.
   */
  private void showEditDialog() {
    final Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.custom_dialog);

    TextView edit = (TextView) dialog.findViewById(R.id.txtedit);
    TextView cancel = (TextView) dialog.findViewById(R.id.txtcancel);
    TextView replace = (TextView) dialog.findViewById(R.id.txtchangeimage);

    replace.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Exactly one flag ends up true, the one matching selectedSlot; if selectedSlot is outside
        // 1 to 5, all are false and the replace result is ignored.
        swapPending1 = ImageEditingActivity.selectedSlot == 1;
        swapPending2 = ImageEditingActivity.selectedSlot == 2;
        swapPending3 = ImageEditingActivity.selectedSlot == 3;
        swapPending4 = ImageEditingActivity.selectedSlot == 4;
        swapPending5 = ImageEditingActivity.selectedSlot == 5;

        // The shared replace code lands in the replace branch of onActivityResult, where the flags
        // set just above pick the slot.
        startActivityForResult(new Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), replaceImageRequest);

        dialog.dismiss();
      }
    });

    edit.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // selectedSlot was set by the last tap or pick, and it decides which slot's tag is handed
        // to the editor. The editor reads editSlotKey and editImagePath as shared static state rather
        // than intent extras.
        if (ImageEditingActivity.selectedSlot == 1) {

          // The key names the slot for the result branch; onActivityResult matches it against
          // "img1" to "img5" when request code 20 returns.
          ImageEditingActivity.editSlotKey = "img1";
          ImageEditingActivity.editImagePath = imageSlot1.getTag().toString();
          // Request code 20 is routed to the edit-result switch in onActivityResult.
          startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
        } else if (ImageEditingActivity.selectedSlot == 2) {

          ImageEditingActivity.editSlotKey = "img2";
          ImageEditingActivity.editImagePath = imageSlot2.getTag().toString();
          startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
        } else if (ImageEditingActivity.selectedSlot == 3) {

          ImageEditingActivity.editSlotKey = "img3";
          ImageEditingActivity.editImagePath = imageSlot3.getTag().toString();
          startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
        } else if (ImageEditingActivity.selectedSlot == 4) {

          ImageEditingActivity.editSlotKey = "img4";
          ImageEditingActivity.editImagePath = imageSlot4.getTag().toString();
          startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
        } else if (ImageEditingActivity.selectedSlot == 5) {

          ImageEditingActivity.editSlotKey = "img5";
          ImageEditingActivity.editImagePath = imageSlot5.getTag().toString();
          startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
        }
        // Cleared after the editor is started; an edit result is applied only if this is true
        // again when the result arrives.
        ImageEditingActivity.isImageEdited = false;
        dialog.dismiss();
      }
    });

    cancel.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });

    dialog.show();

    // Copies the window's current attributes so only width and height change, stretching the
    // dialog across the screen width and sizing its height to its content.
    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
    Window window = dialog.getWindow();
    lp.copyFrom(window.getAttributes());
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Branch order matters: successful picks per slot first, then picker cancellations, then the
    // replace result, then any other success. Only the slot 1 branch checks data for null.
    if (requestCode == pickRequestSlot1 && resultCode == Activity.RESULT_OK
        && null != data) {
      imageUri1 = data.getData();
      // selectedSlot follows the most recent pick, so a dialog opened next acts on this slot.
      ImageEditingActivity.selectedSlot = 1;
      ImageEditingActivity.imagePath1 = imageUri1.toString();
      // Only first-time picks are added to pickedPaths; the replace branch below does not add to
      // it.
      ImageEditingActivity.pickedPaths.add(imageUri1.toString());

      // Picasso loads the picked Uri scaled to 700 by 700 pixels, showing the launcher icon while
      // it loads and if loading fails.
      Picasso.with(getActivity()).load(imageUri1.toString()).resize(700, 700)
              .placeholder(R.mipmap.ic_launcher)
              .error(R.mipmap.ic_launcher)
              .into(imageSlot1);
      // The tag is the Uri object itself, not a String; onDrag's instanceof Uri test depends on
      // this to rebuild imageUri after a swap.
      imageSlot1.setTag(imageUri1);
    } else if (requestCode == pickRequestSlot2 && resultCode == Activity.RESULT_OK) {
      imageUri2 = data.getData();
      ImageEditingActivity.selectedSlot = 2;
      ImageEditingActivity.imagePath2 = imageUri2.toString();

      Picasso.with(getActivity()).load(imageUri2.toString()).resize(700, 700)
              .placeholder(R.mipmap.ic_launcher)
              .error(R.mipmap.ic_launcher)
              .into(imageSlot2);
      imageSlot2.setTag(imageUri2);
      ImageEditingActivity.pickedPaths.add(imageUri2.toString());
    } else if (requestCode == pickRequestSlot3 && resultCode == Activity.RESULT_OK) {
      imageUri3 = data.getData();
      ImageEditingActivity.selectedSlot = 3;
      ImageEditingActivity.imagePath3 = imageUri3.toString();

      Picasso.with(getActivity()).load(imageUri3.toString()).resize(700, 700)
              .placeholder(R.mipmap.ic_launcher)
              .error(R.mipmap.ic_launcher)
              .into(imageSlot3);
      imageSlot3.setTag(imageUri3);
      ImageEditingActivity.pickedPaths.add(imageUri3.toString());
    } else if (requestCode == pickRequestSlot4 && resultCode == Activity.RESULT_OK) {
      imageUri4 = data.getData();
      ImageEditingActivity.selectedSlot = 4;
      ImageEditingActivity.imagePath4 = imageUri4.toString();

      Picasso.with(getActivity()).load(imageUri4.toString()).resize(700, 700)
              .placeholder(R.mipmap.ic_launcher)
              .error(R.mipmap.ic_launcher)
              .into(imageSlot4);
      imageSlot4.setTag(imageUri4);
      ImageEditingActivity.pickedPaths.add(imageUri4.toString());
    } else if (requestCode == pickRequestSlot5 && resultCode == Activity.RESULT_OK) {
      imageUri5 = data.getData();
      ImageEditingActivity.selectedSlot = 5;
      ImageEditingActivity.imagePath5 = imageUri5.toString();

      Picasso.with(getActivity()).load(imageUri5.toString()).resize(700, 700)
              .placeholder(R.mipmap.ic_launcher)
              .error(R.mipmap.ic_launcher)
              .into(imageSlot5);
      imageSlot5.setTag(imageUri5);
      ImageEditingActivity.pickedPaths.add(imageUri5.toString());
    }
    /** Picker cancelled */
    else if (requestCode == pickRequestSlot1 && resultCode == Activity.RESULT_CANCELED) {
      // With the flag cleared and no URI, the next tap on this slot opens the picker again instead
      // of the dialog. A cancelled replace or edit reaches no branch and changes nothing.
      pickPending1 = false;
    } else if (requestCode == pickRequestSlot2 && resultCode == Activity.RESULT_CANCELED) {
      pickPending2 = false;
    } else if (requestCode == pickRequestSlot3 && resultCode == Activity.RESULT_CANCELED) {
      pickPending3 = false;
    } else if (requestCode == pickRequestSlot4 && resultCode == Activity.RESULT_CANCELED) {
      pickPending4 = false;
    } else if (requestCode == pickRequestSlot5 && resultCode == Activity.RESULT_CANCELED) {
      pickPending5 = false;
    }
    /** img from dialog */
    else if (requestCode == replaceImageRequest && resultCode == Activity.RESULT_OK) {
      // Only the first set flag in slot order 1 to 5 receives the replacement image. The dialog's
      // replace sets only the tapped slot's flag. The flag is cleared once it has been used.
      if (swapPending1) {
        // The replaced slot gets a Uri tag and a new imageUri, so later taps on it go straight to
        // the dialog.
        imageUri1 = data.getData();
        ImageEditingActivity.selectedSlot = 1;
        ImageEditingActivity.imagePath1 = imageUri1.toString();

        Picasso.with(getActivity()).load(imageUri1.toString()).resize(700, 700)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageSlot1);
        imageSlot1.setTag(imageUri1);
        swapPending1 = false;
      } else if (swapPending2) {
        imageUri2 = data.getData();
        ImageEditingActivity.selectedSlot = 2;
        ImageEditingActivity.imagePath2 = imageUri2.toString();

        Picasso.with(getActivity()).load(imageUri2.toString()).resize(700, 700)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageSlot2);
        imageSlot2.setTag(imageUri2);
        swapPending2 = false;
      } else if (swapPending3) {
        imageUri3 = data.getData();
        ImageEditingActivity.selectedSlot = 3;
        ImageEditingActivity.imagePath3 = imageUri3.toString();

        Picasso.with(getActivity()).load(imageUri3.toString()).resize(700, 700)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageSlot3);
        imageSlot3.setTag(imageUri3);
        swapPending3 = false;
      } else if (swapPending4) {
        imageUri4 = data.getData();
        ImageEditingActivity.selectedSlot = 4;
        ImageEditingActivity.imagePath4 = imageUri4.toString();

        Picasso.with(getActivity()).load(imageUri4.toString()).resize(700, 700)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageSlot4);
        imageSlot4.setTag(imageUri4);
        swapPending4 = false;
      } else if (swapPending5) {
        imageUri5 = data.getData();
        ImageEditingActivity.selectedSlot = 5;
        ImageEditingActivity.imagePath5 = imageUri5.toString();

        Picasso.with(getActivity()).load(imageUri5.toString()).resize(700, 700)
                .placeholder(R.mipmap.ic_launcher)
                .error(R.mipmap.ic_launcher)
                .into(imageSlot5);
        imageSlot5.setTag(imageUri5);
        swapPending5 = false;
      }

    }

    /** edit dialog */
    else if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 20:
          // The edit result is applied only if isImageEdited is true when the result returns. The
          // edit launcher sets it to false as it starts, so something else must set it back to
          // true.
          if (ImageEditingActivity.isImageEdited) {
            if (ImageEditingActivity.editSlotKey.equals("img1")) {
              // The editor's output path is read back from the static editImagePath and stored as
              // a String tag, so the slot's imageUri is left unchanged.
              ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageSlot1);
              imageSlot1.setTag(ImageEditingActivity.editImagePath);
              // Blanking the key stops a later code-20 result from writing into this slot again.
              ImageEditingActivity.editSlotKey = "";
              ImageEditingActivity.imagePath1 = ImageEditingActivity.editImagePath;
            } else if (ImageEditingActivity.editSlotKey.equals("img2")) {
              ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageSlot2);
              imageSlot2.setTag(ImageEditingActivity.editImagePath);
              ImageEditingActivity.imagePath2 = ImageEditingActivity.editImagePath;
              ImageEditingActivity.editSlotKey = "";
            } else if (ImageEditingActivity.editSlotKey.equals("img3")) {
              ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageSlot3);
              imageSlot3.setTag(ImageEditingActivity.editImagePath);
              ImageEditingActivity.editSlotKey = "";
              ImageEditingActivity.imagePath3 = ImageEditingActivity.editImagePath;
            } else if (ImageEditingActivity.editSlotKey.equals("img4")) {
              ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageSlot4);
              imageSlot4.setTag(ImageEditingActivity.editImagePath);
              ImageEditingActivity.editSlotKey = "";
              ImageEditingActivity.imagePath4 = ImageEditingActivity.editImagePath;
            } else if (ImageEditingActivity.editSlotKey.equals("img5")) {
              ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageSlot5);
              imageSlot5.setTag(ImageEditingActivity.editImagePath.toString());
              ImageEditingActivity.editSlotKey = "";
              ImageEditingActivity.imagePath5 = ImageEditingActivity.editImagePath;
            }
            // Cleared so the next editor result is applied only if the flag is set to true again.
            ImageEditingActivity.isImageEdited = false;
          }
          break;

        default:
          break;
      }
    }

  }

  /** for swapping */
  @Override
  public boolean onDrag(View v, DragEvent event) {
    // Returns true for every event; returning true from ACTION_DRAG_STARTED is what lets the slot
    // receive the later drop event.
    int action = event.getAction();
    switch (action) {
      case DragEvent.ACTION_DRAG_STARTED:
        // do nothing
        break;
      case DragEvent.ACTION_DROP:
        // v is the slot dropped onto; the dragged slot comes from the local state that
        // DragStartListener put in the drag. Dropping a slot on itself swaps it with itself and
        // changes nothing.
        ImageView target = (ImageView) v; // drop zone view
        ImageView source =
            (ImageView) ((DragData) event.getLocalState()).view;
        // The drawables already on screen are exchanged directly, with no reload from the paths.
        Drawable sourceDrawable = source.getDrawable();
        Drawable targetDrawable = target.getDrawable();
        source.setImageDrawable(targetDrawable);
        target.setImageDrawable(sourceDrawable);

        // The target tag is taken as a String, while the source tag moves as its own object.
        // Example: dragging slot 1 (Uri tag) onto slot 2 (tag "p") leaves slot 2 with the Uri and
        // slot 1 with "p", so imageUri2 becomes that Uri and imageUri1 becomes null.
        String targetTag = v.getTag().toString();
        v.setTag(source.getTag());
        source.setTag(targetTag);
        // All five static paths are rewritten from the tags so the next bindViews restores the
        // slots in their swapped order.
        ImageEditingActivity.imagePath1 = imageSlot1.getTag().toString();
        ImageEditingActivity.imagePath2 = imageSlot2.getTag().toString();
        ImageEditingActivity.imagePath3 = imageSlot3.getTag().toString();
        ImageEditingActivity.imagePath4 = imageSlot4.getTag().toString();
        ImageEditingActivity.imagePath5 = imageSlot5.getTag().toString();
        imageUri1 = imageSlot1.getTag() instanceof Uri ? (Uri) imageSlot1.getTag() : null;
        imageUri2 = imageSlot2.getTag() instanceof Uri ? (Uri) imageSlot2.getTag() : null;
        imageUri3 = imageSlot3.getTag() instanceof Uri ? (Uri) imageSlot3.getTag() : null;
        imageUri4 = imageSlot4.getTag() instanceof Uri ? (Uri) imageSlot4.getTag() : null;
        imageUri5 = imageSlot5.getTag() instanceof Uri ? (Uri) imageSlot5.getTag() : null;
        // A slot left empty by the drop goes back to the picker on its next tap.
        pickPending1 = pickPending2 = pickPending3 = pickPending4 = pickPending5 = false;
        break;
    }
    return true;
  }

  /**
   * Used only by slot 1; the other slots start the same picker inline with their own request
   * codes.
   */
  private void launchPickerSlot1() {
    startActivityForResult(
        new Intent(Intent.ACTION_PICK,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestSlot1);
  }

  /**
   * Starts a drag on long-press with empty clip data and a shadow drawn from the slot. The slot
   * view travels as local state in DragData, which only listeners in the same activity can read.
   * Returning true consumes the long-press so the tap handler does not also fire.
   */
  private final class DragStartListener implements OnLongClickListener {

    @Override
    public boolean onLongClick(View v) {
      ClipData clipData = ClipData.newPlainText("", "");
      DragShadowBuilder shadowBuilder =
          new DragShadowBuilder(v);
      DragData dragData = new DragData(v);
      v.startDrag(clipData, shadowBuilder, dragData, 0);
      return true;
    }
  }

  /**
   * Carries the dragged slot view to onDrag, which reads view from it to find the source of a
   * swap.
   */
  class DragData {
    View view;

    DragData(View view) {
      this.view = view;
    }
  }

}
