/*
 * Runs a five-slot photo collage screen where each slot is filled from the system gallery picker,
 * opened in an edit screen, replaced with another picked image, or swapped with another slot by
 * long-press drag. A slot's content is kept in three places at once: the view's tag, the
 * selectedUriN field, and the static ImageEditingActivity.imageNPath string, which outlives this
 * fragment and is read back when the view is rebuilt. Taps go through onClick, which opens either
 * a picker or showEditDialog. Results come back through onActivityResult, which picks the slot by
 * request code or by the static currentImageIndex, editImageKey and isImageEdited values. Dragging
 * runs from DragStartListener through DragState to onDrag.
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
 * Acts as click handler, drag target and picker-result receiver for all five slots, telling them
 * apart by view id, request code or the per-slot flags below.
 */
@SuppressLint("NewApi")
public class CollageFragment14 extends Fragment implements View.OnClickListener, View.OnDragListener 
{

	/**
	 * Set in onCreateView before bindViews runs, since every slot lookup in bindViews searches
	 * this view.
	 */
	private View rootView;
	LinearLayout containerLayout;
	ImageView backgroundImage;
	/**
	 * Each tag holds "" for an empty slot, a String path restored from the shared fields, or a Uri
	 * from a picker result; readers call toString() to get a path either way.
	 */
	ImageView imageView1, imageView2, imageView3, imageView4, imageView5;
	/**
	 * Non-null only after a picker result for that slot or after onDrag finds a Uri tag there; a
	 * non-null value makes onClick go straight to the edit dialog.
	 */
	public Uri selectedUri1, selectedUri2, selectedUri3, selectedUri4, selectedUri5;
	/**
	 * Each of the five pick codes is distinct, so onActivityResult can tell which slot a first
	 * pick is for; changeImageRequest is shared by all slots, which instead rely on the
	 * changingImageN flags.
	 */
	private static int pickImage1Request = 1;
	private int changeImageRequest = 200, pickImage2Request = 512, pickImage3Request = 111, pickImage4Request = 112, pickImage5Request = 113;
	// Set when the "change image" picker result should replace the given slot
	boolean changingImage1 = false;
	// Set once the slot has been tapped, so the next tap opens the edit dialog
	private boolean pendingImage1 = false;

	/**
	 * Slots 2 to 5 use the same flag pair as slot 1, with the same meanings.
	 */
	boolean changingImage2 = false;
	private boolean pendingImage2 = false;

	boolean changingImage3 = false;
	private boolean pendingImage3 = false;

	boolean changingImage4 = false;
	private boolean pendingImage4 = false;

