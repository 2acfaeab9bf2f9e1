/*
 * Shows a three-photo collage whose slots the user fills, swaps and edits, and keeps each slot's
 * image source in static fields of ImageEditingActivity. initViews gives every slot the same tap,
 * long-press and drag handlers and restores stored paths. A tap opens either the gallery picker or
 * a dialog whose Change and Edit choices start further activities. onActivityResult then uses the
 * request code and the replacing flags to find the slot the result belongs to. A drop onto another
 * slot swaps images and tags, then rebuilds the stored paths and uri fields from the tags.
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
 * Suppresses lint's API-level check, which would otherwise flag calls such as setClipToOutline
 * that may need a newer platform level than the project's minimum.
 */
@SuppressLint("NewApi")
public class Collage3Fragment1 extends Fragment implements OnClickListener, OnDragListener {

	LinearLayout container;
	ImageView imageView1, imageView2, imageView3, backgroundView;
	/**
	 * onActivityResult tells results apart only by request code: one code for each slot's picker,
	 * one for Change, and 20 for the editor. These values must stay distinct.
	 */
	private static int requestCodePick1 = 1;
	private int requestCodeChange = 200;
	private int requestCodePick2 = 512;
	private int requestCodePick3 = 111;
	/**
	 * Non-null only while the slot's tag is a Uri object, which follows a pick, a Change, or a
	 * drop that moves such a tag in; slots restored from stored path strings keep null here.
	 */
	public Uri uri1, uri2, uri3;
	private View rootView;
	/**
	 * The replacing flags tell the Change result which slot to fill. The waiting flags mark a slot
	 * whose last tap opened the picker or dialog, so that the next tap opens the dialog in replace
	 * mode.
	 */
	boolean replacingImage1 = false;
	private boolean waitingImage1 = false;
	boolean replacingImage2 = false;
	private boolean waitingImage2 = false;
	boolean replacingImage3 = false;
	private boolean waitingImage3 = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.collage_3_1, container, false);

		// Must run after rootView is assigned, since every view lookup in initViews goes through
		// it.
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

		// All three slots share these handlers; onClick tells them apart by view id, and any slot
		// can receive a drop from any other. Clipping to the outline keeps the picture inside the
		// view's shape.
		imageView1 = (ClippedImageView) rootView.findViewById(R.id.image1);
		imageView1.setOnLongClickListener(new DragStarter());
		imageView1.setOnClickListener(this);
		imageView1.setOnDragListener(this);
		imageView1.setClipToOutline(true);

		imageView2 = (ClippedImageView) rootView.findViewById(R.id.image2);
		imageView2.setOnLongClickListener(new DragStarter());
		imageView2.setOnClickListener(this);
		imageView2.setOnDragListener(this);
		imageView2.setClipToOutline(true);

		imageView3 = (ClippedImageView) rootView.findViewById(R.id.image3);
		imageView3.setOnLongClickListener(new DragStarter());
		imageView3.setOnClickListener(this);
		imageView3.setOnDragListener(this);
		imageView3.setClipToOutline(true);
		// Tags start as empty strings so the getTag().toString() calls in onClick and onDrag
		// always have a value to read; an empty tag means the slot shows no image.
		imageView1.setTag("");
		imageView2.setTag("");
		imageView3.setTag("");

		// Restores slots from the shared static paths, so images chosen earlier reappear. The tag
		// is set to the path String, not a Uri, so uriN stays null for a restored slot.
		if (!ImageEditingActivity.image1Path.equalsIgnoreCase("")) {
			imageView1.setTag(ImageEditingActivity.image1Path);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image1Path.toString(),
					imageView1);
		}
		if (!ImageEditingActivity.image2Path.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image2Path.toString(),
					imageView2);
			imageView2.setTag(ImageEditingActivity.image2Path);
		}
		if (!ImageEditingActivity.image3Path.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image3Path.toString(),
					imageView3);
			imageView3.setTag(ImageEditingActivity.image3Path);
		}
	}

	@Override
	public void onClick(View view) {

		// Each case first stores the slot in selectedImageIndex, because the dialog's Change and
		// Edit handlers read it to decide which slot they act on.
		switch (view.getId()) {
		case R.id.image1:
			ImageEditingActivity.selectedImageIndex = 1;
			// For an empty slot, the first tap opens the picker and sets waitingImage1. A
			// cancelled pick clears the flag, while a successful one leaves it set. The second tap
			// therefore lands here and shows the dialog with replacingImage1 set, and later taps
			// take the uri1 branch.
			if (this.waitingImage1) {
				this.replacingImage1 = true;
				this.replacingImage2 = false;
				showEditDialog();
				this.waitingImage1 = false;
				return;
			} else if (this.uri1 != null) {
				showEditDialog();
				return;
			} else {

				// With no uri1 the tag decides: an empty tag means nothing is shown, so the picker
				// opens; a restored path string means an image is there, so the dialog opens
				// instead.
				if (this.imageView1.getTag().toString()
						.equalsIgnoreCase("")) {
					launchPicker();
				} else {

					showEditDialog();
				}
				this.waitingImage1 = true;
				return;
			}

		case R.id.image2:
			ImageEditingActivity.selectedImageIndex = 2;
			if (this.waitingImage2) {
				this.replacingImage2 = true;
				this.replacingImage1 = false;
				showEditDialog();
				this.waitingImage2 = false;
				return;
			} else if (this.uri2 != null) {
				showEditDialog();
				return;
			} else {
				if (this.imageView2.getTag().toString()
						.equalsIgnoreCase("")) {
					// Slots 2 and 3 start the picker inline with their own request codes, doing
					// what launchPicker does for slot 1.
					startActivityForResult(new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							requestCodePick2);
				} else {

					showEditDialog();
				}
				waitingImage2 = true;
				return;
			}

		case R.id.image3:
			ImageEditingActivity.selectedImageIndex = 3;
			if (this.waitingImage3) {
				this.replacingImage2 = false;
				this.replacingImage1 = false;
				this.replacingImage3 = true;
				showEditDialog();
				this.waitingImage3 = false;
				return;
			} else if (this.uri3 != null) {
				showEditDialog();
				return;
			} else {
				if (this.imageView3.getTag().toString()
						.equalsIgnoreCase("")) {
					startActivityForResult(new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							requestCodePick3);
				} else {

					showEditDialog();
				}
				waitingImage3 = true;
				return;
			}

		default:
			break;
		}

	}

	private void showEditDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		TextView txtEdit = (TextView) dialog.findViewById(R.id.txtedit);
		TextView txtCancel = (TextView) dialog.findViewById(R.id.txtcancel);
		TextView txtChange = (TextView) dialog
				.findViewById(R.id.txtchangeimage);

		// Change marks the slot to replace from selectedImageIndex, because all three slots share
		// requestCodeChange and the result could not otherwise tell them apart.
		txtChange.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				replacingImage1 = ImageEditingActivity.selectedImageIndex == 1;
				replacingImage2 = ImageEditingActivity.selectedImageIndex == 2;
				replacingImage3 = ImageEditingActivity.selectedImageIndex == 3;
				startActivityForResult(new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						requestCodeChange);
				dialog.dismiss();
			}
		});
		// Edit hands the slot to the editor through static fields: editingImageKey names the slot
		// and editImagePath holds its tag as a string. The result branch for code 20 reads both
		// back.
		txtEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (ImageEditingActivity.selectedImageIndex == 1) {
					ImageEditingActivity.editingImageKey = "img1";
					ImageEditingActivity.editImagePath = imageView1.getTag().toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				} else if (ImageEditingActivity.selectedImageIndex == 2) {
					ImageEditingActivity.editingImageKey = "img2";
					ImageEditingActivity.editImagePath = imageView2.getTag().toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				} else if (ImageEditingActivity.selectedImageIndex == 3) {
					ImageEditingActivity.editingImageKey = "img3";
					ImageEditingActivity.editImagePath = imageView3.getTag().toString();
					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				}
				// The launch call only queues the editor activity, so this reset happens before
				// the editor runs. The edit result is therefore applied only if isImageEdited has
				// become true by the time the result arrives.
				ImageEditingActivity.isImageEdited = false;
				dialog.dismiss();
			}
		});
		txtCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// Layout params are applied after show(). Copying the window's current attributes first
		// means only the size changes: full screen width and content height.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(window.getAttributes());
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wlp);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Branches are tried in order: a fresh pick for each slot, then cancelled picks, then
		// Change results, then the editor's code 20. Only a fresh pick adds to pickedImagePaths.
		if (requestCode == requestCodePick1 && resultCode == Activity.RESULT_OK
				&& data != null) {

			uri1 = data.getData();
			ImageEditingActivity.selectedImageIndex = 1;
			ImageEditingActivity.image1Path = uri1.toString();
			ImageEditingActivity.pickedImagePaths.add(uri1.toString());

			// Picasso loads the image asynchronously and scales it to 700 by 700 pixels. It shows
			// the launcher icon while loading and if the load fails. The tag becomes the Uri
			// object itself, which onDrag's instanceof check depends on.
			Picasso.with(getActivity()).load(uri1.toString()).resize(700, 700)
					.placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(imageView1);
			imageView1.setTag(uri1);
		} else if (requestCode == requestCodePick2
				&& resultCode == Activity.RESULT_OK) {
			uri2 = data.getData();
			ImageEditingActivity.selectedImageIndex = 2;
			ImageEditingActivity.image2Path = uri2.toString();

			Picasso.with(getActivity()).load(uri2.toString()).resize(700, 700)
					.placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(imageView2);
			imageView2.setTag(uri2);
			ImageEditingActivity.pickedImagePaths.add(uri2.toString());

		} else if (requestCode == requestCodePick3
				&& resultCode == Activity.RESULT_OK) {
			uri3 = data.getData();
			ImageEditingActivity.selectedImageIndex = 3;
			ImageEditingActivity.image3Path = uri3.toString();

			Picasso.with(getActivity()).load(uri3.toString()).resize(700, 700)
					.placeholder(R.mipmap.ic_launcher)
					.error(R.mipmap.ic_launcher).into(imageView3);
			imageView3.setTag(uri3);
			ImageEditingActivity.pickedImagePaths.add(uri3.toString());

		} else if (requestCode == requestCodePick1
				&& resultCode == Activity.RESULT_CANCELED) {
			// Clearing the waiting flag after a cancelled pick means the next tap on this
			// still-empty slot opens the picker again, not the dialog.
			this.waitingImage1 = false;
		} else if (requestCode == requestCodePick2
				&& resultCode == Activity.RESULT_CANCELED) {
			this.waitingImage2 = false;
		} else if (requestCode == requestCodePick3
				&& resultCode == Activity.RESULT_CANCELED) {
			this.waitingImage3 = false;
		} else if (requestCode == requestCodeChange
				&& resultCode == Activity.RESULT_OK) {
			// Change results update the path, image and view tag, but not
			// pickedImagePaths.
			if (this.replacingImage1) {
				// Only the first set flag, checked in slot order 1, 2, 3, is filled. Clearing it
				// afterwards means a later Change result needs the flag to be set again through
				// the dialog.
				this.uri1 = data.getData();
				ImageEditingActivity.selectedImageIndex = 1;
				ImageEditingActivity.image1Path = uri1.toString();

				Picasso.with(getActivity()).load(uri1.toString())
						.resize(700, 700)
						.placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(imageView1);
				imageView1.setTag(uri1);

				this.replacingImage1 = false;
			} else if (this.replacingImage2) {
				this.uri2 = data.getData();
				ImageEditingActivity.selectedImageIndex = 2;
				ImageEditingActivity.image2Path = uri2.toString();

				Picasso.with(getActivity()).load(uri2.toString())
						.resize(700, 700)
						.placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(imageView2);
				imageView2.setTag(uri2);

				this.replacingImage2 = false;
			} else if (this.replacingImage3) {
				this.uri3 = data.getData();
				ImageEditingActivity.selectedImageIndex = 3;
				ImageEditingActivity.image3Path = uri3.toString();

				Picasso.with(getActivity()).load(uri3.toString())
						.resize(700, 700)
						.placeholder(R.mipmap.ic_launcher)
						.error(R.mipmap.ic_launcher).into(imageView3);
				imageView3.setTag(uri3);

				this.replacingImage3 = false;
			}

		} else if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 20:
				// The editor result is applied only when isImageEdited is true. editImagePath then
				// replaces the slot's tag and its stored path, and the key is cleared. The tag is
				// a String here, so the matching uriN is not updated.
				if (ImageEditingActivity.isImageEdited == true) {
					if (ImageEditingActivity.editingImageKey.equals("img1")) {
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(),
								imageView1);
						imageView1.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editingImageKey = "";
						ImageEditingActivity.image1Path = ImageEditingActivity.editImagePath;
					} else if (ImageEditingActivity.editingImageKey.equals("img2")) {
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(),
								imageView2);
						imageView2.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.image2Path = ImageEditingActivity.editImagePath;
						ImageEditingActivity.editingImageKey = "";
					} else if (ImageEditingActivity.editingImageKey.equals("img3")) {
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(),
								imageView3);
						imageView3.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editingImageKey = "";
						ImageEditingActivity.image3Path = ImageEditingActivity.editImagePath;
					}
					ImageEditingActivity.isImageEdited = false;
				}
				break;
			}
		}

	}

	@Override
	public boolean onDrag(View view, DragEvent event) {

		if (event.getAction() == DragEvent.ACTION_DROP) {
			ImageView targetView = (ImageView) view; // target
			// The source slot comes from the local state set by DragStarter; the ClipData carries
			// only empty text.
			ImageView sourceView = (ImageView) ((DragData) event.getLocalState()).dragView; // source

			// Swaps the displayed images and then the tags, so each tag still names the image its
			// slot shows. The static slot paths and uriN fields then follow the tags.
			Drawable tempDrawable = sourceView.getDrawable();
			sourceView.setImageDrawable(targetView.getDrawable());
			targetView.setImageDrawable(tempDrawable);

			// The target's tag is turned into a String before it moves to the source, so a Uri
			// there becomes a String. Example: slot 1, tagged with a picked Uri, is dropped onto
			// empty slot 2. Slot 2 then holds that Uri, slot 1 an empty string, uri2 the Uri, uri1
			// null, and image1Path is empty. Dropping a slot onto itself keeps its image but turns
			// its Uri tag into a String, which clears its uriN.
			String s = view.getTag().toString();
			view.setTag(sourceView.getTag());
			sourceView.setTag(s);
			ImageEditingActivity.image1Path = imageView1.getTag().toString();
			ImageEditingActivity.image2Path = imageView2.getTag().toString();
			ImageEditingActivity.image3Path = imageView3.getTag().toString();
			uri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
			uri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
			uri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
			// A slot left empty by the drop goes back to the picker on its next tap.
			waitingImage1 = waitingImage2 = waitingImage3 = false;
		}

		// Returning true for every event, ACTION_DRAG_STARTED included, makes the framework keep
		// sending this drag's later events to the slot, and so the drop as well.
		return true;
	}

	/**
	 * Opens the gallery picker for slot 1; the chosen image comes back through onActivityResult
	 * under requestCodePick1.
	 */
	private void launchPicker() {
		startActivityForResult(new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				requestCodePick1);
	}

	/**
	 * A long press starts a system drag whose shadow is drawn from the pressed slot. Returning
	 * true consumes the long press, so no click fires when the finger lifts.
	 */
	private final class DragStarter implements OnLongClickListener {

		@Override
		public boolean onLongClick(View view) {
			view.startDrag(ClipData.newPlainText("", ""),
					new DragShadowBuilder(view), new DragData(view), 0);
			return true;
		}
	}

	/**
	 * Holds the slot a drag started from, passed as drag local state so onDrag can find the source
	 * view.
	 */
	class DragData {
		DragData(View dragView) {
			this.dragView = dragView;
		}

		View dragView;
	}
}
