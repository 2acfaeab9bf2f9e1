/*
 * Shows a four-slot photo collage in which each slot can be filled from the gallery, replaced,
 * sent to the editor or swapped with another slot by dragging. Each slot's current source lives in
 * two places: the ImageView tag and the matching static imageNPath on ImageEditingActivity.
 * initViews rebuilds the slots from those static paths. onClick chooses, per tap, between
 * launching the gallery picker and showing the edit dialog, and onActivityResult routes the
 * returned image to a slot by request code or by the replacingImageN flags. A long press starts a
 * drag carrying a DragData, and onDrag swaps drawables and tags, then re-syncs the static paths
 * and the imageUriN fields.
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
 * One instance serves as both click and drag listener for all four slots; clicks are told apart by
 * view id, drops by the view that received them.
 */
@SuppressLint("NewApi")
public class CollageFragment7 extends Fragment implements View.OnClickListener,
		View.OnDragListener {

	private View rootView;
	/**
	 * Holds the Uri picked in this fragment for each slot; null means the slot is empty or was
	 * filled from a stored path, and onClick uses that to decide between picker and dialog.
	 */
	public Uri imageUri1,imageUri2,imageUri3,imageUri4;
	/**
	 * Each slot's first pick has its own request code, so the result alone names the target slot;
	 * the change-image flow shares this single code and relies on the replacingImageN flags
	 * instead.
	 */
	private int changeImageRequestCode = 200;
	private static int pickImage1RequestCode = 1;

	private int pickImage2RequestCode = 512;
	private int pickImage3RequestCode=111;
	private int pickImage4RequestCode=112;

	// replacingImageN: the next "change image" result goes to slot N
	boolean replacingImage1 = false;
	// pendingImageN: slot N was tapped before, so the next tap opens the edit dialog
	private boolean pendingImage1 = false;

	boolean replacingImage2= false;
	private boolean pendingImage2 = false;
	boolean replacingImage3= false;
	private boolean pendingImage3 = false;
	boolean replacingImage4= false;
	private boolean pendingImage4 = false;

	LinearLayout container;
	ImageView  firstImage, secondImage, thirdImage, fourthImage, background;
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceStage) {
		// attachToRoot is false because the fragment's host attaches the returned view itself.
		rootView = inflator.inflate(R.layout.collage_4_7, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@SuppressLint("NewApi")
	private void initViews() {

		// The slots are cast to ClippedImageView and clipped to their outline; setClipToOutline
		// needs API 21, which is why the NewApi lint warning is suppressed.
		container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
		background = (ImageView) rootView.findViewById(R.id.imgbg);
		firstImage = (ClippedImageView) rootView.findViewById(R.id.image1);
		firstImage.setOnLongClickListener(new LongClickDragListener());
		firstImage.setOnClickListener(this);
		firstImage.setOnDragListener(this);
		firstImage.setClipToOutline(true);
		secondImage = (ClippedImageView) rootView.findViewById(R.id.image2);
		secondImage.setOnLongClickListener(new LongClickDragListener());
		secondImage.setOnClickListener(this);
		secondImage.setOnDragListener(this);
		secondImage.setClipToOutline(true);
		thirdImage = (ClippedImageView)rootView.findViewById(R.id.image3);
		thirdImage.setOnLongClickListener(new LongClickDragListener());
		thirdImage.setOnClickListener(this);
		thirdImage.setOnDragListener(this);
		thirdImage.setClipToOutline(true);
		fourthImage = (ClippedImageView) rootView.findViewById(R.id.image4);
		fourthImage.setOnLongClickListener(new LongClickDragListener());
		fourthImage.setOnClickListener(this);
		fourthImage.setOnDragListener(this);
		fourthImage.setClipToOutline(true);

		// An empty-string tag marks an empty slot; onClick calls getTag().toString(), so every
		// slot needs a non-null tag before its first tap.
		firstImage.setTag("");
		secondImage.setTag("");
		thirdImage.setTag("");
		fourthImage.setTag("");

		// Restored slots get the stored path String as their tag, not a Uri, so imageUriN stays
		// null and the first tap on such a slot opens the dialog instead of the picker.
		if(!ImageEditingActivity.image1Path.equalsIgnoreCase("")) {
			firstImage.setTag(ImageEditingActivity.image1Path);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image1Path.toString(), firstImage);
		}
		if(!ImageEditingActivity.image2Path.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.image2Path.toString(),secondImage);
			secondImage.setTag(ImageEditingActivity.image2Path);
		}
		if(!ImageEditingActivity.image3Path.equalsIgnoreCase("")){
			ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.image3Path.toString(),thirdImage);
			thirdImage.setTag(ImageEditingActivity.image3Path);
		}
		if(!ImageEditingActivity.image4Path.equalsIgnoreCase("")){
			fourthImage.setTag(ImageEditingActivity.image4Path);
			ImageEditingActivity.loadImage(getActivity(),ImageEditingActivity.image4Path.toString(),fourthImage);
		}
	}

	@Override
	public void onClick(View v) {
		// Example for an empty slot 1: the first tap sees tag "" and opens the picker, setting
		// pendingImage1. After a pick, the second tap takes the pending branch and shows the
		// dialog. The third tap finds imageUri1 set and shows the dialog again. If the pick is
		// cancelled, onActivityResult clears the pending flag so the next tap reopens the picker.
		switch (v.getId()) {
			case R.id.image1:
				ImageEditingActivity.selectedImage = 1;
				// This is the second tap on a slot filled in this session. It shows the dialog,
				// whose "change image" marks the slot in selectedImage as the target of the
				// result, and clears the pending flag, so the following tap starts the cycle again.
				if (pendingImage1) {
					replacingImage2 = false;
					replacingImage1 = true;
					showEditDialog();
					pendingImage1 = false;
				} else {
					// A slot restored from a stored path has a tag but no Uri, so it goes straight
					// to the dialog; pendingImage1 is still set, so the next tap also shows the
					// dialog.
					if (imageUri1 == null) {
						if(firstImage.getTag().toString().equalsIgnoreCase(""))
							pickImage1();
						else
							showEditDialog();
						pendingImage1 = true;
					} else {
						showEditDialog();
					}
				}
				break;

			case R.id.image2:
				ImageEditingActivity.selectedImage = 2;
				if (pendingImage2) {
					replacingImage1 = false;
					replacingImage2 = true;
					showEditDialog();
					pendingImage2 = false;
				} else {
					if (imageUri2 == null) {
						if(secondImage.getTag().toString().equalsIgnoreCase("")){
							// Slots 2 to 4 start the picker inline instead of through a helper,
							// each with its own request code.
							Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, pickImage2RequestCode);
						}
						else
							showEditDialog();
						pendingImage2 = true;
					} else {
						showEditDialog();
					}
				}
				break;
			case R.id.image3:

				ImageEditingActivity.selectedImage = 3;

				if (pendingImage3) {
					replacingImage2 = false;
					replacingImage1 = false;
					replacingImage3= true;
					showEditDialog();
					pendingImage3 = false;
				} else {
					if (imageUri3 == null) {
						if(thirdImage.getTag().toString().equalsIgnoreCase("")){
							Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, pickImage3RequestCode);
						}
						else
							showEditDialog();
						pendingImage3 = true;
					} else {
						showEditDialog();
					}
				}
				break;

			case R.id.image4:

				ImageEditingActivity.selectedImage = 4;

				if (pendingImage4) {
					replacingImage2 = false;
					replacingImage1 = false;
					replacingImage3= false;
					replacingImage4= true;
					showEditDialog();
					pendingImage4 = false;
				} else {
					if (imageUri4 == null) {
						if(fourthImage.getTag().toString().equalsIgnoreCase("")){
							Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(intent, pickImage4RequestCode);
						}
						else
							showEditDialog();
						pendingImage4 = true;
					} else {
						showEditDialog();
					}
				}
				break;
		}
	}

	/**
	 * Builds a fresh dialog on every call, offering change image, edit and cancel; each action
	 * acts on the slot named by ImageEditingActivity.selectedImage at the time it is pressed.
	 */
	private void showEditDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		TextView edit = (TextView) dialog.findViewById(R.id.txtedit);
		TextView cancel = (TextView) dialog.findViewById(R.id.txtcancel);
		TextView changeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
		changeimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Derived from selectedImage, so exactly one flag is true when selectedImage is 1
				// to 4; onActivityResult checks the flags in order 1 to 4 to find the target slot.
				replacingImage1 = ImageEditingActivity.selectedImage == 1;
				replacingImage2 = ImageEditingActivity.selectedImage == 2;
				replacingImage3 = ImageEditingActivity.selectedImage == 3;
				replacingImage4 = ImageEditingActivity.selectedImage == 4;
				Intent intent = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The dialog is dismissed after launching the picker; the result arrives later
				// under changeImageRequestCode.
				startActivityForResult(intent, changeImageRequestCode);
				dialog.dismiss();
			}
		});
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The slot's tag string, either a Uri string or a stored path, is handed to
				// NewEditActivity through the static editImagePath, and editingImageKey tells the
				// result handler which slot to update.
				if (ImageEditingActivity.selectedImage == 1)
				{
					ImageEditingActivity.editingImageKey = "img1";
					ImageEditingActivity.editImagePath=firstImage.getTag().toString();
					Intent i = new Intent(getActivity(),NewEditActivity.class);
					startActivityForResult(i, 20);
				}
				else if (ImageEditingActivity.selectedImage == 2)
				{
					ImageEditingActivity.editingImageKey = "img2";
					ImageEditingActivity.editImagePath=secondImage.getTag().toString();
					Intent i = new Intent(getActivity(),NewEditActivity.class);
					startActivityForResult(i, 20);
				}
				else if (ImageEditingActivity.selectedImage == 3)
				{
					ImageEditingActivity.editingImageKey = "img3";
					ImageEditingActivity.editImagePath=thirdImage.getTag().toString();
					Intent i = new Intent(getActivity(),NewEditActivity.class);
					startActivityForResult(i, 20);
				}
				else if (ImageEditingActivity.selectedImage == 4)
				{
					ImageEditingActivity.editingImageKey = "img4";
					ImageEditingActivity.editImagePath=fourthImage.getTag().toString();
					Intent i = new Intent(getActivity(),NewEditActivity.class);
					startActivityForResult(i, 20);
				}

				// Cleared before the editor returns, so only NewEditActivity setting it back to
				// true makes the request-20 result replace the slot.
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
		// Copies the shown window's attributes, then widens the dialog to full screen width while
		// its height wraps the content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branch order: successful first picks, then cancelled first picks, then change-image
		// results, then any other successful result, which is the editor's request code 20; a
		// cancelled change-image matches no branch and changes nothing.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == pickImage1RequestCode && resultCode == Activity.RESULT_OK) {
			if (null != data) {

				// The tag becomes the Uri object itself, so later getTag().toString() yields the
				// Uri string and onDrag can recover it with instanceof. Only first picks are
				// appended to selectedImagePaths; replacements are not.
				imageUri1 = data.getData();
				ImageEditingActivity.selectedImage = 1;
				ImageEditingActivity.image1Path=imageUri1.toString();
				ImageEditingActivity.selectedImagePaths.add(imageUri1.toString());
				// Picasso decodes at 700x700 and shows the launcher icon while loading and on
				// failure.
				Picasso.with(getActivity()).load(imageUri1.toString())
						.resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).
						into(firstImage);
				firstImage.setTag(imageUri1);
			}
		}
		else if (requestCode == pickImage2RequestCode && resultCode == Activity.RESULT_OK) {
				// Example: a result with request code 512 and RESULT_OK lands here and fills slot
				// 2.
				imageUri2 = data.getData();
				ImageEditingActivity.selectedImage = 2;
				ImageEditingActivity.image2Path = imageUri2.toString();
				Picasso.with(getActivity()).load(imageUri2.toString())
						.resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).
						into(secondImage);
				secondImage.setTag(imageUri2);
			ImageEditingActivity.selectedImagePaths.add(imageUri2.toString());
		}
		else if (requestCode == pickImage3RequestCode && resultCode == Activity.RESULT_OK) {

			imageUri3 = data.getData();
			ImageEditingActivity.selectedImage = 3;
			ImageEditingActivity.image3Path=imageUri3.toString();
			Picasso.with(getActivity()).load(imageUri3.toString())
					.resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).
					into(thirdImage);
			thirdImage.setTag(imageUri3);
			ImageEditingActivity.selectedImagePaths.add(imageUri3.toString());
		}
		else if (requestCode == pickImage4RequestCode && resultCode == Activity.RESULT_OK) {

			imageUri4 = data.getData();
			ImageEditingActivity.selectedImage = 4;
			ImageEditingActivity.image4Path=imageUri4.toString();
			Picasso.with(getActivity()).load(imageUri4.toString())
					.resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).
					into(fourthImage);
			fourthImage.setTag(imageUri4);
			ImageEditingActivity.selectedImagePaths.add(imageUri4.toString());
		}
		else if (requestCode == pickImage1RequestCode && resultCode == Activity.RESULT_CANCELED) {
			pendingImage1 = false;
		}
		else if(requestCode == pickImage2RequestCode && resultCode == Activity.RESULT_CANCELED){
			pendingImage2 = false;
		}
		else if(requestCode == pickImage3RequestCode && resultCode == Activity.RESULT_CANCELED){
			pendingImage3 = false;
		}
		else if(requestCode == pickImage4RequestCode && resultCode == Activity.RESULT_CANCELED){
			pendingImage4 = false;
		}


		else if (requestCode == changeImageRequestCode && resultCode == Activity.RESULT_OK) {
			if (replacingImage1) {
				imageUri1 = data.getData();
				ImageEditingActivity.selectedImage = 1;
				ImageEditingActivity.image1Path=imageUri1.toString();
				Picasso.with(getActivity()).load(imageUri1.toString())
						.resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).
						into(firstImage);
				firstImage.setTag(imageUri1);
				replacingImage1 = false;
			}
			else if (replacingImage2) {
				imageUri2 = data.getData();
				ImageEditingActivity.selectedImage = 2;
				ImageEditingActivity.image2Path=imageUri2.toString();
				Picasso.with(getActivity()).load(imageUri2.toString())
						.resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).
						into(secondImage);
				secondImage.setTag(imageUri2);
				replacingImage2 = false;
			}
			else if (replacingImage3) {
				imageUri3 = data.getData();
				ImageEditingActivity.selectedImage = 3;
				ImageEditingActivity.image3Path=imageUri3.toString();
				Picasso.with(getActivity()).load(imageUri3.toString())
						.resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).
						into(thirdImage);
				thirdImage.setTag(imageUri3);
				replacingImage3 = false;
			}
			else if (replacingImage4) {
				imageUri4 = data.getData();
				ImageEditingActivity.selectedImage = 4;
				ImageEditingActivity.image4Path=imageUri4.toString();
				Picasso.with(getActivity()).load(imageUri4.toString())
						.resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).
						into(fourthImage);
				fourthImage.setTag(imageUri4);
				replacingImage4= false;
			}
		}
		else if(resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				// returned from NewEditActivity
				case 20:
					// Applies only when the editor marked the image as edited. The possibly
					// updated editImagePath becomes the slot's tag and static path, and the key is
					// reset to "" so a stale key cannot match next time.
					if (ImageEditingActivity.isImageEdited) {
						if (ImageEditingActivity.editingImageKey.equals("img1")) {
							ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), firstImage);
							firstImage.setTag(ImageEditingActivity.editImagePath);
							ImageEditingActivity.editingImageKey = "";
							ImageEditingActivity.image1Path=ImageEditingActivity.editImagePath;
						} else if (ImageEditingActivity.editingImageKey.equals("img2")) {
							ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), secondImage);
							secondImage.setTag(ImageEditingActivity.editImagePath);
							ImageEditingActivity.image2Path = ImageEditingActivity.editImagePath;
							ImageEditingActivity.editingImageKey = "";
						} else if (ImageEditingActivity.editingImageKey.equals("img3")) {
							ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), thirdImage);
							thirdImage.setTag(ImageEditingActivity.editImagePath);
							ImageEditingActivity.editingImageKey = "";
							ImageEditingActivity.image3Path = ImageEditingActivity.editImagePath;
						} else if (ImageEditingActivity.editingImageKey.equals("img4")) {
							ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), fourthImage);
							fourthImage.setTag(ImageEditingActivity.editImagePath);
							ImageEditingActivity.editingImageKey = "";
							ImageEditingActivity.image4Path = ImageEditingActivity.editImagePath;
						}

						ImageEditingActivity.isImageEdited = false;
					}
					break;

			}
		}
	}

	@Override
	public boolean onDrag(View receivedView, DragEvent receivedEvent) {
		// Only drops do work; returning true for every event, including drag start, keeps each
		// slot receiving the drag's later events so the drop reaches it.
		if (receivedEvent.getAction() == DragEvent.ACTION_DROP) {
			ImageView imgReceivedView = (ImageView) receivedView;
			// The local state is the DragData created by LongClickDragListener, which gives the
			// receiving slot direct access to the source slot's view.
			ImageView imageViewDraggedFrom = (ImageView) ((DragData) receivedEvent.getLocalState()).view;

			Drawable drawableFromReceivedView = imgReceivedView.getDrawable();
			Drawable drawableDraggedFrom = imageViewDraggedFrom.getDrawable();

			imageViewDraggedFrom.setImageDrawable(drawableFromReceivedView);
			imgReceivedView.setImageDrawable(drawableDraggedFrom);
			
			// Tags are swapped along with the drawables so each slot's source follows its picture.
			// All four static paths are then re-read from the tags, so every slot stays in sync
			// whichever two were swapped.
			String tag=imgReceivedView.getTag().toString();
			imgReceivedView.setTag(imageViewDraggedFrom.getTag());
			imageViewDraggedFrom.setTag(tag);
			ImageEditingActivity.image1Path = firstImage.getTag().toString();
			ImageEditingActivity.image2Path = secondImage.getTag().toString();
			ImageEditingActivity.image3Path = thirdImage.getTag().toString();
			ImageEditingActivity.image4Path = fourthImage.getTag().toString();
			// A Uri tag restores the field; a path String or "" yields null. Example: dragging
			// slot 1, holding a picked Uri, onto empty slot 3 leaves imageUri1 null, image1Path
			// "", imageUri3 set and image3Path equal to that Uri string.
			imageUri1 = firstImage.getTag() instanceof Uri ? (Uri) firstImage.getTag() : null;
			imageUri2 = secondImage.getTag() instanceof Uri ? (Uri) secondImage.getTag() : null;
			imageUri3 = thirdImage.getTag() instanceof Uri ? (Uri) thirdImage.getTag() : null;
			imageUri4 = fourthImage.getTag() instanceof Uri ? (Uri) fourthImage.getTag() : null;
			// A slot left empty by the drop goes back to the picker on its next tap.
			pendingImage1 = pendingImage2 = pendingImage3 = pendingImage4 = false;
		}

		return true;
	}
	/**
	 * Starts a drag from the long-pressed slot and returns true to consume the long press. The
	 * ClipData is empty; the payload is the local-state DragData, which onDrag reads.
	 */
	private final class LongClickDragListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View draggedImgView) {
			ClipData dragData = ClipData.newPlainText("", "");
			View.DragShadowBuilder shdwBuilder = new View.DragShadowBuilder(draggedImgView);

			draggedImgView.startDrag(dragData, shdwBuilder, new DragData(draggedImgView), 0);

			return true;
		}
	}

	/**
	 * Carries the source view as drag local state, so the drop handler can swap with it.
	 */
	class DragData {
		View view;

		DragData(View view) {
			this.view = view;
		}
	}

	/**
	 * Opens the gallery picker for slot 1 under its own request code, so the result is routed to
	 * the first-pick branch for slot 1.
	 */
	private void pickImage1() {
		Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, pickImage1RequestCode);
	}

}
