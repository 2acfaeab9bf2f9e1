/*
 * Builds a four-slot photo collage in which each slot can be filled from the gallery picker,
 * opened in NewEditActivity for editing, replaced, or swapped with another slot by long-press
 * drag. A tap goes to onClick, which opens the picker or showEditDialog. Either starts an activity
 * for a result, and onActivityResult routes the result by request code to one slot's view, tag,
 * selectedUri field and path. State is shared through static fields of ImageEditingActivity (image
 * paths, selectedImage, editingImageKey, editImagePath, isImageEdited), so slot contents outlive
 * this view. Each view's tag records what the slot currently shows.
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

import java.io.File;

/**
 * Suppresses lint's API-level check, which covers calls such as setClipToOutline in bindViews.
 */
@SuppressLint("NewApi")
public class CollageFragment extends Fragment implements View.OnClickListener,View.OnDragListener {
	/**
	 * Request code for slot 1's first pick. It differs from the other pick codes, from
	 * changeImageRequest and from the edit code 20, so onActivityResult can tell every result
	 * apart by code alone.
	 */
	private static int pickImage1Request = 1;
	/**
	 * Set only from picker results. When one is non-null, a tap on that slot goes straight to the
	 * dialog without setting its pending flag, and onDrag recomputes all four from the tags.
	 */
	public Uri selectedUri1, selectedUri2,selectedUri3,selectedUri4;
	private View rootView;
	/**
	 * Each slot's tag is "", a path String restored from ImageEditingActivity, or the Uri from a
	 * pick. onClick, onDrag and the edit dialog all read it.
	 */
	ImageView imageView1, imageView2,imageView3, imageView4,backgroundImage;
	LinearLayout containerLayout;
	private int changeImageRequest = 200, pickImage2Request = 512,pickImage3Request=111,pickImage4Request=112;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// attachToRoot is false because the framework attaches the returned view to the container
		// itself.
		rootView = inflater.inflate(R.layout.collage_4_1, container, false);
		bindViews();
		return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Finds the views, wires click, long-click and drag handling, and then restores any images
	 * already recorded in ImageEditingActivity's static paths.
	 */
	private void bindViews() {
		containerLayout = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
		backgroundImage = (ImageView) rootView.findViewById(R.id.imgbg);
		imageView1 = (ClippedImageView) rootView.findViewById(R.id.image1);
		imageView1.setOnLongClickListener(new LongClickDragStarter());
		imageView1.setOnClickListener(this);
		imageView1.setOnDragListener(this);
		imageView1.setClipToOutline(true);
		imageView2 = (ClippedImageView) rootView.findViewById(R.id.image2);
		imageView2.setOnLongClickListener(new LongClickDragStarter());
		imageView2.setOnClickListener(this);
		imageView2.setOnDragListener(this);
		imageView2.setClipToOutline(true);
		imageView3 = (ClippedImageView) rootView.findViewById(R.id.image3);
		imageView3.setOnLongClickListener(new LongClickDragStarter());
		imageView3.setOnClickListener(this);
		imageView3.setOnDragListener(this);
		imageView3.setClipToOutline(true);
		imageView4 = (ClippedImageView) rootView.findViewById(R.id.image4);
		imageView4.setOnLongClickListener(new LongClickDragStarter());
		imageView4.setOnClickListener(this);
		imageView4.setOnDragListener(this);
		imageView4.setClipToOutline(true);
		
		// Every slot starts with a non-null "" tag, because later code calls getTag().toString()
		// and treats "" as an empty slot.
		imageView1.setTag("");
		imageView2.setTag("");
		imageView3.setTag("");
		imageView4.setTag("");

		// A non-empty static path means this slot was filled before, so its image and tag are
		// restored. This is how slots survive the fragment's view being rebuilt.
		if(!ImageEditingActivity.image1Path.equalsIgnoreCase("")) {
			imageView1.setTag(ImageEditingActivity.image1Path);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image1Path
					.toString(), imageView1);
			
		} 
		if(!ImageEditingActivity.image2Path.equalsIgnoreCase("")) {
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image2Path
					.toString(), imageView2);
			imageView2.setTag(ImageEditingActivity.image2Path);
		}
		if(!ImageEditingActivity.image3Path.equalsIgnoreCase("")) {	
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image3Path
					.toString(), imageView3);
			imageView3.setTag(ImageEditingActivity.image3Path);
		}
		if(!ImageEditingActivity.image4Path.equalsIgnoreCase("")) {
			imageView4.setTag(ImageEditingActivity.image4Path);

			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.image4Path.toString(), imageView4);
}
	}

	// Which image the "change image" pick result belongs to
	boolean changingImage1 = false;

	// Set once an image slot has been tapped; the next tap opens the edit dialog
	private boolean pendingImage1 = false;

	boolean changingImage2 = false;

	private boolean pendingImage2 = false;
	
	boolean changingImage3 = false;

	private boolean pendingImage3 = false;
	
	boolean changingImage4 = false;

	private boolean pendingImage4 = false;

	/**
	 * Each slot follows a two-tap cycle. The first tap opens the picker if the slot is empty, or
	 * the dialog if it is filled, and sets pendingImageN. The next tap shows the dialog. Its
	 * "change image" sets changingImageN for the slot in selectedImage, so the result is routed
	 * to that slot.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image1 :
				ImageEditingActivity.selectedImage=1;			
				if (pendingImage1) {
					changingImage1 = true;
					changingImage2 = false;
					showEditDialog();
					pendingImage1 = false;
					break;
				}
				// A slot filled by a pick in this fragment skips the pending flag, so each tap
				// only reopens the dialog.
				if (selectedUri1 != null) {
					showEditDialog();

				} else {
					// An empty tag sends slot 1 to the picker, and launchImagePicker uses
					// pickImage1Request so the result lands in slot 1.
					if(imageView1.getTag().toString().equalsIgnoreCase(""))
						launchImagePicker();
					else
					{
						showEditDialog();
					}
					// Set whether the picker or the dialog opened. A cancelled pick clears it
					// again in onActivityResult.
					pendingImage1 = true;
				}
				break;
			case R.id.image2 :			
				ImageEditingActivity.selectedImage=2;
				// Example: on an empty slot 2, the first tap sees tag "" and opens the picker with
				// pending2 true. The pick sets selectedUri2 and a Uri tag. The next tap finds
				// pending2 true, shows the dialog and clears the flag.
				if (pendingImage2) {
					changingImage2 = true;
					changingImage1 = false;
					showEditDialog();
					pendingImage2 = false;
					break;
				}
				if (selectedUri2 != null) {
					showEditDialog();

				} else {
					if(imageView2.getTag().toString().equalsIgnoreCase(""))
					{
						Intent pickIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(pickIntent, pickImage2Request);
					}
					else
					{
						showEditDialog();
					}
					
					pendingImage2 = true;
				}
				break;
			case R.id.image3 :			
				ImageEditingActivity.selectedImage=3;
				// Only flags 1 and 2 are cleared here. The dialog's change-image button recomputes
				// all four flags from selectedImage, so that choice alone decides where a change
				// result lands.
				if (pendingImage3) {
					changingImage2 = false;
					changingImage1 = false;
					changingImage3 = true;
					showEditDialog();
					pendingImage3 = false;
					break;
				}
				if (selectedUri3 != null) {
					showEditDialog();

				} else {
					if(imageView3.getTag().toString().equalsIgnoreCase(""))
					{
						Intent pickIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(pickIntent, pickImage3Request);
					}
					else
					{
						showEditDialog();
					}
					
					pendingImage3 = true;
				}
				break;
				
			case R.id.image4 :		
				ImageEditingActivity.selectedImage=4;
				if (pendingImage4) {
					changingImage2 = false;
					changingImage1 = false;
					changingImage3 = false;
					changingImage4 = true;
					showEditDialog();
					pendingImage4 = false;
					break;
				}
				if (selectedUri4 != null) {
					showEditDialog();

				} else {
					if(imageView4.getTag().toString().equalsIgnoreCase(""))
					{
						Intent pickIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(pickIntent, pickImage4Request);
					}
					else
					{
						showEditDialog();
					}
					
					pendingImage4 = true;
				}
				break;
				
			default :
				break;
		}

	}

	/**
	 * Each button reads ImageEditingActivity.selectedImage when it is clicked, not when the dialog
	 * opens. selectedImage is set by the tap that opened the dialog.
	 */
	private void showEditDialog() {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);
		final TextView txtEdit = (TextView) dialog.findViewById(R.id.txtedit);
		TextView txtCancel = (TextView) dialog.findViewById(R.id.txtcancel);

		TextView txtchangeImage = (TextView) dialog
				.findViewById(R.id.txtchangeimage);
		txtchangeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Exactly one flag becomes true for a selectedImage of 1 to 4. Any other value
				// leaves all four false, and the change result is then ignored.
				changingImage1 = ImageEditingActivity.selectedImage == 1;
				changingImage2 = ImageEditingActivity.selectedImage == 2;
				changingImage3 = ImageEditingActivity.selectedImage == 3;
				changingImage4 = ImageEditingActivity.selectedImage == 4;
				Intent pickIntent = new Intent(
						Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The picker is started before the dialog is dismissed. The result comes back to
				// this fragment under changeImageRequest.
				startActivityForResult(pickIntent, changeImageRequest);
				dialog.dismiss();
			}

		});
		txtEdit.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {		
			// The path and slot key travel to NewEditActivity through static fields, not intent
			// extras. A Uri tag is passed as its string form.
			if(ImageEditingActivity.selectedImage==1)
			{
				ImageEditingActivity.editingImageKey = "img1";
				ImageEditingActivity.editImagePath = imageView1.getTag().toString();
				Intent i = new Intent(
						getActivity(),
						NewEditActivity.class);
				startActivityForResult(i,20);		
			}
			else if(ImageEditingActivity.selectedImage==2)
			{
				ImageEditingActivity.editingImageKey = "img2";
				ImageEditingActivity.editImagePath = imageView2.getTag().toString();
				Intent i = new Intent(
						getActivity(),
						NewEditActivity.class);
				startActivityForResult(i,20);			
			}
			else if(ImageEditingActivity.selectedImage==3)
			{
				ImageEditingActivity.editingImageKey = "img3";
				ImageEditingActivity.editImagePath = imageView3.getTag().toString();
				Intent i = new Intent(
						getActivity(),
						NewEditActivity.class);
				startActivityForResult(i,20);
				
			}
			else if(ImageEditingActivity.selectedImage==4)
			{
				ImageEditingActivity.editingImageKey = "img4";
				ImageEditingActivity.editImagePath = imageView4.getTag().toString();
				Intent i = new Intent(
						getActivity(),
						NewEditActivity.class);
				startActivityForResult(i,20);				
			}
			// Cleared before the edit screen returns, so the request-code-20 handler reloads the
			// slot only if this reads true on return.
			ImageEditingActivity.isImageEdited = false;
				dialog.dismiss();
		}
		});
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		// copyFrom keeps the dialog window's existing attributes so that only width and height
		// change.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		// This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	/**
	 * Pick codes are checked first for OK, then for CANCELED, then the change code, and finally
	 * any other OK result by code. A cancelled change-image pick matches no branch and does
	 * nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only slot 1's pick checks data for null before reading its Uri.
		if (requestCode == pickImage1Request && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				selectedUri1 = data.getData();
				ImageEditingActivity.selectedImage=1;
				ImageEditingActivity.image1Path=selectedUri1.toString();
				// Picasso scales the image to 700x700 and shows the launcher icon while loading
				// and on error. The tag stores the Uri object itself, which is what lets onDrag
				// recover selectedUri from tags.
				Picasso.with(getActivity()).load(selectedUri1.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
				.into(imageView1);
				imageView1.setTag(selectedUri1);
			}
		} else if (requestCode == pickImage2Request && resultCode == Activity.RESULT_OK) {
			selectedUri2 = data.getData();
			ImageEditingActivity.selectedImage=2;
			ImageEditingActivity.image2Path=selectedUri2.toString();
			Picasso.with(getActivity()).load(selectedUri2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
			.into(imageView2);
			imageView2.setTag(selectedUri2);

		}
		else if (requestCode == pickImage3Request && resultCode == Activity.RESULT_OK) {
			selectedUri3 = data.getData();
			ImageEditingActivity.selectedImage=3;
			ImageEditingActivity.image3Path=selectedUri3.toString();
			Picasso.with(getActivity()).load(selectedUri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
			.into(imageView3);
			imageView3.setTag(selectedUri3);
		}
		else if (requestCode == pickImage4Request && resultCode == Activity.RESULT_OK) {
			selectedUri4 = data.getData();
			ImageEditingActivity.selectedImage=4;
			ImageEditingActivity.image4Path=selectedUri4.toString();
			Picasso.with(getActivity()).load(selectedUri4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
			.into(imageView4);
			imageView4.setTag(selectedUri4);

		} else if (requestCode == pickImage1Request && resultCode == Activity.RESULT_CANCELED) {
			pendingImage1 = false;
		} else if (requestCode == pickImage2Request && resultCode == Activity.RESULT_CANCELED) {
			pendingImage2 = false;
			
		} else if (requestCode == pickImage3Request && resultCode == Activity.RESULT_CANCELED) {
			pendingImage3 = false;
			
		} else if (requestCode == pickImage4Request && resultCode == Activity.RESULT_CANCELED) {
			pendingImage4= false;
			
		} else if (requestCode == changeImageRequest && resultCode == Activity.RESULT_OK) {
			if (changingImage1) {
				selectedUri1 = data.getData();
				ImageEditingActivity.selectedImage=1;
				ImageEditingActivity.image1Path=selectedUri1.toString();
				Picasso.with(getActivity()).load(selectedUri1.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
				.into(imageView1);
				imageView1.setTag(selectedUri1);
				changingImage1 = false;

			} else if (changingImage2) {
				selectedUri2 = data.getData();
				ImageEditingActivity.selectedImage=2;
				ImageEditingActivity.image2Path=selectedUri2.toString();
				Picasso.with(getActivity()).load(selectedUri2.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
				.into(imageView2);
				imageView2.setTag(selectedUri2);
				changingImage2 = false;
			}
			else if (changingImage3) {
				selectedUri3 = data.getData();
				ImageEditingActivity.selectedImage=3;
				ImageEditingActivity.image3Path=selectedUri3.toString();
				Picasso.with(getActivity()).load(selectedUri3.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
				.into(imageView3);
				imageView3.setTag(selectedUri3);
				changingImage3 = false;
			}
			else if (changingImage4) {
				selectedUri4 = data.getData();
				ImageEditingActivity.selectedImage=4;
				ImageEditingActivity.image4Path=selectedUri4.toString();
				Picasso.with(getActivity()).load(selectedUri4.toString()).resize(700, 700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher)
				.into(imageView4);
				imageView4.setTag(selectedUri4);
				changingImage4 = false;
			}
		} else if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				
			// Returning from NewEditActivity with the edited image file
			case 20:
				// The slot is reloaded from a File at editImagePath only when isImageEdited is
				// true. The key is then emptied and the slot's static path is updated to the
				// edited file.
				if(ImageEditingActivity.isImageEdited)
				{
					if(ImageEditingActivity.editingImageKey.equals("img1")){					
						Picasso.with(getActivity()).load(new File(ImageEditingActivity.editImagePath.toString())).into(imageView1);
						imageView1.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editingImageKey="";
						ImageEditingActivity.image1Path=ImageEditingActivity.editImagePath;
					}
					else if(ImageEditingActivity.editingImageKey.equals("img2")){
						Picasso.with(getActivity()).load(new File(ImageEditingActivity.editImagePath.toString())).into(imageView2);
						imageView2.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.image2Path=ImageEditingActivity.editImagePath;
						ImageEditingActivity.editingImageKey="";
					}
					else if(ImageEditingActivity.editingImageKey.equals("img3")){
						Picasso.with(getActivity()).load(new File(ImageEditingActivity.editImagePath.toString())).into(imageView3);
						imageView3.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editingImageKey="";
						ImageEditingActivity.image3Path=ImageEditingActivity.editImagePath;
					}
					else if(ImageEditingActivity.editingImageKey.equals("img4")){
						Picasso.with(getActivity()).load(new File(ImageEditingActivity.editImagePath.toString())).into(imageView4);
						imageView4.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editingImageKey="";
						ImageEditingActivity.image4Path=ImageEditingActivity.editImagePath;
					}
					
					ImageEditingActivity.isImageEdited = false;
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onDrag(View destView, DragEvent event) {
		// Only ACTION_DROP changes anything. It runs on the view the image was dropped onto.
		if (event.getAction() == DragEvent.ACTION_DROP) {
			// The local state is the DragData created by LongClickDragStarter, and it carries the
			// view the drag began on.
			DragData data = (DragData) event.getLocalState();
			View sourceView = data.view;

			ImageView destImageView = (ImageView) destView;
			ImageView sourceImageView = (ImageView) sourceView;
		    
			Drawable destDrawable = destImageView.getDrawable();
			Drawable sourceDrawable = sourceImageView.getDrawable();

			// The two slots swap both their drawables and their tags. This keeps each tag matched
			// to the picture shown, which the edit dialog reads to find the path. The selectedUri
			// fields and the ImageEditingActivity image paths then follow the tags.
			sourceImageView.setImageDrawable(destDrawable);
			destImageView.setImageDrawable(sourceDrawable);
			// The destination tag is read as a String before it is overwritten. If the destination
			// held a Uri, the source receives its string form, so the source's selectedUri becomes
			// null. Example: dragging slot 1 (Uri) onto an empty slot 3 gives slot 3 the Uri and
			// slot 1 "", which sets selectedUri3 and image1Path to "".
			final String destViewTag = destView.getTag().toString();
			destView.setTag(sourceView.getTag());
			sourceView.setTag(destViewTag);			
			ImageEditingActivity.image1Path = imageView1.getTag().toString();
			ImageEditingActivity.image2Path = imageView2.getTag().toString();
			ImageEditingActivity.image3Path = imageView3.getTag().toString();
			ImageEditingActivity.image4Path = imageView4.getTag().toString();
			selectedUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
			selectedUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
			selectedUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
			selectedUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
			// A slot left empty by the drop goes back to the picker on its next tap.
			pendingImage1 = pendingImage2 = pendingImage3 = pendingImage4 = false;
		}
		// Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
		// later drag events such as the drop.
		return true;
	}

	/**
	 * Carries the drag's source view from onLongClick to onDrag as the drag's local state.
	 */
	class DragData {
		View view;

		DragData(View v) {
			view = v;
		}
	}

	/**
	 * Starts a drag from whichever slot is long-pressed. Returning true consumes the long press,
	 * so no click follows.
	 */
	private final class LongClickDragStarter
			implements
				View.OnLongClickListener {
		@Override
		public boolean onLongClick(View view) {
			// The drop never reads the ClipData. The source view travels as local state instead,
			// and the view itself is the drag shadow.
			view.startDrag(ClipData.newPlainText("", ""),
					new View.DragShadowBuilder(view), new DragData(view), 0);
			return true;
		}
	}

	/**
	 * Opens the gallery under pickImage1Request, so its result always goes to slot 1. Only slot
	 * 1's tap calls it.
	 */
	private void launchImagePicker() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(pickIntent, pickImage1Request);
	}
}