	boolean changingImage5 = false;
	private boolean pendingImage5 = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The layout is inflated without attaching it; the fragment framework attaches the
		// returned view.
		rootView = inflater.inflate(R.layout.collage_5_7, container, false);
		bindViews();
		return rootView;
	}

	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
	}

	/**
	 * Every slot gets the same wiring: long press starts a drag, a tap goes to onClick, and the
	 * view accepts drops, with its drawing clipped to its outline. The slots are then restored
	 * from the shared paths, so images picked earlier reappear when the view is rebuilt.
	 */
	private void bindViews() 
	{
		containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
		backgroundImage = (ImageView) rootView.findViewById(R.id.imgbg);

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

		// Tags start as "" so that later getTag().toString() calls in onClick and onDrag never hit
		// a null tag.
		imageView1.setTag("");
		imageView2.setTag("");
		imageView3.setTag("");
		imageView4.setTag("");
		imageView5.setTag("");

		// A non-empty shared path means the slot was filled earlier. Its tag becomes that String,
		// but selectedUri1 stays null. The first tap therefore opens the dialog through the tag
		// check and sets pendingImage1.
		if (!ImageEditingActivity.image1Path.equalsIgnoreCase("")) {
			imageView1.setTag(ImageEditingActivity.image1Path);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image1Path.toString(), imageView1);
		}
		if (!ImageEditingActivity.image2Path.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image2Path.toString(), imageView2);
			imageView2.setTag(ImageEditingActivity.image2Path);
		}
		if (!ImageEditingActivity.image3Path.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image3Path.toString(), imageView3);
			imageView3.setTag(ImageEditingActivity.image3Path);
		}
		if (!ImageEditingActivity.image4Path.equalsIgnoreCase("")) {
			imageView4.setTag(ImageEditingActivity.image4Path);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image4Path.toString(), imageView4);
		}
		if (!ImageEditingActivity.image5Path.equalsIgnoreCase("")) {
			imageView5.setTag(ImageEditingActivity.image5Path);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image5Path.toString(), imageView5);
		}
	}

	/**
	 * Each slot follows the same sequence. On an empty slot, the first tap opens the picker and
	 * sets pending. A cancelled pick clears pending, while a successful pick sets selectedUri. The
	 * next tap sees pending, opens the dialog and clears pending. Every later tap finds
	 * selectedUri non-null and opens the dialog again.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image1:
				// Set before any dialog opens, because the dialog's buttons read this index to
				// learn which slot they act on.
				ImageEditingActivity.currentImageIndex = 1;
				// The changing flags set here are overwritten when "change image" is pressed in
				// the dialog, so they do not decide which slot a change result lands in.
				if (pendingImage1) {
					changingImage1 = true;
					changingImage2 = false;
					showEditDialog();
					pendingImage1 = false;
					break;
				}
				if (selectedUri1 == null) {
					if (imageView1.getTag().toString().equalsIgnoreCase("")) {
						launchImagePicker();
					}
					else {
						showEditDialog();
					}
					// Set whether the picker or the dialog was opened, so a filled slot restored
					// from a path also switches to the pending branch on its next tap.
					pendingImage1 = true;
				}
				else {
					showEditDialog();
				}
				break;
			case R.id.image2:
				ImageEditingActivity.currentImageIndex = 2;
				if (pendingImage2) {
					changingImage2 = true;
					changingImage1 = false;
					showEditDialog();
					pendingImage2 = false;
					break;
				}
				if (selectedUri2 == null) {
					if (imageView2.getTag().toString().equalsIgnoreCase("")) {
						// Slots 2 to 5 build the gallery pick intent inline, while slot 1 goes
						// through launchImagePicker.
						startActivityForResult(new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage2Request);
					}
					else {
						showEditDialog();
					}
					pendingImage2 = true;
				}
				else {
					showEditDialog();
				}
				break;
			case R.id.image3:
				ImageEditingActivity.currentImageIndex = 3;
				if (pendingImage3) {
					changingImage2 = false;
					changingImage1 = false;
					changingImage3 = true;
					showEditDialog();
					pendingImage3 = false;
					break;
				}
				if (selectedUri3 == null) {
					if (imageView3.getTag().toString().equalsIgnoreCase("")) {
						startActivityForResult(new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage3Request);
					}
					else {
						showEditDialog();
					}
					pendingImage3 = true;
				}
				else {
					showEditDialog();
				}
				break;
			case R.id.image4:
				ImageEditingActivity.currentImageIndex = 4;
				if (pendingImage4) {
					changingImage2 = false;
					changingImage1 = false;
					changingImage3 = false;
					changingImage4 = true;
					showEditDialog();
					pendingImage4 = false;
					break;
				}
				if (selectedUri4 == null) {
					if (imageView4.getTag().toString().equalsIgnoreCase("")) {
						startActivityForResult(new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage4Request);
					}
					else {
						showEditDialog();
					}
					pendingImage4 = true;
				}
				else {
					showEditDialog();
				}
				break;
			case R.id.image5:
				ImageEditingActivity.currentImageIndex = 5;
				if (pendingImage5) {
					changingImage2 = false;
					changingImage1 = false;
					changingImage3 = false;
					changingImage4 = false;
					changingImage5 = true;
					showEditDialog();
					pendingImage5 = false;
					break;
				}
				if (selectedUri5 == null) {
					if (imageView5.getTag().toString().equalsIgnoreCase("")) {
						startActivityForResult(new Intent(Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage5Request);
					}
					else {
						showEditDialog();
					}
					pendingImage5 = true;
				}
				else {
					showEditDialog();
				}
				break;
		}
	}

	/**
	 * Takes no slot argument and depends on the caller having set
	 * ImageEditingActivity.currentImageIndex. The dialog offers change, edit and cancel.
	 */
	private void showEditDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		TextView txtedit = (TextView) dialog.findViewById(R.id.txtedit);
		TextView txtcancel = (TextView) dialog.findViewById(R.id.txtcancel);
		TextView txtchangeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);

		txtchangeimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves exactly one flag true when the index is 1 to 5; for example, index 3
				// makes only changingImage3 true, so the change result replaces slot 3.
				changingImage1 = ImageEditingActivity.currentImageIndex == 1;
				changingImage2 = ImageEditingActivity.currentImageIndex == 2;
				changingImage3 = ImageEditingActivity.currentImageIndex == 3;
				changingImage4 = ImageEditingActivity.currentImageIndex == 4;
				changingImage5 = ImageEditingActivity.currentImageIndex == 5;
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeImageRequest);
				dialog.dismiss();
			}
		});

		txtedit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the slot through static fields: editImageKey names the slot and
				// editImagePath takes its tag. The edit screen's result (request code 20) is
				// routed back to that slot by the key.
				if (ImageEditingActivity.currentImageIndex == 1) {
					ImageEditingActivity.editImageKey = "img1";
					ImageEditingActivity.editImagePath = imageView1.getTag().toString();
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}
				else if (ImageEditingActivity.currentImageIndex == 2) {
					ImageEditingActivity.editImageKey = "img2";
					ImageEditingActivity.editImagePath = imageView2.getTag().toString();
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}
				else if (ImageEditingActivity.currentImageIndex == 3) {
					ImageEditingActivity.editImageKey = "img3";
					ImageEditingActivity.editImagePath = imageView3.getTag().toString();
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}
				else if (ImageEditingActivity.currentImageIndex == 4) {
					ImageEditingActivity.editImageKey = "img4";
					ImageEditingActivity.editImagePath = imageView4.getTag().toString();
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}
				else if (ImageEditingActivity.currentImageIndex == 5) {
					ImageEditingActivity.editImageKey = "img5";
					ImageEditingActivity.editImagePath = imageView5.getTag().toString();
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}
				// startActivityForResult returns at once, so this reset happens before the edit
				// screen runs. Only a true value set during that edit will make the code-20 branch
				// reload the image.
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

		// After showing, the window's current attributes are copied and widened to full screen
		// width, with height fitting the content.
		dialog.show();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * The branches are checked in a fixed order: a successful first pick for each slot, then a
	 * cancelled pick, then a "change image" result, then any other successful result, of which
	 * only code 20 is handled.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the slot-1 branch also requires non-null data.
		if ((requestCode == pickImage1Request) && (resultCode == Activity.RESULT_OK) && data != null) {
			selectedUri1 = data.getData();
			ImageEditingActivity.currentImageIndex = 1;
			ImageEditingActivity.image1Path = selectedUri1.toString();
			// Every successful first pick is appended here, while "change image" results below are
			// not.
			ImageEditingActivity.pickedImagePaths.add(selectedUri1.toString());
			// Picasso decodes at 700 by 700 and shows the launcher icon while loading or on
			// failure.
			Picasso.with(getActivity()).load(selectedUri1.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(imageView1);
			// The tag is set to the Uri object, not a String; path readers elsewhere call
			// toString() on it.
			imageView1.setTag(selectedUri1);
		}
		else if (requestCode == pickImage2Request && resultCode == Activity.RESULT_OK) {
			selectedUri2 = data.getData();
			ImageEditingActivity.currentImageIndex = 2;
			ImageEditingActivity.image2Path = selectedUri2.toString();
			Picasso.with(getActivity()).load(selectedUri2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(imageView2);
			imageView2.setTag(selectedUri2);
			ImageEditingActivity.pickedImagePaths.add(selectedUri2.toString());
		}
		else if (requestCode == pickImage3Request && resultCode == Activity.RESULT_OK) {
			selectedUri3 = data.getData();
			ImageEditingActivity.currentImageIndex = 3;
			ImageEditingActivity.image3Path = selectedUri3.toString();
			Picasso.with(getActivity()).load(selectedUri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(imageView3);
			imageView3.setTag(selectedUri3);
			ImageEditingActivity.pickedImagePaths.add(selectedUri3.toString());
		}
		else if (requestCode == pickImage4Request && resultCode == Activity.RESULT_OK) {
			selectedUri4 = data.getData();
			ImageEditingActivity.currentImageIndex = 4;
			ImageEditingActivity.image4Path = selectedUri4.toString();
			Picasso.with(getActivity()).load(selectedUri4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(imageView4);
			imageView4.setTag(selectedUri4);
			ImageEditingActivity.pickedImagePaths.add(selectedUri4.toString());
		}
		else if (requestCode == pickImage5Request && resultCode == Activity.RESULT_OK) {
			selectedUri5 = data.getData();
			ImageEditingActivity.currentImageIndex = 5;
			ImageEditingActivity.image5Path = selectedUri5.toString();
			Picasso.with(getActivity()).load(selectedUri5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(imageView5);
			imageView5.setTag(selectedUri5);
			ImageEditingActivity.pickedImagePaths.add(selectedUri5.toString());
		}
		else if ((requestCode == pickImage1Request) && (resultCode == Activity.RESULT_CANCELED)) {
			pendingImage1 = false;
		}
		else if (requestCode == pickImage2Request && resultCode == Activity.RESULT_CANCELED) {
			pendingImage2 = false;
		}
		else if (requestCode == pickImage3Request && resultCode == Activity.RESULT_CANCELED) {
			pendingImage3 = false;
		}
		else if (requestCode == pickImage4Request && resultCode == Activity.RESULT_CANCELED) {
			pendingImage4 = false;
		}
		else if (requestCode == pickImage5Request && resultCode == Activity.RESULT_CANCELED) {
			pendingImage5 = false;
		}
		else if (requestCode == changeImageRequest && resultCode == Activity.RESULT_OK) {
			if (changingImage1) {
				// The image, the Uri, the shared path and the view's tag all change here.
				selectedUri1 = data.getData();
				ImageEditingActivity.currentImageIndex = 1;
				ImageEditingActivity.image1Path = selectedUri1.toString();
				Picasso.with(getActivity()).load(selectedUri1.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(imageView1);
				imageView1.setTag(selectedUri1);
				changingImage1 = false;
			}
			else if (changingImage2) {
				selectedUri2 = data.getData();
				ImageEditingActivity.currentImageIndex = 2;
				ImageEditingActivity.image2Path = selectedUri2.toString();
				Picasso.with(getActivity()).load(selectedUri2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(imageView2);
				imageView2.setTag(selectedUri2);
				changingImage2 = false;
			}
			else if (changingImage3) {
				selectedUri3 = data.getData();
				ImageEditingActivity.currentImageIndex = 3;
				ImageEditingActivity.image3Path = selectedUri3.toString();
				Picasso.with(getActivity()).load(selectedUri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(imageView3);
				imageView3.setTag(selectedUri3);
				changingImage3 = false;
			}
			else if (changingImage4) {
				selectedUri4 = data.getData();
				ImageEditingActivity.currentImageIndex = 4;
				ImageEditingActivity.image4Path = selectedUri4.toString();
				Picasso.with(getActivity()).load(selectedUri4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(imageView4);
				imageView4.setTag(selectedUri4);
				changingImage4 = false;
			}
			else if (changingImage5) {
				selectedUri5 = data.getData();
				ImageEditingActivity.currentImageIndex = 5;
				ImageEditingActivity.image5Path = selectedUri5.toString();
				Picasso.with(getActivity()).load(selectedUri5.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(imageView5);
				imageView5.setTag(selectedUri5);
				changingImage5 = false;
			}
		}
		else if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 20:
					if (ImageEditingActivity.isImageEdited) {
						// The key chosen in the dialog sends the edited path back to the slot it
						// came from. The view is reloaded, its tag and shared path are updated,
						// and the key is cleared.
						if (ImageEditingActivity.editImageKey.equals("img1")) {
							ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView1);
							imageView1.setTag(ImageEditingActivity.editImagePath);
							ImageEditingActivity.editImageKey = "";
							ImageEditingActivity.image1Path = ImageEditingActivity.editImagePath;
						}
						else if (ImageEditingActivity.editImageKey.equals("img2")) {
							ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView2);
							imageView2.setTag(ImageEditingActivity.editImagePath);
							ImageEditingActivity.image2Path = ImageEditingActivity.editImagePath;
							ImageEditingActivity.editImageKey = "";
						}
						else if (ImageEditingActivity.editImageKey.equals("img3")) {
							ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView3);
							imageView3.setTag(ImageEditingActivity.editImagePath);
							ImageEditingActivity.editImageKey = "";
							ImageEditingActivity.image3Path = ImageEditingActivity.editImagePath;
						}
						else if (ImageEditingActivity.editImageKey.equals("img4")) {
							ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView4);
							imageView4.setTag(ImageEditingActivity.editImagePath);
							ImageEditingActivity.editImageKey = "";
							ImageEditingActivity.image4Path = ImageEditingActivity.editImagePath;
						}
						else if (ImageEditingActivity.editImageKey.equals("img5")) {
							ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView5);
							imageView5.setTag(ImageEditingActivity.editImagePath.toString());
							ImageEditingActivity.editImageKey = "";
							ImageEditingActivity.image5Path = ImageEditingActivity.editImagePath;
						}
						// Reset so a later code-20 result without a new edit does not reload
						// again.
						ImageEditingActivity.isImageEdited = false;
					}
					break;
			}
		}
	}

	// Swaps the images and tags of the dragged view and the drop target
	@Override
	public boolean onDrag(View view, DragEvent event) {
		// Returning true for every event keeps the view receiving the drag, including the
		// ACTION_DROP handled here.
		int action = event.getAction();
		if (action == DragEvent.ACTION_DROP) {
			ImageView current = (ImageView) view;
			// The source view arrives as the local state that DragStartListener passed to
			// startDrag.
			ImageView src = (ImageView) ((DragState) event.getLocalState()).view;
			Drawable sourceDrawable = src.getDrawable();
			Drawable currentDrawable = current.getDrawable();
			src.setImageDrawable(currentDrawable);
			current.setImageDrawable(sourceDrawable);
			// Swaps the tags the same way as the drawables. For example, dropping slot 2 (tag Uri
			// u) onto empty slot 4 (tag "") leaves slot 4 with u and slot 2 with "".
			String tag1 = current.getTag().toString();
			Object tag2 = src.getTag();
			current.setTag(tag2);
			src.setTag(tag1);
			// All five shared paths are rebuilt from the tags rather than just the two swapped
			// ones. In the example, image2Path becomes "" and image4Path becomes u's string.
			ImageEditingActivity.image1Path = imageView1.getTag().toString();
			ImageEditingActivity.image2Path = imageView2.getTag().toString();
			ImageEditingActivity.image3Path = imageView3.getTag().toString();
			ImageEditingActivity.image4Path = imageView4.getTag().toString();
			ImageEditingActivity.image5Path = imageView5.getTag().toString();
			// Only Uri tags yield a selectedUri; a String path or "" yields null, so in the
			// example selectedUri2 becomes null and selectedUri4 becomes u.
			selectedUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
			selectedUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
			selectedUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
			selectedUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
			selectedUri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
			// A slot left empty by the drop goes back to the picker on its next tap.
			pendingImage1 = pendingImage2 = pendingImage3 = pendingImage4 = pendingImage5 = false;
		}
		return true;
	}

	/**
	 * Uses the slot-1 request code, so the result is handled by the first branch of
	 * onActivityResult.
	 */
	private void launchImagePicker() {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickImage1Request);
	}

	/**
	 * Carries the dragged view from the drag start to the drop handler; it is passed only as local
	 * state, so only this process sees it.
	 */
	class DragState {
		View view;

		DragState(View v) {
			view = v;
		}
	}

	/**
	 * A long press starts a drag with empty clip data, a shadow drawn from the pressed view, and a
	 * DragState naming it. Returning true consumes the long press.
	 */
	private final class DragStartListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragState(v), 0);
			return true;
		}
	}
}
