/*
 * Runs a five-slot photo collage screen in which each slot is an image view whose tag records the
 * slot's source: an empty string, a path string read from ImageEditingActivity's static imagePath
 * fields, or a Uri returned by the system picker. Tapping an empty slot opens the picker, while
 * tapping a filled slot, or tapping again after a pick, opens a dialog offering edit, change image
 * or cancel. Each action is started with its own request code, and onActivityResult uses that code
 * to decide what to do with the result. Successful results load the image into the slot, set its
 * tag and write the path back to the static fields this fragment shares with ImageEditingActivity.
 * A long press starts a drag, and dropping onto another slot swaps the two images and tags, then
 * re-syncs all five paths and Uris from the tags.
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
 * Suppresses lint's API-level check for calls such as setClipToOutline and startDrag made below.
 */
@SuppressLint("NewApi")
public class CollageFragment12 extends Fragment implements OnClickListener,
		OnDragListener {
	/**
	 * Request code for the first slot's pick and the only static one; like every other code here
	 * it must stay distinct, because onActivityResult tells the actions apart by this number
	 * alone.
	 */
	private static int REQUEST_PICK_1 = 1;
	/**
	 * Request code for the dialog's change-image pick; the slot it fills is chosen by the
	 * replacingImageN flags, not by this code.
	 */
	private int REQUEST_CHANGE_IMAGE = 200;
	private View rootView;
	/**
	 * Slot views in layout order, each found as a ClippedImageView; initViews and every result
	 * handler keep their tags as the slot's source record.
	 */
	ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
	/**
	 * Set from pick and change results, and recomputed on each drop, where a slot keeps a Uri only
	 * if its tag is a Uri; null sends a tap to the tag check in onClick.
	 */
	public Uri imageUri1, imageUri2, imageUri3, imageUri4, imageUri5;
	/**
	 * Per-slot pick codes; each value differs from 1, 200 and 20 so no result branch can catch
	 * another action's result.
	 */
	private int  REQUEST_PICK_2 =512, REQUEST_PICK_3 = 111, REQUEST_PICK_4 = 112, REQUEST_PICK_5 = 113;
	LinearLayout container;
	// replacingImageN: slot whose image the "change image" pick replaces;
	// pendingPickN: slot was already tapped once, so the next tap opens the dialog
	boolean replacingImage1 = false;
	private boolean pendingPick1 = false;
	boolean replacingImage2 = false;
	private boolean pendingPick2 = false;
	boolean replacingImage3 = false;
	private boolean pendingPick3 = false;
	boolean replacingImage4 = false;
	private boolean pendingPick4 = false;
	boolean replacingImage5 = false;
	private boolean pendingPick5 = false;
	ImageView backgroundView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container attaches the returned view
		// itself.
		rootView = inflater.inflate(R.layout.collage_5_5, container, false);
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
		backgroundView = (ImageView) rootView.findViewById(R.id.imgbg);

		// Each slot gets the same three listeners: long press starts a drag, tap goes to onClick,
		// and drops go to onDrag; clipping to the outline keeps the drawn image inside the view's
		// shape.
		imageView1 = (ClippedImageView) rootView.findViewById(R.id.image1);
		imageView1.setOnLongClickListener(new DragStartListener());
		imageView1.setOnClickListener(this);
		imageView1.setOnDragListener(this);
		imageView1.setClipToOutline(true);

		imageView2 = (ClippedImageView) rootView.findViewById(R.id.image2);
		imageView2.setOnLongClickListener(new DragStartListener());
		imageView2.setOnClickListener(this);
		imageView2.setOnDragListener(this);
		imageView2.setClipToOutline(true);

		imageView3 = (ClippedImageView) rootView.findViewById(R.id.image3);
		imageView3.setOnLongClickListener(new DragStartListener());
		imageView3.setOnClickListener(this);
		imageView3.setOnDragListener(this);
		imageView3.setClipToOutline(true);

		imageView4 = (ClippedImageView) rootView.findViewById(R.id.image4);
		imageView4.setOnLongClickListener(new DragStartListener());
		imageView4.setOnClickListener(this);
		imageView4.setOnDragListener(this);
		imageView4.setClipToOutline(true);

		imageView5 = (ClippedImageView) rootView.findViewById(R.id.image5);
		imageView5.setOnLongClickListener(new DragStartListener());
		imageView5.setOnClickListener(this);
		imageView5.setOnDragListener(this);
		imageView5.setClipToOutline(true);

		// Every tag starts as an empty string so that getTag().toString() in onClick, the dialog
		// and onDrag always has a value, even for an empty slot.
		imageView1.setTag("");
		imageView2.setTag("");
		imageView3.setTag("");
		imageView4.setTag("");
		imageView5.setTag("");
		// A non-empty shared path means the slot already holds an image; the tag stores it as a
		// String, so imageUri1 stays null and a tap reaches the tag check, finds it non-empty and
		// opens the dialog.
		if (!ImageEditingActivity.imagePath1.equalsIgnoreCase("")) {
			imageView1.setTag(ImageEditingActivity.imagePath1);
			ImageEditingActivity.loadImage(getActivity(),
						ImageEditingActivity.imagePath1.toString(), imageView1);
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
			
				ImageEditingActivity.loadImage(getActivity(),
						ImageEditingActivity.imagePath4.toString(), imageView4);
		}
		if (!ImageEditingActivity.imagePath5.equalsIgnoreCase("")) {
			
			imageView5.setTag(ImageEditingActivity.imagePath5);
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath5.toString(), imageView5);
		}
	}

	@Override
	public void onClick(final View v) {
		// Every tap first stores its slot in the shared selectedSlot, which the dialog's buttons
		// read later when pressed.
		switch (v.getId()) {
		case R.id.image1:
			ImageEditingActivity.selectedSlot = 1;
			// A second tap after a pick, or after a dialog opened by the tag check, lands here:
			// the dialog is shown and the flag is cleared, so the tap after that goes through the
			// Uri and tag checks again.
			if (pendingPick1) {
				replacingImage1 = true;
				replacingImage2=false;
				showEditDialog();
				pendingPick1 = false;
				return;
			}
			// Example: the first tap on an empty slot has a null Uri and an empty tag, so it opens
			// the picker; after a successful pick pendingPick1 is still true, so the next tap
			// takes the branch above.
			if (imageUri1 == null) {
				if (imageView1.getTag().toString().equalsIgnoreCase("")) {
					launchPickImage();
				} else {
					showEditDialog();
				}
				// Set whether the picker or the dialog was opened; a cancelled pick clears it in
				// onActivityResult, so the next tap reopens the picker instead of the dialog.
				pendingPick1 = true;
			} else {
				showEditDialog();
			}

			break;

		case R.id.image2:
			ImageEditingActivity.selectedSlot = 2;
			if (pendingPick2) {
				replacingImage2 = true;
				replacingImage1 = false;
				showEditDialog();
				pendingPick2 = false;
				return;
			}
			if (imageUri2 == null) {
				if (imageView2.getTag().toString().equalsIgnoreCase("")) {
					// Same picker as launchPickImage but with this slot's request code, which is
					// how the result finds slot 2.
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),REQUEST_PICK_2);

				} else {
					showEditDialog();
				}

				pendingPick2 = true;
			} else {
				showEditDialog();
			}

			break;

		case R.id.image3:
			ImageEditingActivity.selectedSlot = 3;
			if (pendingPick3) {
				replacingImage2 = false;
				replacingImage1 = false;
				replacingImage3 = true;
				showEditDialog();
				pendingPick3 = false;
				return;
			}
			if (imageUri3 == null) {
				if (imageView3.getTag().toString().equalsIgnoreCase("")) {
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_3);
				} else {
					showEditDialog();
				}
				pendingPick3 = true;
			} else {
				showEditDialog();
			}

			break;

		
		case R.id.image4:
			ImageEditingActivity.selectedSlot = 4;
			if (pendingPick4) {
				replacingImage2 = false;
				replacingImage1 = false;
				replacingImage3 = false;
				replacingImage4 = true;
				showEditDialog();
				pendingPick4 = false;
				return;
			}
			if (imageUri4 == null) {
				if (imageView4.getTag().toString().equalsIgnoreCase("")) {
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_4);
				} else {
					showEditDialog();
				}
				pendingPick4 = true;
			} else {
				showEditDialog();
			}

			break;
			
		case R.id.image5:
			ImageEditingActivity.selectedSlot = 5;
			if (pendingPick5) {
				replacingImage2 = false;
				replacingImage1 = false;
				replacingImage3 = false;
				replacingImage4 = false;
				replacingImage5 = true;
				showEditDialog();
				pendingPick5 = false;
				return;
			}
			if (imageUri5 == null) {
				if (imageView5.getTag().toString().equalsIgnoreCase("")) {
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_5);
				} else {
					showEditDialog();
				}
				
				pendingPick5 = true;
			} else {
				showEditDialog();
			}

			break;
		}

	}

	/**
	 * Builds a new dialog on each call; its buttons read ImageEditingActivity.selectedSlot when
	 * they are pressed, not when the dialog is built.
	 */
	private void showEditDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView txtEdit = (TextView) dialog.findViewById(R.id.txtedit);
		TextView cancelBt = (TextView) dialog.findViewById(R.id.txtcancel);
		TextView txtChangePhoto = (TextView) dialog.findViewById(R.id.txtchangeimage);

		txtChangePhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Every flag is reassigned, so at most one is true, namely the one matching
				// selectedSlot; a value outside 1 to 5 leaves none set and the change result then
				// fills no slot.
				replacingImage1 = ImageEditingActivity.selectedSlot == 1;
				replacingImage2 = ImageEditingActivity.selectedSlot == 2;
				replacingImage3 = ImageEditingActivity.selectedSlot == 3;
				replacingImage4 = ImageEditingActivity.selectedSlot == 4;
				replacingImage5 = ImageEditingActivity.selectedSlot == 5;
				// The result comes back with REQUEST_CHANGE_IMAGE. Which slot it fills depends on
				// the replacingImageN flags, set just above from selectedSlot.
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE_IMAGE);
				dialog.dismiss();
			}
		});

		txtEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The slot key and the slot's tag, as a string, are handed to the editor through
				// static fields; for a Uri tag the string is the Uri's text, and request code 20
				// routes the editor's result to the edit case in onActivityResult.
				if (ImageEditingActivity.selectedSlot == 1) {
					ImageEditingActivity.pendingSlotKey = "img1";
					ImageEditingActivity.editImagePath = imageView1.getTag()
							.toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				} else if (ImageEditingActivity.selectedSlot == 2) {
					ImageEditingActivity.pendingSlotKey = "img2";
					ImageEditingActivity.editImagePath = imageView2.getTag()
							.toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);

				} else if (ImageEditingActivity.selectedSlot == 3) {
					ImageEditingActivity.pendingSlotKey = "img3";
					ImageEditingActivity.editImagePath = imageView3.getTag()
							.toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				} else if (ImageEditingActivity.selectedSlot == 4) {
					ImageEditingActivity.pendingSlotKey = "img4";
					ImageEditingActivity.editImagePath = imageView4.getTag()
							.toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				} else if (ImageEditingActivity.selectedSlot == 5) {
					ImageEditingActivity.pendingSlotKey = "img5";
					ImageEditingActivity.editImagePath = imageView5.getTag()
							.toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				}

				// Cleared even when selectedSlot matches no branch and no editor was started.
				ImageEditingActivity.isImageEdited = false;
				dialog.dismiss();
			}
		});

		cancelBt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// now that the dialog is set up, it's time to show it
		dialog.show();

		// Applied after show; copyFrom keeps the dialog's other window attributes, so only the
		// size changes to full width and content height.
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

		// Example of a successful first-slot pick: the picker returns a content Uri, which is kept
		// as the tag object and as imageUri1, while its string form goes to imagePath1 and is
		// appended to imagePaths.
		if (requestCode == REQUEST_PICK_1
				&& resultCode == Activity.RESULT_OK && data != null) {

			imageUri1 = data.getData();

			ImageEditingActivity.selectedSlot = 1;

			ImageEditingActivity.imagePath1 = imageUri1.toString();
			ImageEditingActivity.imagePaths.add(imageUri1.toString());

			// Picasso decodes the image resized to 700 by 700 pixels and shows the launcher icon
			// while loading and on error; the load can finish after this method returns.
			Picasso.with(getActivity()).load(imageUri1.toString())
					.resize(700, 700).placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(imageView1);
			imageView1.setTag(imageUri1);

		} else if (requestCode == REQUEST_PICK_2
				&& resultCode == Activity.RESULT_OK) {

			imageUri2 = data.getData();
			ImageEditingActivity.selectedSlot = 2;
			ImageEditingActivity.imagePath2 = imageUri2.toString();

			Picasso.with(getActivity()).load(imageUri2.toString())
					.resize(700, 700).placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(imageView2);
			imageView2.setTag(imageUri2);
			ImageEditingActivity.imagePaths.add(imageUri2.toString());
		} else if (requestCode == REQUEST_PICK_3
				&& resultCode == Activity.RESULT_OK) {

			imageUri3 = data.getData();
			ImageEditingActivity.selectedSlot = 3;
			ImageEditingActivity.imagePath3 = imageUri3.toString();

			Picasso.with(getActivity()).load(imageUri3.toString())
					.resize(700, 700).placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(imageView3);
			imageView3.setTag(imageUri3);
			ImageEditingActivity.imagePaths.add(imageUri3.toString());

		} else if (requestCode == REQUEST_PICK_4
				&& resultCode == Activity.RESULT_OK) {

			imageUri4 = data.getData();
			ImageEditingActivity.selectedSlot = 4;
			ImageEditingActivity.imagePath4 = imageUri4.toString();
			Picasso.with(getActivity()).load(imageUri4.toString())
					.resize(700, 700).placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(imageView4);
			imageView4.setTag(imageUri4);
			ImageEditingActivity.imagePaths.add(imageUri4.toString());

		} else if (requestCode == REQUEST_PICK_5
				&& resultCode == Activity.RESULT_OK) {

			imageUri5 = data.getData();
			ImageEditingActivity.selectedSlot = 5;
			ImageEditingActivity.imagePath5 = imageUri5.toString();
			Picasso.with(getActivity()).load(imageUri5.toString())
					.resize(700, 700).placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(imageView5);
			imageView5.setTag(imageUri5);
			ImageEditingActivity.imagePaths.add(imageUri5.toString());

		} else if (requestCode == REQUEST_PICK_1
				&& resultCode == Activity.RESULT_CANCELED) {
			pendingPick1 = false;

		} else if (requestCode == REQUEST_PICK_2
				&& resultCode == Activity.RESULT_CANCELED) {

			pendingPick2 = false;
		} else if (requestCode == REQUEST_PICK_3
				&& resultCode == Activity.RESULT_CANCELED) {

			pendingPick3 = false;
		} else if (requestCode == REQUEST_PICK_4
				&& resultCode == Activity.RESULT_CANCELED) {

			pendingPick4 = false;
		} else if (requestCode == REQUEST_PICK_5
				&& resultCode == Activity.RESULT_CANCELED) {

			pendingPick5 = false;
		}else if (requestCode == REQUEST_CHANGE_IMAGE
				&& resultCode == Activity.RESULT_OK) {
			// The replacingImageN flags are tested in order 1 to 5 and only one is cleared per
			// result. The dialog's change image sets only the flag of the slot the user tapped.
			if (replacingImage1) {

				// Unlike the first-pick branches, the change branches do not append to imagePaths;
				// they only overwrite the slot's Uri, path and tag.
				imageUri1 = data.getData();

				ImageEditingActivity.selectedSlot = 1;

				ImageEditingActivity.imagePath1 = imageUri1.toString();

				Picasso.with(getActivity()).load(imageUri1.toString())
						.resize(700, 700).placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(imageView1);
				imageView1.setTag(imageUri1);
				// Clearing the flag means a later change-image result fills a slot only if the
				// dialog has set a flag again.
				replacingImage1=false;
			}else if(replacingImage2) {

				imageUri2 = data.getData();

				ImageEditingActivity.selectedSlot = 2;

				ImageEditingActivity.imagePath2 = imageUri2.toString();

				Picasso.with(getActivity()).load(imageUri2.toString())
						.resize(700, 700).placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(imageView2);
				imageView2.setTag(imageUri2);
				replacingImage2=false;
			}else if(replacingImage3) {

				imageUri3 = data.getData();
				ImageEditingActivity.selectedSlot = 3;
				ImageEditingActivity.imagePath3 = imageUri3.toString();

				Picasso.with(getActivity()).load(imageUri3.toString())
						.resize(700, 700).placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(imageView3);
				imageView3.setTag(imageUri3);

				replacingImage3=false;
			}else if(replacingImage4) {

				imageUri4 = data.getData();
				ImageEditingActivity.selectedSlot = 4;
				ImageEditingActivity.imagePath4 = imageUri4.toString();

				Picasso.with(getActivity()).load(imageUri4.toString())
						.resize(700, 700).placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(imageView4);
				imageView4.setTag(imageUri4);
				replacingImage4=false;
			}else if(replacingImage5) {

				imageUri5 = data.getData();

				ImageEditingActivity.selectedSlot = 5;

				ImageEditingActivity.imagePath5 = imageUri5.toString();

				Picasso.with(getActivity()).load(imageUri5.toString())
						.resize(700, 700).placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(imageView5);
				imageView5.setTag(imageUri5);

				replacingImage5=false;
			}
		} else if (resultCode == Activity.RESULT_OK) {

			// Reached only for OK results whose request code matched none of the branches above.
			switch (requestCode) {
			case 20: // Edit Activity

				// isImageEdited is cleared before the editor starts. The slot is only refreshed
				// if the editor sets it again, so a plain RESULT_OK without an edit changes
				// nothing.
				if (ImageEditingActivity.isImageEdited) {

					// The key set by the dialog picks the slot; the tag becomes the editor's path
					// as a String, and imageUri1 keeps its old value until the next drop
					// recomputes it.
					if (ImageEditingActivity.pendingSlotKey.equals("img1")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(),
								imageView1);
						imageView1.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.pendingSlotKey = "";
						ImageEditingActivity.imagePath1 = ImageEditingActivity.editImagePath;
					} else if (ImageEditingActivity.pendingSlotKey
							.equals("img2")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(),
								imageView2);
						imageView2.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.imagePath2 = ImageEditingActivity.editImagePath;
						ImageEditingActivity.pendingSlotKey = "";
					} else if (ImageEditingActivity.pendingSlotKey
							.equals("img3")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(),
								imageView3);
						imageView3.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.pendingSlotKey = "";
						ImageEditingActivity.imagePath3 = ImageEditingActivity.editImagePath;
					} else if (ImageEditingActivity.pendingSlotKey
							.equals("img4")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(),
								imageView4);
						imageView4.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.pendingSlotKey = "";
						ImageEditingActivity.imagePath4 = ImageEditingActivity.editImagePath;
					} else if (ImageEditingActivity.pendingSlotKey
							.equals("img5")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(),
								imageView5);
						imageView5.setTag(ImageEditingActivity.editImagePath.toString());
						ImageEditingActivity.pendingSlotKey = "";
						ImageEditingActivity.imagePath5 = ImageEditingActivity.editImagePath;
					}

					// pendingSlotKey is cleared only inside a matching branch, so an unknown key
					// is left as it was.
					ImageEditingActivity.isImageEdited = false;
				}
				break;
			}
		  }
	}

	/**
	 * Starts a drag from a long-pressed slot, carrying the source view as local state for onDrag.
	 */
	private final class DragStartListener implements OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {

			// create a standard drag shadow
			DragShadowBuilder dragShadow = new View.DragShadowBuilder(v);

			// The clip data is empty because the drop reads the source view from the local state,
			// which the framework delivers to views in the same activity.
			v.startDrag(ClipData.newPlainText("", ""), // data to be dragged

					dragShadow, // drag shadow builder
					new DragItem(v), // local state identifying the source view
					0 // flags
			);
			// Returning true consumes the long press, so the click listener does not also fire
			// when the finger lifts.
			return true;
		}
	}

	/**
	 * Returns true for every event; answering true to the drag-start event is what lets this view
	 * receive the later drop, and all five slots share this listener, so any slot can be a drop
	 * target.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {

		switch (event.getAction()) {

		case DragEvent.ACTION_DROP:

			// Here you do the swapping job,
			ImageView target = (ImageView) v;

			// source is the view the drag started from, target its destination
			DragItem dragItem = (DragItem) event.getLocalState();

			// The source comes from the DragItem built in DragStartListener; dropping a slot on
			// itself swaps it with itself and changes nothing.
			ImageView source = (ImageView) dragItem.view;

			// swap drawables
			Drawable targetDrawable = target.getDrawable();

			target.setImageDrawable(source.getDrawable());
			source.setImageDrawable(targetDrawable);

			//change tags
			String tag=target.getTag().toString();
			target.setTag(source.getTag());
			source.setTag(tag);
			// Any two slots may have swapped, so all five shared paths are re-read from the tags
			// rather than only the two involved.
			ImageEditingActivity.imagePath1 = imageView1.getTag().toString();
			ImageEditingActivity.imagePath2 = imageView2.getTag().toString();
			ImageEditingActivity.imagePath3 = imageView3.getTag().toString();
			ImageEditingActivity.imagePath4 = imageView4.getTag().toString();
			ImageEditingActivity.imagePath5 = imageView5.getTag().toString();
			// Only a Uri tag keeps a Uri here; String and empty tags give null, which sends that
			// slot's next tap to the tag check.
			imageUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
			imageUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
			imageUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
			imageUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
			imageUri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
			// A slot left empty by the drop goes back to the picker on its next tap.
			pendingPick1 = pendingPick2 = pendingPick3 = pendingPick4 = pendingPick5 = false;
			break;

		default:
			break;
		}
		return true;
	}

	/**
	 * Wraps the view that started the drag so onDrag can reach it through the event's local state.
	 */
	class DragItem {
		View view;

		// Constructor
		DragItem(View view) {
			this.view = view;
		}
	}

	/**
	 * Opens the gallery picker for external images; its result arrives with REQUEST_PICK_1, so
	 * only the first slot calls this helper.
	 */
	private void launchPickImage() {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				REQUEST_PICK_1);
	}
}
