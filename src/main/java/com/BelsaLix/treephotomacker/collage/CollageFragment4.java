/*
 * Shows a four-slot photo collage in which each slot is an ImageView whose tag records its image
 * source: an empty string when the slot is empty, otherwise a path string or a picked Uri.
 * setupViews fills the slots from the static paths on ImageEditingActivity, so the slots match
 * whatever those statics already hold. Taps go through onClick, which opens either the gallery
 * picker or an edit dialog, and every result comes back to onActivityResult, which tells the cases
 * apart by request code. Long-press drags hand the source view to onDrag, which swaps two slots
 * and writes every slot's tag back into the shared statics. The static fields selectedImage,
 * editImageKey, editImagePath and isImageEdited carry state between this fragment, its dialog and
 * NewEditActivity.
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
import com.squareup.picasso.Picasso;
import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;
import com.BelsaLix.treephotomacker.activity.NewEditActivity;
import com.BelsaLix.treephotomacker.view.ClippedImageView;

/**
 * Suppresses the lint warning for calls newer than the minimum API level, such as setClipToOutline
 * in setupViews.
 */
@SuppressLint("NewApi")
public class CollageFragment4 extends Fragment implements View.OnClickListener,
		View.OnDragListener {

	private View rootView;
	LinearLayout container;
	/**
	 * Request codes for the first pick of each slot: 1, 512, 111 and 112. They must differ from
	 * each other, from changeRequest (200) and from the editor code 20, because onActivityResult
	 * chooses its branch by request code alone.
	 */
	private static int firstImageRequest = 1;

	ImageView firstImage, secondImage, thirdImage, backgroundImage,
			fourthImage;
	/**
	 * Request code for a replacement pick started from the dialog's change option; the changeX
	 * flags then decide which slot receives the result.
	 */
	private int changeRequest = 200;

	private int secondImageRequest = 512;
	private int thirdImageRequest = 111;
	private int fourthImageRequest = 112;
	/**
	 * Set only when the gallery picker returns a result for the slot, or when onDrag finds a Uri
	 * tag. A null value sends a tap to the tag check in onClick rather than straight to the
	 * dialog.
	 */
	public Uri image1Uri;
	public Uri image2Uri;
	public Uri image3Uri;
	public Uri image4Uri;
	// which image the "change image" pick result belongs to
	boolean changeFirstImage = false;
	/**
	 * Marks a slot whose previous tap opened the picker or the dialog. The next tap then goes to
	 * the dialog with that slot's change flag set, and a cancelled pick clears it again.
	 */
	private boolean firstImageTapped = false;
	boolean changeSecondImage = false;
	private boolean secondImageTapped = false;
	boolean changeThirdImage = false;
	private boolean thirdImageTapped = false;
	boolean changeFourthImage = false;
	private boolean fourthImageTapped = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// setupViews needs rootView to be assigned first, because every view lookup goes through
		// it.
		rootView = inflater.inflate(R.layout.collage_4_4, container, false);
		setupViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Wires all four slots the same way: long-press starts a drag, a tap goes to onClick, and a
	 * drop goes to onDrag. Every slot is therefore both a drag source and a drop target.
	 */
	private void setupViews() {

		container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
		backgroundImage = (ImageView) rootView.findViewById(R.id.imgbg);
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

		// Tags start as an empty string because onClick and onDrag call getTag().toString(), and
		// an empty string means "no image yet".
		firstImage.setTag("");
		secondImage.setTag("");
		thirdImage.setTag("");
		fourthImage.setTag("");
		// The paths are static on ImageEditingActivity, so a slot filled earlier is reloaded here
		// and its tag keeps that path as a String.
		if (!ImageEditingActivity.firstImagePath.equalsIgnoreCase("")) {
			firstImage.setTag(ImageEditingActivity.firstImagePath);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.firstImagePath.toString(),
					firstImage);
		}

		if (!ImageEditingActivity.secondImagePath.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.secondImagePath.toString(),
					secondImage);
			secondImage.setTag(ImageEditingActivity.secondImagePath);
		}
		if (!ImageEditingActivity.thirdImagePath.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.thirdImagePath.toString(),
					thirdImage);
			thirdImage.setTag(ImageEditingActivity.thirdImagePath);
		}

		if (!ImageEditingActivity.fourthImagePath.equalsIgnoreCase("")) {
			fourthImage.setTag(ImageEditingActivity.fourthImagePath);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.fourthImagePath.toString(),
					fourthImage);
		}

	}

	@Override
	public void onClick(View v) {
		// selectedImage is set before anything else, because the dialog's buttons read it later to
		// decide which slot to act on.
		switch (v.getId()) {
		case R.id.image1:
			ImageEditingActivity.selectedImage = 1;
			// Second tap after the picker or dialog was opened: the slot's change flag is set, the
			// dialog is shown, and the tap state is reset. Without the return, the code below
			// would run on the same tap.
			if (firstImageTapped) {

				changeFirstImage = true;
				changeSecondImage = false;
				showEditDialog();
				firstImageTapped = false;

				return;
			}
			// An empty tag means the slot has never had an image, so the picker opens; a non-empty
			// tag, such as a path restored in setupViews, opens the dialog instead.
			if (image1Uri == null) {
				if (firstImage.getTag().toString().equalsIgnoreCase("")) {
					pickFirstImage();
				} else {
					showEditDialog();
				}

				// Set in both cases, so the slot's next tap takes the branch above.
				firstImageTapped = true;
			} else {

				showEditDialog();
			}
			break;
		case R.id.image2:
			ImageEditingActivity.selectedImage = 2;
			if (secondImageTapped) {

				changeSecondImage = true;
				changeFirstImage = false;
				showEditDialog();
				secondImageTapped = false;

				return;
			}

			if (image2Uri == null) {
				if (secondImage.getTag().toString().equalsIgnoreCase("")) {
					startActivityForResult(
							new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							secondImageRequest);
				} else {
					showEditDialog();
				}

				secondImageTapped = true;
			} else {
				showEditDialog();
			}
			break;
		case R.id.image3:
			ImageEditingActivity.selectedImage = 3;

			if (thirdImageTapped) {

				changeSecondImage = false;
				changeFirstImage = false;
				changeThirdImage = true;
				showEditDialog();

				thirdImageTapped = false;

				return;
			}
			if (image3Uri == null) {
				if (thirdImage.getTag().toString().equalsIgnoreCase("")) {
					startActivityForResult(
							new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							thirdImageRequest);
				} else {
					showEditDialog();
				}

				thirdImageTapped = true;
			} else {
				showEditDialog();

			}
			break;
		case R.id.image4:
			ImageEditingActivity.selectedImage = 4;
			if (fourthImageTapped) {

				changeSecondImage = false;
				changeFirstImage = false;
				changeThirdImage = false;
				changeFourthImage = true;
				showEditDialog();
				fourthImageTapped = false;

				return;
			}
			if (image4Uri == null) {
				if (fourthImage.getTag().toString().equalsIgnoreCase("")) {
					startActivityForResult(
							new Intent(Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							fourthImageRequest);
				} else {
					showEditDialog();
				}

				fourthImageTapped = true;
			} else {
				showEditDialog();

			}
			break;
		}

	}
	/**
	 * Builds the three-option dialog for the slot named by ImageEditingActivity.selectedImage:
	 * change the image, edit it, or cancel. Each button dismisses the dialog after it acts.
	 */
	private void showEditDialog() {
		final Dialog dialog = new Dialog(getActivity());
		// Show dialog without standard title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
		TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);
		TextView txtchangeimg = (TextView) dialog.findViewById(R.id.txtchangeimage);
		txtchangeimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exactly one change flag is true afterwards, for example only changeThirdImage
				// when selectedImage is 3, because onActivityResult checks the flags in order and
				// the first true one wins.
				changeFirstImage = ImageEditingActivity.selectedImage == 1;
				changeSecondImage = ImageEditingActivity.selectedImage == 2;
				changeThirdImage = ImageEditingActivity.selectedImage == 3;
				changeFourthImage = ImageEditingActivity.selectedImage == 4;
				startActivityForResult(
						new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						changeRequest);
				dialog.dismiss();
			}
		});
		txtedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Passes the slot's tag, as a string, to the editor through static fields, and
				// launches NewEditActivity with request code 20. editImageKey records which slot
				// the result returns to.
				if (ImageEditingActivity.selectedImage == 1) {
					ImageEditingActivity.editImageKey = "img1";
					ImageEditingActivity.editImagePath = firstImage.getTag().toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				} else if (ImageEditingActivity.selectedImage == 2) {
					ImageEditingActivity.editImageKey = "img2";
					ImageEditingActivity.editImagePath = secondImage.getTag().toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);

				} else if (ImageEditingActivity.selectedImage == 3) {
					ImageEditingActivity.editImageKey = "img3";
					ImageEditingActivity.editImagePath = thirdImage.getTag().toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				} else if (ImageEditingActivity.selectedImage == 4) {
					ImageEditingActivity.editImageKey = "img4";
					ImageEditingActivity.editImagePath = fourthImage.getTag().toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				}
				// Cleared before the editor runs; on result code 20, onActivityResult reloads the
				// slot only when it finds this flag true.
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

		dialog.show();
		// The window attributes are copied and adjusted after show(), widening the dialog to the
		// full screen width while its height still follows its content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		// This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * Branches by request code and result. For example, code 512 with RESULT_OK fills slot two,
	 * code 200 with RESULT_OK fills whichever slot has its change flag set, and code 20 matches
	 * none of these and falls through to the final RESULT_OK switch.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A first pick stores the Uri in the field, in the static path and in selectedImagePaths,
		// then loads it through Picasso. The image is resized to 700 by 700 and shows the launcher
		// icon while loading and on error.
		if (requestCode == firstImageRequest && resultCode == Activity.RESULT_OK && data != null) {

			image1Uri = data.getData();
			ImageEditingActivity.selectedImage = 1;
			ImageEditingActivity.firstImagePath = image1Uri.toString();
			ImageEditingActivity.selectedImagePaths.add(image1Uri.toString());
			Picasso.with(getActivity())
					.load(image1Uri.toString())
					.resize(700, 700)
					.placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(firstImage);

			// The tag holds the Uri object, not a String; onDrag relies on this with its
			// instanceof Uri checks.
			firstImage.setTag(image1Uri);

		} else if (requestCode == secondImageRequest && resultCode == Activity.RESULT_OK) {

			image2Uri = data.getData();
			ImageEditingActivity.selectedImage = 2;
			ImageEditingActivity.secondImagePath = image2Uri.toString();
			Picasso.with(getActivity())
					.load(image2Uri.toString())
					.resize(700, 700)
					.placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(secondImage);
			secondImage.setTag(image2Uri);
			ImageEditingActivity.selectedImagePaths.add(image2Uri.toString());
		} else if (requestCode == thirdImageRequest && resultCode == Activity.RESULT_OK) {

			image3Uri = data.getData();
			ImageEditingActivity.selectedImage = 3;
			ImageEditingActivity.thirdImagePath = image3Uri.toString();
			Picasso.with(getActivity())
					.load(image3Uri.toString())
					.resize(700, 700)
					.placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(thirdImage);
			thirdImage.setTag(image3Uri);
			ImageEditingActivity.selectedImagePaths.add(image3Uri.toString());
		} else if (requestCode == fourthImageRequest && resultCode == Activity.RESULT_OK) {

			image4Uri = data.getData();
			ImageEditingActivity.selectedImage = 4;
			ImageEditingActivity.fourthImagePath = image4Uri.toString();
			Picasso.with(getActivity())
					.load(image4Uri.toString())
					.resize(700, 700)
					.placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(fourthImage);
			fourthImage.setTag(image4Uri);
			ImageEditingActivity.selectedImagePaths.add(image4Uri.toString());
		} else if (requestCode == firstImageRequest && resultCode == Activity.RESULT_CANCELED) {

			// A cancelled first pick clears the tap state, so the next tap opens the picker again
			// instead of the dialog.
			firstImageTapped = false;
		} else if (requestCode == secondImageRequest && resultCode == Activity.RESULT_CANCELED) {

			secondImageTapped = false;
		} else if (requestCode == thirdImageRequest && resultCode == Activity.RESULT_CANCELED) {

			thirdImageTapped = false;
		} else if (requestCode == fourthImageRequest && resultCode == Activity.RESULT_CANCELED) {

			fourthImageTapped = false;
		} else if (requestCode == changeRequest && resultCode == Activity.RESULT_OK) {

			// A replacement pick updates the slot, its field and its static path, then clears its
			// change flag so a later change request is not sent to this slot. Unlike a first pick,
			// it does not add the Uri to selectedImagePaths.
			if (changeFirstImage) {

				image1Uri = data.getData();
				ImageEditingActivity.selectedImage = 1;
				ImageEditingActivity.firstImagePath = image1Uri.toString();
				Picasso.with(getActivity())
						.load(image1Uri.toString())
						.resize(700, 700)
						.placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(firstImage);
				firstImage.setTag(image1Uri);
				changeFirstImage = false;

			} else if (changeSecondImage) {

				image2Uri = data.getData();
				ImageEditingActivity.selectedImage = 2;
				ImageEditingActivity.secondImagePath = image2Uri.toString();
				Picasso.with(getActivity())
						.load(image2Uri.toString())
						.resize(700, 700)
						.placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(secondImage);
				secondImage.setTag(image2Uri);
				changeSecondImage = false;

			}

			else if (changeThirdImage) {

				image3Uri = data.getData();
				ImageEditingActivity.selectedImage = 3;
				ImageEditingActivity.thirdImagePath = image3Uri.toString();
				Picasso.with(getActivity())
						.load(image3Uri.toString())
						.resize(700, 700)
						.placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(thirdImage);
				thirdImage.setTag(image3Uri);
				changeThirdImage = false;

			} 
				else if (changeFourthImage) {

				image4Uri = data.getData();
				ImageEditingActivity.selectedImage = 4;
				ImageEditingActivity.fourthImagePath = image4Uri.toString();
				Picasso.with(getActivity())
						.load(image4Uri.toString())
						.resize(700, 700)
						.placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(fourthImage);
				fourthImage.setTag(image4Uri);
				changeFourthImage = false;

			}
		}
		 else if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 20:
				// Reached only for RESULT_OK with a code other than those above. For code 20,
				// editImageKey picks the slot; the edited path then becomes that slot's tag, as a
				// String, and its static path, and the key and flag are cleared.
				if (ImageEditingActivity.isImageEdited) {
					if (ImageEditingActivity.editImageKey.equals("img1")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(), firstImage);
						firstImage.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editImageKey = "";
						ImageEditingActivity.firstImagePath = ImageEditingActivity.editImagePath;
					} else if (ImageEditingActivity.editImageKey.equals("img2")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(), secondImage);
						secondImage.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.secondImagePath = ImageEditingActivity.editImagePath;
						ImageEditingActivity.editImageKey = "";
					} else if (ImageEditingActivity.editImageKey.equals("img3")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(), thirdImage);
						thirdImage.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editImageKey = "";
						ImageEditingActivity.thirdImagePath = ImageEditingActivity.editImagePath;
					} else if (ImageEditingActivity.editImageKey.equals("img4")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(), fourthImage);
						fourthImage.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editImageKey = "";
						ImageEditingActivity.fourthImagePath = ImageEditingActivity.editImagePath;
					}
					ImageEditingActivity.isImageEdited = false;
				}
				break;

			}
		}
	}

	@Override
	public boolean onDrag(View v, DragEvent event) {

		// Only ACTION_DROP changes anything. v is the slot dropped on, and the local state carries
		// the slot the drag started from.
		if (event.getAction() == DragEvent.ACTION_DROP) {
			ImageView thisImage = (ImageView) v;
			DragState dragState = (DragState) event.getLocalState();
			ImageView image = (ImageView) dragState.view;

			// swap drawables

			Drawable tempImg = image.getDrawable();
			// The drawables and tags of the two slots are swapped, so each slot keeps its image
			// together with its source. Dropping a slot onto itself leaves it unchanged.
			image.setImageDrawable(thisImage.getDrawable());
			thisImage.setImageDrawable(tempImg);
			// swap tags

			String temptag = v.getTag().toString();
			// The swap assumes a non-null tag on the target; setupViews gives every slot at least
			// an empty string.
			v.setTag(image.getTag());
			image.setTag(temptag);
			// Every static path is rewritten from the tags after the swap, so an empty slot stores
			// an empty string and later setupViews calls see the new order.
			ImageEditingActivity.firstImagePath = firstImage.getTag().toString();
			ImageEditingActivity.secondImagePath = secondImage.getTag().toString();
			ImageEditingActivity.thirdImagePath = thirdImage.getTag().toString();
			ImageEditingActivity.fourthImagePath = fourthImage.getTag().toString();
			// The Uri fields follow the tags. A slot whose tag is a String path, or an empty
			// string, gets null, so its next tap goes back through the tag check in onClick.
			image1Uri = firstImage.getTag() instanceof Uri ? (Uri) firstImage.getTag() : null;
			image2Uri = secondImage.getTag() instanceof Uri ? (Uri) secondImage.getTag() : null;
			image3Uri = thirdImage.getTag() instanceof Uri ? (Uri) thirdImage.getTag() : null;
			image4Uri = fourthImage.getTag() instanceof Uri ? (Uri) fourthImage.getTag() : null;
			// A slot left empty by the drop goes back to the picker on its next tap.
			firstImageTapped = secondImageTapped = thirdImageTapped = fourthImageTapped = false;

		}
		// Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot
		// registered for the rest of the drag, which is what lets it receive ACTION_DROP.
		return true;
	}

	/**
	 * Carries the slot being dragged from DragStarter to onDrag as the drag's local state.
	 */
	class DragState {
		View view;

		DragState(View view) {
			this.view = view;
		}
	}

	/**
	 * Starts a drag on long-press. The press is consumed, so no click follows it.
	 */
	private final class DragStarter implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			// The clip data is empty because onDrag reads only the local state and never the
			// clipboard content.
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder builder = new View.DragShadowBuilder(v);
			DragState dragState = new DragState(v);
			// Flag 0 starts an ordinary drag within this window, with a shadow drawn from the
			// pressed view.
			v.startDrag(data, builder, dragState, 0);
			return true;
		}
	}

	/**
	 * Opens the gallery picker for slot one with request code 1; slots two to four start the same
	 * intent inline in onClick.
	 */
	private void pickFirstImage() {

		startActivityForResult(
				new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), firstImageRequest);
	}

}
