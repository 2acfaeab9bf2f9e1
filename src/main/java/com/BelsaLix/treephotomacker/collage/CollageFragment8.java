/*
 * Shows a five-slot collage in which each slot image can be filled from the system gallery, opened
 * in an editor, replaced, or swapped with another slot by a long-press drag. The slot paths live
 * in static fields on ImageEditingActivity: initViews loads any saved imagePathN into its slot,
 * and every pick, replacement, edit or drop writes the new path back. onClick chooses per slot
 * between launching the gallery and showing the dialog, and records the slot in
 * ImageEditingActivity.selectedImage. showEditDialog reads that slot when a button is tapped, and
 * onActivityResult routes each result to a slot by request code. Each view's tag holds its current
 * path as a String or Uri, and an empty-string tag marks an empty slot.
 */
package com.BelsaLix.treephotomacker.collage;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

import android.annotation.SuppressLint;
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
 * setClipToOutline, called on every slot in initViews, needs API 21, and the class-level NewApi
 * suppression silences the lint check for it.
 */
@SuppressLint("NewApi")
public class CollageFragment8 extends Fragment implements View.OnClickListener, View.OnDragListener
{


	LinearLayout container;

	/**
	 * The five slots are ClippedImageView instances looked up in initViews and held through the
	 * ImageView type; background is only looked up.
	 */
	ImageView imageView1,imageView2,imageView3,imageView4,imageView5,background;

	/**
	 * These are set only from gallery results. They stay null for slots filled from a saved path
	 * or by the editor, which is why onClick also checks the tag. After a drop they are rebuilt
	 * from the tags.
	 */
	public Uri uri1,uri2,uri3,uri4,uri5;
	/**
	 * Request codes that let onActivityResult tell results apart. REQUEST_IMAGE2 to REQUEST_IMAGE5
	 * are first picks for slots 2 to 5, and REQUEST_CHANGE_IMAGE is the dialog's replace, which
	 * relies on the replacing flags for its slot. They must stay distinct from each other, from
	 * REQUEST_PICK and from 20, the editor's code.
	 */
	private int REQUEST_CHANGE_IMAGE = 200,REQUEST_IMAGE2=512,REQUEST_IMAGE3=111,REQUEST_IMAGE4=112,REQUEST_IMAGE5=113;
	/**
	 * Each slot has two flags. awaitingPick is set after the first tap on a slot. replacing is set
	 * by the dialog's change image from selectedImage and tells the REQUEST_CHANGE_IMAGE result
	 * which slot to fill.
	 */
	boolean replacing1 = false;
	private boolean awaitingPick1 =false;

	boolean replacing2 = false;
	private boolean awaitingPick2 =false;

	boolean replacing3 = false;
	private boolean awaitingPick3 =false;

	boolean replacing4 = false;
	private boolean awaitingPick4 =false;

	boolean replacing5 = false;
	private boolean awaitingPick5 =false;

	/**
	 * Used only for slot 1's first pick through pickImage.
	 */
	private static int REQUEST_PICK = 1;

	/**
	 * Set in onCreateView before initViews runs, because every view lookup goes through it.
	 */
	private View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{

		// Passing false leaves attaching to the framework, which adds the returned view to
		// container itself.
		rootView = inflater.inflate(R.layout.collage_5_1, container, false);

		initViews();

		return rootView;
	}
	@Override
	public void onResume() 
	{

		super.onResume();
	}
	private void initViews()
	{

		container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);

		background = (ImageView) rootView.findViewById(R.id.imgbg);
		
		// Every slot gets the same four settings: a long press starts a drag, a tap goes to
		// onClick, the view accepts drops through onDrag, and drawing is clipped to the view's
		// outline.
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

		imageView5 = (ClippedImageView) rootView.findViewById(R.id.image5);
		imageView5.setOnLongClickListener(new DragLongClickListener());
		imageView5.setOnClickListener(this);
		imageView5.setOnDragListener(this);
		imageView5.setClipToOutline(true);


