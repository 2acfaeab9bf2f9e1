/*
 * Runs one four-slot collage screen: it inflates a layout, fills each of four clipped image slots
 * from paths held in static fields of ImageEditingActivity, and lets the user pick, replace, edit
 * or swap the pictures. A tap goes through onClick, which either opens the gallery picker or shows
 * showEditDialog, and both paths end in startActivityForResult. onActivityResult then loads the
 * returned image with Picasso or ImageEditingActivity.loadImage. Each slot's view tag carries its
 * current path or Uri, and the code keeps that tag, the selectedUri fields and
 * ImageEditingActivity.imagePath1-4 in step. onClick must set
 * ImageEditingActivity.selectedImageIndex before the dialog's buttons run, because they use it to
 * choose the slot.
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
import com.squareup.picasso.Picasso;
import com.BelsaLix.treephotomacker.activity.ImageEditingActivity;
import com.BelsaLix.treephotomacker.activity.NewEditActivity;
import com.BelsaLix.treephotomacker.view.ClippedImageView;

/**
 * The class is the click and drag listener for all four slots, while long clicks go to a separate
 * DragStartListener per slot.
 */
@SuppressLint("NewApi")
public class CollageFragment5 extends Fragment implements View.OnClickListener,
		View.OnDragListener {

	/**
	 * Kept so bindViews can look up the children after onCreateView has inflated the layout.
	 */
	private View rootView;
	LinearLayout containerLayout;
	ImageView backgroundView;
	/**
	 * These fields are assigned from casts to ClippedImageView, so the views with ids image1 to
	 * image4 must be of that class or the cast throws.
	 */
	ImageView imageView1, imageView2, imageView3, imageView4;

	/**
	 * Non-null once the gallery returned a Uri for that slot or a drop moved a Uri tag into it,
	 * and onClick then skips the picker and always shows the dialog.
	 */
	public Uri selectedUri1, selectedUri2, selectedUri3, selectedUri4;

	/**
	 * Request codes for the four first-time picks and the dialog's change-image pick.
	 * onActivityResult tells results apart only by these numbers, so they must stay distinct from
	 * each other and from the editor's code 20.
	 */
	private static int pickRequest1 = 1;
	private int changeImageRequest = 200;
	private int pickRequest2 = 512;
	private int pickRequest3 = 111;
	private int pickRequest4 = 112;

	/**
	 * Set by the dialog's change-image button for the slot in selectedImageIndex. onActivityResult
	 * checks them in order 1 to 4, loads the change result into the first one that is true, and
	 * then clears it.
	 */
	boolean changingImage1 = false;
	/**
	 * Armed by a tap on a slot with no Uri. While it is armed, the next tap on that slot shows the
	 * dialog instead of picking again.
	 */
	private boolean pendingPick1 = false;
	boolean changingImage2 = false;
	private boolean pendingPick2 = false;
	boolean changingImage3 = false;
	private boolean pendingPick3 = false;
	boolean changingImage4 = false;
	private boolean pendingPick4 = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false because the framework attaches the returned view to the container
		// itself.
		rootView = inflater.inflate(R.layout.collage_4_5, container, false);
		// Must run after inflation, since every lookup goes through rootView.
		bindViews();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	private void bindViews() {

		containerLayout = (LinearLayout) rootView
				.findViewById(R.id.fl_Container_Fragment);
		backgroundView = (ImageView) rootView.findViewById(R.id.imgbg);

		// Each slot gets the same four settings: a long click starts a drag, a click goes to
		// onClick, drops arrive in onDrag, and setClipToOutline clips the drawn image to the
		// view's outline.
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

		// Tags start as empty strings because onClick and onDrag call getTag().toString(), which
		// throws on a null tag. An empty tag marks a slot with no image.
		imageView1.setTag("");
		imageView2.setTag("");
		imageView3.setTag("");
		imageView4.setTag("");

		// Restores the slots from the static paths in ImageEditingActivity, so images chosen
		// earlier reappear when the view is rebuilt. An empty path leaves the tag empty, and a
		// null path would throw in equalsIgnoreCase, so these fields must be non-null.
		if (ImageEditingActivity.imagePath1.equalsIgnoreCase("")) {
		} else {
			imageView1.setTag(ImageEditingActivity.imagePath1);
			ImageEditingActivity.loadImage(getActivity(),
					ImageEditingActivity.imagePath1.toString(), imageView1);
		}

		if (ImageEditingActivity.imagePath2.equalsIgnoreCase("")) {
		} else {
			ImageEditingActivity.loadImage(getActivity(),
					ImageEditingActivity.imagePath2.toString(), imageView2);
			imageView2.setTag(ImageEditingActivity.imagePath2);
		}

		if (ImageEditingActivity.imagePath3.equalsIgnoreCase("")) {
		} else {
			ImageEditingActivity.loadImage(getActivity(),
					ImageEditingActivity.imagePath3.toString(), imageView3);
			imageView3.setTag(ImageEditingActivity.imagePath3);
		}

		if (ImageEditingActivity.imagePath4.equalsIgnoreCase("")) {
		} else {
			imageView4.setTag(ImageEditingActivity.imagePath4);
			ImageEditingActivity.loadImage(getActivity(),
					ImageEditingActivity.imagePath4.toString(), imageView4);
		}
	}

	/**
	 * The slots share one pattern, and image1 shows it. An empty tag opens the gallery picker, a
	 * filled tag opens the edit dialog, and pendingPick is armed either way. The next tap while it
	 * is armed shows the dialog. Its "change image" sets changingImage for the slot in
	 * selectedImageIndex, so the result is routed to that slot. A cancelled pick disarms it, but
	 * an OK result does not.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.image1:
			// Recorded first so that the dialog buttons, which read selectedImageIndex, act on
			// this slot.
			ImageEditingActivity.selectedImageIndex = 1;
			// Second tap while armed. The flags set here are overwritten anyway by the dialog's
			// change-image button, which recomputes all four from selectedImageIndex.
			if (pendingPick1) {
				changingImage1 = true;
				changingImage2 = false;
				showEditDialog();
				pendingPick1 = false;
				return;
			}
			// No gallery Uri yet. An empty tag means there is no image, so the picker opens, while
			// a tag restored from a path opens the dialog instead.
			if (selectedUri1 == null) {
				if(imageView1.getTag().toString().equalsIgnoreCase(""))
				{
					launchImagePicker();	
				}
				else
				{
					showEditDialog();
				}
				// Armed in both branches. For a restored image this makes every tap show the
				// dialog: the armed tap disarms, and the following tap re-arms.
				pendingPick1 = true;
			} else {
				// Once a Uri has been chosen, every tap shows the dialog and pendingPick2 through
				// pendingPick4 are left as they are.
				showEditDialog();
			}

			break;

		case R.id.image2:
			ImageEditingActivity.selectedImageIndex = 2;
			if (pendingPick2) {
				changingImage2 = true;
				changingImage1 = false;
				showEditDialog();
				pendingPick2 = false;
				return;
			}
			if (selectedUri2 == null) {
				if(imageView2.getTag().toString().equalsIgnoreCase(""))
				{
					// Same picker as launchImagePicker, but with this slot's own request code so
					// that onActivityResult routes the result to slot 2.
					Intent chooseBackground = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(chooseBackground, pickRequest2);	
				}
				else
				{
					showEditDialog();
				}
				pendingPick2 = true;
			} else {
				showEditDialog();
			}

			break;

		case R.id.image3:
			ImageEditingActivity.selectedImageIndex = 3;
			if (pendingPick3) {
				changingImage2 = false;
				changingImage1 = false;
				changingImage3 = true;
				showEditDialog();
				pendingPick3 = false;
				return;
			}
			if (selectedUri3 == null) {
				if(imageView3.getTag().toString().equalsIgnoreCase(""))
				{
					Intent chooseBackground = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(chooseBackground, pickRequest3);	
				}
				else
				{
					showEditDialog();
				}
				pendingPick3 = true;
			} else {
				showEditDialog();
			}

			break;

		// Slot 4 clears the other three changing flags before setting its own, and otherwise
		// follows the same steps as slot 1.
		case R.id.image4:
			ImageEditingActivity.selectedImageIndex = 4;
			if (pendingPick4) {
				changingImage2 = false;
				changingImage1 = false;
				changingImage3 = false;
				changingImage4 = true;
				showEditDialog();
				pendingPick4 = false;
				return;
			}
			if (selectedUri4 == null) {
				if(imageView4.getTag().toString().equalsIgnoreCase(""))
				{
					Intent chooseBackground = new Intent(Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(chooseBackground, pickRequest4);
				}
				else
				{
					showEditDialog();
				}
				pendingPick4 = true;
			} else {
				showEditDialog();
			}

			break;
		default:
			break;
		}
	}

	private void showEditDialog() {
		// A new Dialog is built on each call. The listeners capture it as final so that each
		// button can dismiss it.
		final Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView dialogbuttonEdit = (TextView) dialog.findViewById(R.id.txtedit);
		TextView dialogbuttonCancel = (TextView) dialog.findViewById(R.id.txtcancel);
		TextView changeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);
		changeimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// All four flags are recomputed from selectedImageIndex, so exactly one is true
				// when the index is 1 to 4 and none otherwise. The changeImageRequest branch of
				// onActivityResult reads them.
				changingImage1 = ImageEditingActivity.selectedImageIndex == 1;
				changingImage2 = ImageEditingActivity.selectedImageIndex == 2;
				changingImage3 = ImageEditingActivity.selectedImageIndex == 3;
				changingImage4 = ImageEditingActivity.selectedImageIndex == 4;
				Intent chooseBackground = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(chooseBackground, changeImageRequest);
				dialog.dismiss();
			}
		});
		dialogbuttonEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The edit target goes through static fields, not the Intent. editingImageKey
				// names the slot, and editImagePath takes its tag, which may be a path string or
				// the text of a Uri. Request code 20 is what onActivityResult matches to reload
				// the slot.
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
				} else if (ImageEditingActivity.selectedImageIndex == 4) {
					ImageEditingActivity.editingImageKey = "img4";
					ImageEditingActivity.editImagePath = imageView4.getTag().toString();

					startActivityForResult(new Intent(getActivity(),
							NewEditActivity.class), 20);
				}
				// Reset here, so a true value seen on return with code 20 was set after this
				// launch.
				ImageEditingActivity.isImageEdited = false;
				dialog.dismiss();
			}
		});
		dialogbuttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// After showing, the window's current attributes are copied, and then the width is set to
		// MATCH_PARENT and the height to WRAP_CONTENT so that the dialog spans the full width.
		dialog.show();
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(window.getAttributes());
		wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wlp);
	}

	/**
	 * Results are matched in order: an OK pick for slots 1-4, then a cancelled pick, then a
	 * "change image" result, then any other OK result such as the editor's code 20. Slot 1 needs
	 * non-null data on OK, while slots 2-4 dereference the intent without checking
	 * it.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Slot 1's first pick. The Uri is kept in selectedUri1, as imagePath1 for rebuilding the
		// view, and as the view's tag for the dialog and for drags, and its text is appended to
		// selectedImageList.
		if (requestCode == pickRequest1 && resultCode == Activity.RESULT_OK
				&& null != intent) {
			selectedUri1 = intent.getData();
			ImageEditingActivity.selectedImageIndex = 1;
			ImageEditingActivity.imagePath1 = selectedUri1.toString();
			ImageEditingActivity.selectedImageList.add(selectedUri1.toString());
			// Picasso resizes the image to 700 by 700 pixels and shows the launcher icon while
			// loading and on error.
			Picasso.with(getActivity()).load(selectedUri1.toString()).resize(700, 700)
					.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(imageView1);
			// The tag becomes a Uri object here, not a String, and onDrag relies on that type to
			// rebuild the selectedUri fields.
			imageView1.setTag(selectedUri1);
		} else if (requestCode == pickRequest2
				&& resultCode == Activity.RESULT_OK) {
			selectedUri2 = intent.getData();
			ImageEditingActivity.selectedImageIndex = 2;
			ImageEditingActivity.imagePath2 = selectedUri2.toString();
			Picasso.with(getActivity()).load(selectedUri2.toString()).resize(700, 700)
					.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(imageView2);
			imageView2.setTag(selectedUri2);
			// The change-image branch below does not append to selectedImageList, and only these
			// first-pick branches do.
			ImageEditingActivity.selectedImageList.add(selectedUri2.toString());
		} else if (requestCode == pickRequest3
				&& resultCode == Activity.RESULT_OK) {
			selectedUri3 = intent.getData();
			ImageEditingActivity.selectedImageIndex = 3;
			ImageEditingActivity.imagePath3 = selectedUri3.toString();
			Picasso.with(getActivity()).load(selectedUri3.toString()).resize(700, 700)
					.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(imageView3);
			imageView3.setTag(selectedUri3);
			ImageEditingActivity.selectedImageList.add(selectedUri3.toString());
		} else if (requestCode == pickRequest4
				&& resultCode == Activity.RESULT_OK) {
			selectedUri4 = intent.getData();
			ImageEditingActivity.selectedImageIndex = 4;
			ImageEditingActivity.imagePath4 = selectedUri4.toString();
			Picasso.with(getActivity()).load(selectedUri4.toString()).resize(700, 700)
					.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
					.into(imageView4);
			imageView4.setTag(selectedUri4);
			ImageEditingActivity.selectedImageList.add(selectedUri4.toString());
		} else if (requestCode == pickRequest1
				&& resultCode == Activity.RESULT_CANCELED) {
			// user cancelled the picker, so no image was chosen
			pendingPick1 = false;
		} else if (requestCode == pickRequest2
				&& resultCode == Activity.RESULT_CANCELED) {
			pendingPick2 = false;
		} else if (requestCode == pickRequest3
				&& resultCode == Activity.RESULT_CANCELED) {
			pendingPick3 = false;
		} else if (requestCode == pickRequest4
				&& resultCode == Activity.RESULT_CANCELED) {
			pendingPick4 = false;
		} else if (requestCode == changeImageRequest
				&& resultCode == Activity.RESULT_OK) {
			// Before the picker opens, the change button sets exactly one flag from
			// selectedImageIndex. Each flag is cleared after use so that a later change result
			// cannot land in the same slot by mistake.
			if (changingImage1) {

				selectedUri1 = intent.getData();
				ImageEditingActivity.selectedImageIndex = 1;
				ImageEditingActivity.imagePath1 = selectedUri1.toString();
				Picasso.with(getActivity()).load(selectedUri1.toString()).resize(700, 700)
						.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(imageView1);
				imageView1.setTag(selectedUri1);
				changingImage1 = false;
			} else if (changingImage2) {
				selectedUri2 = intent.getData();
				ImageEditingActivity.selectedImageIndex = 2;
				ImageEditingActivity.imagePath2 = selectedUri2.toString();
				Picasso.with(getActivity()).load(selectedUri2.toString()).resize(700, 700)
						.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(imageView2);
				imageView2.setTag(selectedUri2);
				changingImage2 = false;
			} else if (changingImage3) {
				selectedUri3 = intent.getData();
				ImageEditingActivity.selectedImageIndex = 3;
				ImageEditingActivity.imagePath3 = selectedUri3.toString();
				Picasso.with(getActivity()).load(selectedUri3.toString()).resize(700, 700)
						.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(imageView3);
				imageView3.setTag(selectedUri3);
				changingImage3 = false;
			} else if (changingImage4) {
				selectedUri4 = intent.getData();
				ImageEditingActivity.selectedImageIndex = 4;
				ImageEditingActivity.imagePath4 = selectedUri4.toString();
				Picasso.with(getActivity()).load(selectedUri4.toString()).resize(700, 700)
						.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
						.into(imageView4);
				imageView4.setTag(selectedUri4);
				changingImage4 = false;
			}
		} else if (resultCode == Activity.RESULT_OK) {
			// Code 20 is the editor launched from the dialog. The reload happens only if
			// isImageEdited is true on return, and editingImageKey picks the slot. Other OK
			// request codes fall through without effect.
			switch (requestCode) {
			case 20:
				if (ImageEditingActivity.isImageEdited) {
					if (ImageEditingActivity.editingImageKey.equals("img1")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(), imageView1);
						imageView1.setTag(ImageEditingActivity.editImagePath);
						// Clearing the key means a later editor result with no new key matches no
						// slot.
						ImageEditingActivity.editingImageKey = "";
						ImageEditingActivity.imagePath1 = ImageEditingActivity.editImagePath;
					} else if (ImageEditingActivity.editingImageKey.equals("img2")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(), imageView2);
						imageView2.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.imagePath2 = ImageEditingActivity.editImagePath;
						ImageEditingActivity.editingImageKey = "";
					} else if (ImageEditingActivity.editingImageKey.equals("img3")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(), imageView3);
						imageView3.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editingImageKey = "";
						ImageEditingActivity.imagePath3 = ImageEditingActivity.editImagePath;
					} else if (ImageEditingActivity.editingImageKey.equals("img4")) {
						ImageEditingActivity.loadImage(getActivity(),
								ImageEditingActivity.editImagePath.toString(), imageView4);
						imageView4.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editingImageKey = "";
						ImageEditingActivity.imagePath4 = ImageEditingActivity.editImagePath;
					}
					ImageEditingActivity.isImageEdited = false;
				}
				break;
			}
		}
	}

	/**
	 * Dropping one slot onto another swaps both the drawables and the tags. The tag holds the path
	 * or URI that the edit dialog hands to the editor, so swapping only the pictures would make
	 * the editor open the wrong image. The selectedUri fields and
	 * ImageEditingActivity.imagePath1-4 then follow the tags.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {
		// Only the drop is handled. Every other drag event also returns true, which keeps this
		// view receiving the events of the current drag.
		if (event.getAction() == DragEvent.ACTION_DROP) {

			ImageView destination = (ImageView) v;
			// The dragged view comes from the DragData local state set in DragStartListener, not
			// from the ClipData, which is empty.
			ImageView source = (ImageView) ((DragData) event.getLocalState()).view;
			// The source drawable is saved before it is overwritten so the two can be swapped.
			// Dropping a slot onto itself swaps it with itself and changes nothing.
			Drawable sourceDrawable = source.getDrawable();
			source.setImageDrawable(destination.getDrawable());
			destination.setImageDrawable(sourceDrawable);

			// The destination tag is saved as a String, so the source ends up with a String tag
			// even when the destination held a Uri. For example, dropping slot 1 onto slot 2 when
			// both hold Uris gives slot 2 a Uri tag and slot 1 a String tag, and the rebuild below
			// then sets selectedUri1 to null.
			String destinationTag = v.getTag().toString();
			v.setTag(source.getTag());
			source.setTag(destinationTag);
			// All four paths are refreshed, not just the two swapped slots, so imagePath1-4 always
			// match the tags after a drop.
			ImageEditingActivity.imagePath1 = imageView1.getTag().toString();
			ImageEditingActivity.imagePath2 = imageView2.getTag().toString();
			ImageEditingActivity.imagePath3 = imageView3.getTag().toString();
			ImageEditingActivity.imagePath4 = imageView4.getTag().toString();
			// A slot keeps a Uri only when its tag is a Uri object. String tags, including empty
			// and restored paths, give null, so that slot's next tap goes through the tag check in
			// onClick.
			selectedUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
			selectedUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
			selectedUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
			selectedUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
			// A slot left empty by the drop goes back to the picker on its next tap.
			pendingPick1 = pendingPick2 = pendingPick3 = pendingPick4 = false;
		}
		return true;
	}

	/**
	 * Starts a drag on a long press and passes the pressed view inside a DragData as local state,
	 * while the ClipData is an empty placeholder. Returning true consumes the long click, so no
	 * click event follows it.
	 */
	private final class DragStartListener implements View.OnLongClickListener {
		@Override
		public boolean onLongClick(View v) {
			boolean result;

			View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(
					v);
			v.startDrag(ClipData.newPlainText("", ""), dragShadowBuilder,
					new DragData(v), 0);
			result = true;
			return result;
		}
	};

	/**
	 * Wraps the view being dragged so that onDrag can recover it from getLocalState.
	 */
	class DragData {
		View view;

		DragData(View v) {
			view = v;
		}
	}

	/**
	 * Opens the gallery with pickRequest1, so onActivityResult handles the result as slot 1's
	 * first pick.
	 */
	private void launchImagePicker() {
		Intent chooseBackground = new Intent(Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(chooseBackground, pickRequest1);
	}

}