		// Every tag starts as an empty string because onClick compares tags with "" and onDrag
		// calls toString on all five, so no tag may be null before the first tap or drop.
		imageView1.setTag("");
		imageView2.setTag("");
		imageView3.setTag("");
		imageView4.setTag("");
		imageView5.setTag("");

		// Restores saved slots. For example, if imagePath1 is empty and imagePath2 holds a path,
		// slot 1 keeps its empty tag and opens the gallery on the first tap. Slot 2 shows the
		// image with the path as a String tag while uri2 stays null.
		if (!(ImageEditingActivity.imagePath1.equalsIgnoreCase(""))) 
		{
			imageView1.setTag(ImageEditingActivity.imagePath1);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath1.toString(), imageView1);
			
		}
		// Slots differ in whether the tag or the load comes first, but both happen in the same
		// block, so the end state is the same.
		if (!(ImageEditingActivity.imagePath2.equalsIgnoreCase(""))) 
		{
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath2.toString(), imageView2);
			imageView2.setTag(ImageEditingActivity.imagePath2);
		}

		if (!(ImageEditingActivity.imagePath3.equalsIgnoreCase(""))) 
		{
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath3.toString(), imageView3);
			imageView3.setTag(ImageEditingActivity.imagePath3);
		}
		if (!(ImageEditingActivity.imagePath4.equalsIgnoreCase(""))) {
			imageView4.setTag(ImageEditingActivity.imagePath4);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath4.toString(), imageView4);

		}
		if (!(ImageEditingActivity.imagePath5.equalsIgnoreCase(""))) {
			imageView5.setTag(ImageEditingActivity.imagePath5);
			ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath5.toString(), imageView5);

		}

	}
	/**
	 * Tap handling for each slot is a small state machine. If the slot has no picture, the first
	 * tap opens the gallery. If it has one, the first tap opens the edit dialog. Either way
	 * awaitingPick is set. The next tap shows the dialog and clears awaitingPick. The dialog's
	 * change image marks the slot in selectedImage as the one to replace.
	 */
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
		// For example, in an empty slot 1, the first tap opens the gallery and sets awaitingPick1.
		// A pick sets uri1, and the next tap takes the awaitingPick1 branch and shows the dialog.
		// After that, uri1 is non-null, so every tap goes straight to the dialog.
		case R.id.image1:

			// Written first because the dialog's buttons and several result branches read this
			// shared value to know which slot they act on.
			ImageEditingActivity.selectedImage = 1;
			if (awaitingPick1)
			{

				// If the user then taps change image, that button recomputes all five replacing
				// flags from selectedImage, which supersedes these assignments.
				replacing1 = true;
				replacing2 = false;

				showEditDialog();
				awaitingPick1 = false;
				return;
			}
			// A null uri1 covers both a truly empty slot and one filled from a saved path, a drop
			// or the editor, and the empty-tag test tells them apart.
			if (uri1==null) 
			{
				if (imageView1.getTag().toString().equalsIgnoreCase("")) 
				{
					pickImage();
				}
				else
				{
					showEditDialog();
				}
				// Set in both branches, so after either the gallery or the dialog the next tap
				// takes the awaitingPick1 branch.
				awaitingPick1= true;
			}
			else
			{

				showEditDialog();
			}
			break;
		// Follows slot 1's steps, but it launches the gallery inline with REQUEST_IMAGE2 instead
		// of calling pickImage.
		case R.id.image2:

			ImageEditingActivity.selectedImage = 2;

			if (awaitingPick2)
			{

				replacing2 = true;
				replacing1 = false;

				showEditDialog();
				awaitingPick2 = false;
				return;
			}
			if (uri2==null) {
				if (imageView2.getTag().toString().equalsIgnoreCase("")) 
				{
					startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_IMAGE2);
				}
				else
				{
					showEditDialog();
				}
				awaitingPick2 = true;
			}
			else
			{
				showEditDialog();

			}
			break;
		// Slots 3 to 5 repeat the same steps with their own flags, uri fields and request codes.
		case R.id.image3:
			ImageEditingActivity.selectedImage = 3;


			if (awaitingPick3)
			{

				replacing2 = false;
				replacing1 = false;
				replacing3 = true;
				showEditDialog();
				awaitingPick3 = false;
				return;
			}
			if (uri3==null) 
			{
				if (imageView3.getTag().toString().equalsIgnoreCase("")) 
				{
					startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_IMAGE3);
				}
				else
				{
					showEditDialog();
				}
				awaitingPick3= true;
			}
			else
			{
				showEditDialog();

			}
			break;
		// The same steps for slot 4, with results arriving under REQUEST_IMAGE4.
		case R.id.image4:

			ImageEditingActivity.selectedImage = 4;

			if (awaitingPick4)
			{

				replacing2 = false;
				replacing1 = false;
				replacing3 = false;
				replacing4 = true;

				showEditDialog();
				awaitingPick4 = false;
				return;
			}
			if (uri4==null) {
				if (imageView4.getTag().toString().equalsIgnoreCase("")) 
				{
					startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_IMAGE4);
				}
				else
				{
					showEditDialog();
				}
				awaitingPick4 = true;

			}
			else
			{
				showEditDialog();

			}
			break;
		// The same steps for slot 5, with results arriving under REQUEST_IMAGE5.
		case R.id.image5:

			ImageEditingActivity.selectedImage = 5;


			if (awaitingPick5)
			{

				replacing2 = false;
				replacing1 = false;
				replacing3 = false;
				replacing4 = false;
				replacing5 = true;

				showEditDialog();
				awaitingPick5 = false;
				return;
			}
			if (uri5==null) {
				if (imageView5.getTag().toString().equalsIgnoreCase("")) 
				{
					startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_IMAGE5);
				}
				else
				{
					showEditDialog();
				}
				awaitingPick5= true;
			}
			else
			{
				showEditDialog();

			}
			break;

		// In initViews only the five slots register this fragment as their click listener.
		default:
			break;
		}

	}
	/**
	 * A new dialog is built on each call. Its buttons read ImageEditingActivity.selectedImage when
	 * tapped rather than capturing the slot when the dialog is built.
	 */
	private void showEditDialog() 
	{
		final Dialog dialog = new Dialog(getActivity());
		// The window feature must be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView txtEdit = (TextView) dialog.findViewById(R.id.txtedit);
		TextView txtCancel = (TextView) dialog.findViewById(R.id.txtcancel);
		TextView txtChangeImage = (TextView) dialog.findViewById(R.id.txtchangeimage);

		txtChangeImage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// When selectedImage is 1 to 5, exactly one flag becomes true. With any other
				// value all five are false, and the REQUEST_CHANGE_IMAGE result changes no slot.
				replacing1 = ImageEditingActivity.selectedImage == 1;
				replacing2 = ImageEditingActivity.selectedImage == 2;
				replacing3 = ImageEditingActivity.selectedImage == 3;
				replacing4 = ImageEditingActivity.selectedImage == 4;
				replacing5 = ImageEditingActivity.selectedImage == 5;

				// The chosen image comes back to onActivityResult under REQUEST_CHANGE_IMAGE.
				startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE_IMAGE);
				dialog.dismiss();
			}
		});
		txtEdit.setOnClickListener(new android.view.View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				// The editor gets its input through static fields: editTarget names the slot as
				// img1 to img5, and editImagePath is the slot's tag as a string, using its string
				// form when it holds a Uri. The result handler for code 20 reads both back.
				if (ImageEditingActivity.selectedImage ==1)
				{
					ImageEditingActivity.editTarget = "img1";
					ImageEditingActivity.editImagePath =imageView1.getTag().toString();
					startActivityForResult(new Intent(getActivity(),NewEditActivity.class), 20);
				}
				else if (ImageEditingActivity.selectedImage ==2) 
				{
					ImageEditingActivity.editTarget = "img2";
					ImageEditingActivity.editImagePath =imageView2.getTag().toString();
					startActivityForResult(new Intent(getActivity(),NewEditActivity.class), 20);
				}
				else if (ImageEditingActivity.selectedImage ==3) 
				{
					ImageEditingActivity.editTarget = "img3";
					ImageEditingActivity.editImagePath = imageView3.getTag().toString();
					startActivityForResult(new Intent(getActivity(),NewEditActivity.class), 20);
				}
				else if (ImageEditingActivity.selectedImage ==4) 
				{
					ImageEditingActivity.editTarget = "img4";
					ImageEditingActivity.editImagePath = imageView4.getTag().toString();
					startActivityForResult(new Intent(getActivity(),NewEditActivity.class), 20);
				}
				else if (ImageEditingActivity.selectedImage ==5) 
				{
					ImageEditingActivity.editTarget = "img5";
					ImageEditingActivity.editImagePath = imageView5.getTag().toString();
					startActivityForResult(new Intent(getActivity(),NewEditActivity.class), 20);
				}

				// isImageEdited is reset before the editor returns, so the result handler only
				// reloads when NewEditActivity sets it to true again.
				ImageEditingActivity.isImageEdited =false;
				dialog.dismiss();
			}
		});
		txtCancel.setOnClickListener(new android.view.View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
			}
		});
		// The size is changed after show(): the current window attributes are copied, then widened
		// to full width with content height.
		dialog.show();
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Branches are tried in order: first picks, then cancels, then change image, then any
		// other successful result. A result code that is neither OK nor CANCELED changes nothing.
		super.onActivityResult(requestCode, resultCode, data);
		// Slot 1 also requires non-null data here.
		if ((requestCode == REQUEST_PICK) && (resultCode == RESULT_OK) && (data != null)) 
		{

			uri1 = data.getData();

			ImageEditingActivity.selectedImage = 1;

			// The path goes to the shared field so initViews can restore it. The tag receives the
			// Uri itself, and onClick and onDrag only call toString on it.
			ImageEditingActivity.imagePath1 = uri1.toString();
			// pickedImages grows on each first pick, while the replacement branches further down
			// do not add to it.
			ImageEditingActivity.pickedImages.add(uri1.toString());
			// Picasso loads the image resized to 700 by 700 pixels and shows the launcher icon
			// while loading and on error.
			Picasso.with(getActivity()).load(uri1.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView1);
			imageView1.setTag(uri1);

		}
		else if (requestCode == REQUEST_IMAGE2 && resultCode == RESULT_OK) 
		{

			uri2 = data.getData();

			ImageEditingActivity.selectedImage = 2;

			ImageEditingActivity.imagePath2 = uri2.toString();

			Picasso.with(getActivity()).load(uri2.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView2);
			imageView2.setTag(uri2);
			ImageEditingActivity.pickedImages.add(uri2.toString());

		}
		else if (requestCode == REQUEST_IMAGE3 && resultCode == RESULT_OK) 
		{

			uri3 = data.getData();

			ImageEditingActivity.selectedImage = 3;

			ImageEditingActivity.imagePath3 = uri3.toString();
			Picasso.with(getActivity()).load(uri3.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView3);
			imageView3.setTag(uri3);
			ImageEditingActivity.pickedImages.add(uri3.toString());
		}
		else if (requestCode == REQUEST_IMAGE4 && resultCode == RESULT_OK) 
		{

			uri4 = data.getData();

			ImageEditingActivity.selectedImage = 4;

			ImageEditingActivity.imagePath4 = uri4.toString();
			Picasso.with(getActivity()).load(uri4.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView4);
			imageView4.setTag(uri4);
			ImageEditingActivity.pickedImages.add(uri4.toString());
		}
		else if (requestCode == REQUEST_IMAGE5 && resultCode == RESULT_OK) 
		{

			uri5 = data.getData();

			ImageEditingActivity.selectedImage = 5;

			ImageEditingActivity.imagePath5 = uri5.toString();
			Picasso.with(getActivity()).load(uri5.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView5);
			imageView5.setTag(uri5);
			ImageEditingActivity.pickedImages.add(uri5.toString());
		}



		else if ((requestCode == REQUEST_PICK) && (resultCode == RESULT_CANCELED)) 
		{
			// Clearing the flag means the next tap on an empty slot reopens the gallery instead of
			// showing the dialog.
			awaitingPick1 =false;
		}
		else if (requestCode == REQUEST_IMAGE2 && resultCode == RESULT_CANCELED) 
		{
			awaitingPick2 =false;
		}
		else if (requestCode == REQUEST_IMAGE3 && resultCode == RESULT_CANCELED) 
		{
			awaitingPick3 =false;
		}
		else if (requestCode == REQUEST_IMAGE4 && resultCode == RESULT_CANCELED) 
		{
			awaitingPick4 =false;
		}
		else if (requestCode == REQUEST_IMAGE5 && resultCode == RESULT_CANCELED) 
		{
			awaitingPick5 =false;
		}
		else if (requestCode == REQUEST_CHANGE_IMAGE && resultCode == RESULT_OK) 
		{
			// Only the first true flag in slot order is used, and it is cleared afterwards. A
			// replacement overwrites the slot's uri, shared path and tag.
			if (replacing1) 
			{
				uri1 = data.getData();

				ImageEditingActivity.selectedImage = 1;

				ImageEditingActivity.imagePath1 = uri1.toString();
				Picasso.with(getActivity()).load(uri1.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView1);
				imageView1.setTag(uri1);
				replacing1 =false;
			}
			else if (replacing2) 
			{
				uri2 = data.getData();

				ImageEditingActivity.selectedImage = 2;

				ImageEditingActivity.imagePath2 = uri2.toString();

				Picasso.with(getActivity()).load(uri2.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView2);
				imageView2.setTag(uri2);
				replacing2 =false;
			}
			else if (replacing3) 
			{
				uri3 = data.getData();

				ImageEditingActivity.selectedImage = 3;

				ImageEditingActivity.imagePath3 = uri3.toString();
				Picasso.with(getActivity()).load(uri3.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView3);
				imageView3.setTag(uri3);
				replacing3 =false;
			}
			else if (replacing4) 
			{
				uri4 = data.getData();

				ImageEditingActivity.selectedImage = 4;

				ImageEditingActivity.imagePath4 = uri4.toString();
				Picasso.with(getActivity()).load(uri4.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView4);
				imageView4.setTag(uri4);
				replacing4 =false;
			}
			else if (replacing5) 
			{
				uri5 = data.getData();

				ImageEditingActivity.selectedImage = 5;

				ImageEditingActivity.imagePath5 = uri5.toString();
				Picasso.with(getActivity()).load(uri5.toString()).resize(700,700).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imageView5);
				imageView5.setTag(uri5);
				replacing5 =false;
			}

		}
		else if (resultCode == RESULT_OK) 
		{
			switch (requestCode) 
			{
			case 20:
				if (ImageEditingActivity.isImageEdited) 
				{
					// editImagePath now holds the edited image's path, which replaces the slot's
					// picture, tag and shared path. Clearing editTarget stops a later result from
					// applying it to the same slot again.
					if (ImageEditingActivity.editTarget.equals("img1")) 
					{
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView1);
						imageView1.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editTarget = "";
						ImageEditingActivity.imagePath1=ImageEditingActivity.editImagePath;
					}
					else if (ImageEditingActivity.editTarget.equals("img2")) 
					{
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView2);
						imageView2.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.imagePath2=ImageEditingActivity.editImagePath;
						ImageEditingActivity.editTarget = "";

					}
					else if (ImageEditingActivity.editTarget.equals("img3")) 
					{
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView3);
						imageView3.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editTarget = "";
						ImageEditingActivity.imagePath3=ImageEditingActivity.editImagePath;

					}
					else if (ImageEditingActivity.editTarget.equals("img4")) 
					{
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView4);
						imageView4.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.editTarget = "";
						ImageEditingActivity.imagePath4=ImageEditingActivity.editImagePath;

					}
					else if (ImageEditingActivity.editTarget.equals("img5")) 
					{
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView5);
						imageView5.setTag(ImageEditingActivity.editImagePath.toString());
						ImageEditingActivity.editTarget = "";
						ImageEditingActivity.imagePath5=ImageEditingActivity.editImagePath;

					}
					// Reset so that a repeated code-20 result without a new edit reloads nothing.
					ImageEditingActivity.isImageEdited =false;
				}
				break;

			default:
				break;
			}

		}

	}

	// Dropping one image onto another swaps their pictures and tags.
	@Override
	public boolean onDrag(View target, DragEvent dragEvent) 
	{
		// Only the drop does any work. Returning true for every event, including
		// ACTION_DRAG_STARTED, is what keeps each slot receiving the later events and the drop
		// itself.
		switch (dragEvent.getAction()) 
		{
		case DragEvent.ACTION_DRAG_STARTED:
			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			break;
		case DragEvent.ACTION_DROP:

			ImageView imageView = (ImageView) target;
			// The local state is the DragState that DragLongClickListener passed to startDrag, so
			// it names the view where the drag began.
			DragState state = (DragState) dragEvent.getLocalState();
			ImageView origin = (ImageView) state.view;

			// Drawables are swapped through a temporary. When a slot is dropped on itself, both
			// calls set the same drawable and nothing changes.
			Drawable temporary = origin.getDrawable();
			origin.setImageDrawable(imageView.getDrawable());
			imageView.setImageDrawable(temporary);
			// The target's tag is read as a String before being overwritten. The origin therefore
			// gets a String even if the target held a Uri. The uri fields and shared paths then
			// follow the tags.
			String tag = target.getTag().toString();
			target.setTag(origin.getTag());
			origin.setTag(tag);
			ImageEditingActivity.imagePath1 = imageView1.getTag().toString();
			ImageEditingActivity.imagePath2 = imageView2.getTag().toString();
			ImageEditingActivity.imagePath3 = imageView3.getTag().toString();
			ImageEditingActivity.imagePath4 = imageView4.getTag().toString();
			ImageEditingActivity.imagePath5 = imageView5.getTag().toString();
			// For example, dragging slot 1, tagged with a picked Uri u, onto slot 2, tagged with a
			// String path, leaves slot 2 tagged u and slot 1 tagged with the String. So uri2
			// becomes u and uri1 becomes null.
			uri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
			uri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
			uri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
			uri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
			uri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
			// A slot left empty by the drop goes back to the picker on its next tap.
			awaitingPick1 = awaitingPick2 = awaitingPick3 = awaitingPick4 = awaitingPick5 = false;


			break;
		case DragEvent.ACTION_DRAG_ENDED:
			break;
		default:
			break;
		}
		return true;
	}
	/**
	 * Opens the gallery for slot 1's first pick, and the result returns under REQUEST_PICK.
	 */
	private void pickImage()
	{
		Intent imageIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(imageIntent, REQUEST_PICK);
	}
	/**
	 * Starts the drag that onDrag completes. Returning true consumes the long press, so releasing
	 * the finger does not also fire onClick.
	 */
	private final class DragLongClickListener implements View.OnLongClickListener 
	{
		@Override
		public boolean onLongClick(View view) 
		{
			View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
			// The clip data is empty plain text. The useful payload is the DragState local state
			// naming the origin view, and flag 0 keeps the drag within this app's windows.
			view.startDrag(ClipData.newPlainText("", ""), dragShadowBuilder, new DragState(view), 0);
			return true;
		}
	}
	/**
	 * Carries the view where the drag began, and onDrag casts it back to ImageView.
	 */
	class DragState 
	{
		View view;
		DragState(View view) 
		{
			this.view = view;
		}
	}

}
