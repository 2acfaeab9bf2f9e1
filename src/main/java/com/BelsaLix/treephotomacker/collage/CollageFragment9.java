/*
 * Shows a five-slot collage screen whose slots are filled from the gallery, replaced, sent to an
 * edit screen or swapped by drag and drop. Each slot's image is kept in step in three places: the
 * view's tag, the static ImageEditingActivity.imagePathN string and, for gallery picks made here,
 * the pickedUriN field. Taps go through onClick, which either starts a gallery pick or opens a
 * dialog whose actions start a replacement pick or the edit screen. All of these come back through
 * onActivityResult, which dispatches on the request code. Static fields on ImageEditingActivity
 * carry the chosen slot and the edit hand-off, and a long-press drag swaps two slots and rewrites
 * all five paths from the tags.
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
 * Fragment that acts as the click and drag listener for all five slots; the NewApi lint
 * suppression covers calls such as setClipToOutline, which exists only from API 21.
 */
@SuppressLint("NewApi")
public class CollageFragment9 extends Fragment implements OnClickListener,OnDragListener {
	 LinearLayout container;
	 /**
	  * Inflated layout; initViews looks up every slot in it, so it must be assigned before
	  * initViews runs, as onCreateView does.
	  */
	 private View rootView;
	 /**
	  * Slot views imageView1 to imageView5 match image1 to image5 in the layout; a slot's tag
	  * holds its current image as an empty String, a path String or a Uri.
	  */
	 ImageView imageView1,imageView2,imageView3,imageView4,imageView5,background;
	 /**
	  * Request codes that route picker results in onActivityResult: one per slot for a first pick,
	  * plus REQUEST_CHANGE_IMAGE for a replacement; the edit screen uses the literal 20, so all
	  * seven values must stay distinct.
	  */
	 private static int REQUEST_PICK_1 = 1;
	 private int REQUEST_CHANGE_IMAGE = 200;
	 private int REQUEST_PICK_2 = 512;
	 private int REQUEST_PICK_3 = 111;
	 private int REQUEST_PICK_4 = 112;
	 private int REQUEST_PICK_5 = 113;
	 /**
	  * Set from gallery results in this fragment, or from a slot's Uri tag after a drop; a
	  * non-null value makes the next tap on that slot open the dialog instead of the picker.
	  */
	 public Uri pickedUri1,pickedUri2,pickedUri3,pickedUri4,pickedUri5;
	 
		/**
		 * choosingN turns true on the first tap of slot N and stays true after a successful pick,
		 * so the next tap takes the choosing branch; replacingN marks the slot that a
		 * REQUEST_CHANGE_IMAGE result belongs to.
		 */
		boolean replacing1 = false;
		private boolean choosing1 = false;
		private boolean choosing2 = false;
		boolean replacing2 = false;
		private boolean choosing3 = false;
		boolean replacing3 = false;
		private boolean choosing4 = false;
		boolean replacing4 = false;
		private boolean choosing5 = false;
		boolean replacing5 = false;
		
		@Override
		public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
				Bundle savedInstanceState) {
			// attachToRoot is false because the Fragment attaches the returned view itself; the
			// layout must hold image1 to image5 as ClippedImageView, or the casts in initViews
			// throw ClassCastException.
			rootView = inflater.inflate(R.layout.collage_5_2, container, false);
			initViews();
			return rootView;
		}

		@Override
		public void onResume() {
			super.onResume();

		}

		private void initViews() {
			
			container = (LinearLayout) rootView.findViewById(R.id.fl_Container_Fragment);
			background = (ImageView) rootView.findViewById(R.id.imgbg);
			
			// Every slot gets the same wiring: a long press starts a drag, a tap goes to onClick,
			// drops are handled by onDrag, and drawing is clipped to the view's outline.
			imageView1 = (ClippedImageView) rootView.findViewById(R.id.image1); 
			imageView1.setOnLongClickListener(new DragStarter());//Assign The Drag listener        
			imageView1.setOnClickListener(this);
			imageView1.setOnDragListener(this);
			imageView1.setClipToOutline(true);		
			
			imageView2 = (ClippedImageView) rootView.findViewById(R.id.image2); 
			imageView2.setOnLongClickListener(new DragStarter());//Assign The Drag listener        
			imageView2.setOnClickListener(this);
			imageView2.setOnDragListener(this);
			imageView2.setClipToOutline(true);
			
			imageView3 = (ClippedImageView) rootView.findViewById(R.id.image3); 
			imageView3.setOnLongClickListener(new DragStarter());//Assign The Drag listener        
			imageView3.setOnClickListener(this);
			imageView3.setOnDragListener(this);
			imageView3.setClipToOutline(true);
			
			imageView4 = (ClippedImageView) rootView.findViewById(R.id.image4); 
			imageView4.setOnLongClickListener(new DragStarter());//Assign The Drag listener        
			imageView4.setOnClickListener(this);
			imageView4.setOnDragListener(this);
			imageView4.setClipToOutline(true);
			
			imageView5 = (ClippedImageView) rootView.findViewById(R.id.image5); 
			imageView5.setOnLongClickListener(new DragStarter());//Assign The Drag listener        
			imageView5.setOnClickListener(this);
			imageView5.setOnDragListener(this);
			imageView5.setClipToOutline(true);
			

			// Tags start as an empty String, so the tag checks in onClick and the toString calls
			// in onDrag and the edit action never see null; a stored path then overwrites the
			// empty tag.
			imageView1.setTag("");
			imageView2.setTag("");
			imageView3.setTag("");
			imageView4.setTag("");
			imageView5.setTag("");
			// The static paths must be non-null, since equalsIgnoreCase is called on them; an
			// empty string means the slot has no image. Because the paths are static, a rebuilt
			// view is refilled from them.
			if(!ImageEditingActivity.imagePath1.equalsIgnoreCase("")){
				imageView1.setTag(ImageEditingActivity.imagePath1);
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath1.toString(), imageView1);
			}
			if(!ImageEditingActivity.imagePath2.equalsIgnoreCase("")){
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath2.toString(), imageView2);
				imageView2.setTag(ImageEditingActivity.imagePath2);
			}
			if(!ImageEditingActivity.imagePath3.equalsIgnoreCase("")){
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath3.toString(), imageView3);
				imageView3.setTag(ImageEditingActivity.imagePath3);
			}
			if(!ImageEditingActivity.imagePath4.equalsIgnoreCase("")){
				imageView4.setTag(ImageEditingActivity.imagePath4);
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath4.toString(), imageView4);
			}
			if(!ImageEditingActivity.imagePath5.equalsIgnoreCase("")){
				imageView5.setTag(ImageEditingActivity.imagePath5);
				ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.imagePath5.toString(), imageView5);
			}
			
		}

		@Override
		public void onClick(View v) {
			// Example for slot 3 starting empty: the first tap sees tag "" and opens the picker
			// with code 111, setting choosing3. A cancel clears the flag, while a pick sets
			// pickedUri3 and leaves choosing3 set. The second tap then takes the choosing branch,
			// marks replacing3 and opens the dialog, and the third tap opens the dialog through
			// pickedUri3.
			switch (v.getId()) {
			case R.id.image1:
				// selectedImage is written before any branch, so the dialog actions and the pick
				// results know which slot was tapped.
				ImageEditingActivity.selectedImage=1;
				if (choosing1) {
					replacing1 = true;
					replacing2 = false;
					showEditDialog();
					choosing1 = false;
				} else {
					if (pickedUri1 != null) {
						showEditDialog();
					} else {
						// The tag check covers a slot filled from a stored path or by an edit,
						// where pickedUri1 is null but an image is shown.
						if(imageView1.getTag().toString().equalsIgnoreCase("")){
						launchImagePicker();
						}
						else{
							showEditDialog();
						}
						// Set whether the picker or the dialog was opened; a cancelled pick clears
						// it again in onActivityResult.
						choosing1 = true;
					}
				}
				break;
				
			case R.id.image2:
				ImageEditingActivity.selectedImage=2;
				 if (choosing2) {
						replacing2 = true;replacing1 = false;
						showEditDialog();
						 choosing2 = false;
					} else {
						if (pickedUri2 != null) {
							showEditDialog();
						} else {
							if(imageView2.getTag().toString().equalsIgnoreCase("")){
							// Slots 2 to 5 start the picker inline with their own request codes;
							// slot 1 goes through launchImagePicker.
							startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_2);}
							else{
								showEditDialog();
							}
							choosing2 = true;
						}
					}
				break;
				
			case R.id.image3:
				ImageEditingActivity.selectedImage=3;
				if (choosing3) {
					replacing2 = false;replacing1 = false;replacing3 = true;
					showEditDialog();
					choosing3 = false;
				} else {
					if (pickedUri3 != null) {
						showEditDialog();
					} else {
						
						if(imageView3.getTag().toString().equalsIgnoreCase("")){
							startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_3);}
							else{
								showEditDialog();
							}
						choosing3 = true;
					}
				}
				break;
				
			case R.id.image4:
				ImageEditingActivity.selectedImage=4;
				if (choosing4) {
					replacing2 = false;replacing1 = false;replacing3 = false;replacing4 = true;
					showEditDialog();
					choosing4 = false;
				} else {
					if (pickedUri4 != null) {
						showEditDialog();
					} else {
						if(imageView4.getTag().toString().equalsIgnoreCase("")){
						startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_4);}
						else{
							showEditDialog();
						}
						choosing4 = true;
					}
				}
				break;
				
// Same flow as the other slots, with request code REQUEST_PICK_5; this branch clears replacing1 to
// replacing4 before setting replacing5.
case R.id.image5:
	ImageEditingActivity.selectedImage=5;
	if (choosing5) {
		replacing2 = false;
		replacing1 = false;
		replacing3 = false;
		replacing4 = false;
		replacing5 = true;
		showEditDialog();
		choosing5 = false;
	} else {
		if (pickedUri5 != null) {
			showEditDialog();} 
		else {
			if(imageView5.getTag().toString().equalsIgnoreCase("")){
			startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_5);
			} else {
				showEditDialog();
			}
			choosing5 = true;
			}
		}
		break;

			}
			
		}

		/**
		 * Starts the gallery picker for slot 1; its result comes back under REQUEST_PICK_1.
		 */
		private void launchImagePicker() {

			startActivityForResult(
					new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					REQUEST_PICK_1);

		}

		/**
		 * Builds a new untitled dialog on every call, with change-image, edit and cancel actions
		 * that all act on the slot held in ImageEditingActivity.selectedImage.
		 */
		private void showEditDialog() {
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.custom_dialog);

			TextView edit = (TextView) dialog.findViewById(R.id.txtedit);
			TextView cancel = (TextView) dialog.findViewById(R.id.txtcancel);
			TextView changeimage = (TextView) dialog.findViewById(R.id.txtchangeimage);

			changeimage.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// When selectedImage is 1 to 5, exactly one replacing flag ends up true, so
					// the replacing chain in onActivityResult picks that slot; any flags set
					// earlier in onClick are overwritten here.
					replacing1 = ImageEditingActivity.selectedImage == 1;
					replacing2 = ImageEditingActivity.selectedImage == 2;
					replacing3 = ImageEditingActivity.selectedImage == 3;
					replacing4 = ImageEditingActivity.selectedImage == 4;
					replacing5 = ImageEditingActivity.selectedImage == 5;
					startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE_IMAGE);
					dialog.dismiss();
				}
			});
			
			
			edit.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
			
					// Passes the slot's tag as text (a path String or a Uri) and a key from img1
					// to img5 to the edit screen through static fields; the key tells
					// onActivityResult which slot to refresh. If selectedImage is outside 1 to 5,
					// no screen starts and the dialog just closes.
					if(ImageEditingActivity.selectedImage==1){
						ImageEditingActivity.editingImageKey="img1";
						ImageEditingActivity.editImagePath=imageView1.getTag().toString();
						startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
					}
					else if(ImageEditingActivity.selectedImage==2){
						ImageEditingActivity.editingImageKey="img2";
						ImageEditingActivity.editImagePath=imageView2.getTag().toString();
						startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
					}
					else if(ImageEditingActivity.selectedImage==3){
						ImageEditingActivity.editingImageKey="img3";
						ImageEditingActivity.editImagePath=imageView3.getTag().toString();
						startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
					}
					else if(ImageEditingActivity.selectedImage==4){
						ImageEditingActivity.editingImageKey="img4";
						ImageEditingActivity.editImagePath=imageView4.getTag().toString();
						startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
					}
					else if(ImageEditingActivity.selectedImage==5){
						ImageEditingActivity.editingImageKey="img5";
						ImageEditingActivity.editImagePath=imageView5.getTag().toString();
						startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
					}
					// isImageEdited is cleared before the edit screen returns, so a refresh happens
					// only if that screen sets it to true.
					ImageEditingActivity.isImageEdited=false;
					dialog.dismiss();
				}
			});

			// if button is clicked, close the custom dialog
			cancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

			dialog.show();
			// The attributes are copied from the shown window, so only the width and height
			// change.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			lp.copyFrom(window.getAttributes());
			// This makes the dialog take up the full width
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}

	 
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
			// Branches are tested in order: first picks per slot with RESULT_OK, then cancels per
			// slot, then replacement picks, and last any other RESULT_OK, which is acted on only
			// for code 20.
			super.onActivityResult(requestCode, resultCode, returnIntent);
			if (requestCode == REQUEST_PICK_1 && resultCode == Activity.RESULT_OK) {
				
				if (returnIntent != null) {
					pickedUri1 = returnIntent.getData();
					
					ImageEditingActivity.selectedImage=1;
					ImageEditingActivity.imagePath1=pickedUri1.toString();
					// First picks add to pickedImagePaths; the replacement and edit branches below
					// leave it unchanged.
					ImageEditingActivity.pickedImagePaths.add(pickedUri1.toString());
					// Picasso decodes the image at 700 by 700 and shows the launcher icon while
					// loading or on failure; the tag then gets the Uri object itself, not its
					// string.
					Picasso.with(getActivity())
				    .load(pickedUri1.toString())
				    .resize(700,700)
			        .placeholder(R.mipmap.ic_launcher)
			        .error(R.mipmap.ic_launcher)
			        .into(imageView1);
					imageView1.setTag(pickedUri1);
						
				}

			}else if (requestCode == REQUEST_PICK_2 && resultCode == Activity.RESULT_OK) {										
					pickedUri2 = returnIntent.getData();
					
					ImageEditingActivity.selectedImage=2;
					ImageEditingActivity.imagePath2=pickedUri2.toString();
					Picasso.with(getActivity())
				    .load(pickedUri2.toString())
				    .resize(700,700)
			        .placeholder(R.mipmap.ic_launcher)
			        .error(R.mipmap.ic_launcher)
			        .into(imageView2);
			        
					imageView2.setTag(pickedUri2);
					ImageEditingActivity.pickedImagePaths.add(pickedUri2.toString());
				
				
		}else if (requestCode == REQUEST_PICK_3 && resultCode == Activity.RESULT_OK) {										
				pickedUri3 = returnIntent.getData();
				
				ImageEditingActivity.selectedImage=3;
				ImageEditingActivity.imagePath3=pickedUri3.toString();
				Picasso.with(getActivity())
			    .load(pickedUri3.toString())
			    .resize(700,700)
		        .placeholder(R.mipmap.ic_launcher)
		        .error(R.mipmap.ic_launcher)
		        .into(imageView3);
				imageView3.setTag(pickedUri3);
				ImageEditingActivity.pickedImagePaths.add(pickedUri3.toString());
				
				
		}else if (requestCode == REQUEST_PICK_4 && resultCode == Activity.RESULT_OK) {										
			pickedUri4 = returnIntent.getData();
			
			ImageEditingActivity.selectedImage=4;
			ImageEditingActivity.imagePath4=pickedUri4.toString();
			Picasso.with(getActivity())
		    .load(pickedUri4.toString())
		    .resize(700,700)
		    .placeholder(R.mipmap.ic_launcher)
	        .error(R.mipmap.ic_launcher)
	        .into(imageView4);
		        
			imageView4.setTag(pickedUri4);
			ImageEditingActivity.pickedImagePaths.add(pickedUri4.toString());
} else if (requestCode == REQUEST_PICK_5 && resultCode == Activity.RESULT_OK) {										
	pickedUri5 = returnIntent.getData();
	
	ImageEditingActivity.selectedImage=5;
	ImageEditingActivity.imagePath5=pickedUri5.toString();
	Picasso.with(getActivity())
    .load(pickedUri5.toString())
    .resize(700,700)
    .placeholder(R.mipmap.ic_launcher)
    .error(R.mipmap.ic_launcher)
    .into(imageView5);
        
	imageView5.setTag(pickedUri5);
	ImageEditingActivity.pickedImagePaths.add(pickedUri5.toString());
		
	} else if (requestCode == REQUEST_PICK_1 && resultCode == Activity.RESULT_CANCELED) {
					// A cancelled first pick clears choosingN, so the next tap on the still empty
					// slot opens the picker again instead of the dialog.
					choosing1 = false;
			}else if (requestCode == REQUEST_PICK_2 && resultCode == Activity.RESULT_CANCELED) {
					choosing2 = false;
				
		}else if (requestCode == REQUEST_PICK_3 && resultCode == Activity.RESULT_CANCELED) {
			choosing3 = false; 
		  }else if (requestCode == REQUEST_PICK_4 && resultCode == Activity.RESULT_CANCELED) {
			choosing4 = false;
		}
		else if (requestCode == REQUEST_PICK_5 && resultCode == Activity.RESULT_CANCELED) {
			choosing5 = false;
		}
			else if (requestCode == REQUEST_CHANGE_IMAGE && resultCode == Activity.RESULT_OK) {
					// After the change-image action only one flag is true; each branch clears its
					// flag once used, so a later replacement goes to its own slot.
					if (replacing1) {

						// A replacement updates the view, tag, static path and pickedUri1 the same
						// way a first pick does.
						pickedUri1 = returnIntent.getData();
						ImageEditingActivity.selectedImage=1;
						ImageEditingActivity.imagePath1=pickedUri1.toString();
						Picasso.with(getActivity()).load(pickedUri1.toString())
						.resize(700,700)
					    .placeholder(R.mipmap.ic_launcher)
				        .error(R.mipmap.ic_launcher)
				        .into(imageView1);
						imageView1.setTag(pickedUri1);
				        
						replacing1 = false;
					}
					else if (replacing2) {
						
						pickedUri2 = returnIntent.getData();
						ImageEditingActivity.selectedImage=2;
						ImageEditingActivity.imagePath2=pickedUri2.toString();
						Picasso.with(getActivity()).load(pickedUri2.toString())
						.resize(700,700)
					    .placeholder(R.mipmap.ic_launcher)
				        .error(R.mipmap.ic_launcher)
				        .into(imageView2);
						imageView2.setTag(pickedUri2);
					
						replacing2 = false;
					}
					else if (replacing3) {
						
						pickedUri3 = returnIntent.getData();
						ImageEditingActivity.selectedImage=3;
						ImageEditingActivity.imagePath3=pickedUri3.toString();
						Picasso.with(getActivity()).load(pickedUri3.toString())
						.resize(700,700)
					    .placeholder(R.mipmap.ic_launcher)
				        .error(R.mipmap.ic_launcher)
				        .into(imageView3);
						imageView3.setTag(pickedUri3);
						replacing3 = false;
					}
					else if (replacing4) {
						
						pickedUri4 = returnIntent.getData();
						ImageEditingActivity.selectedImage=4;
						ImageEditingActivity.imagePath4=pickedUri4.toString();
						Picasso.with(getActivity()).load(pickedUri4.toString())
						.resize(700,700)
					    .placeholder(R.mipmap.ic_launcher)
				        .error(R.mipmap.ic_launcher)
				        .into(imageView4);
						imageView4.setTag(pickedUri4);
						replacing4 = false;
					}
					else if (replacing5) {
						
						pickedUri5 = returnIntent.getData();
						ImageEditingActivity.selectedImage=5;
						ImageEditingActivity.imagePath5=pickedUri5.toString();
						Picasso.with(getActivity()).load(pickedUri5.toString())
						.resize(700,700)
					    .placeholder(R.mipmap.ic_launcher)
				        .error(R.mipmap.ic_launcher)
				        .into(imageView5);
						imageView5.setTag(pickedUri5);
						replacing5 = false;
					}
			} else if(resultCode == Activity.RESULT_OK){
				// Code 20 is the edit screen's result. The slot is refreshed only when that screen
				// set isImageEdited, and the key is reset to "" so a later result is not applied
				// twice.
				if (requestCode==20) {
					if(ImageEditingActivity.isImageEdited){
					if(ImageEditingActivity.editingImageKey.equals("img1")){
						// The edited path becomes both the tag and imagePath1, so later drags,
						// edits and reloads use the edited image.
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView1);
						imageView1.setTag(ImageEditingActivity.editImagePath);
				        ImageEditingActivity.editingImageKey="";
				        ImageEditingActivity.imagePath1=ImageEditingActivity.editImagePath;
					}
					else if(ImageEditingActivity.editingImageKey.equals("img2")){
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView2);
						imageView2.setTag(ImageEditingActivity.editImagePath);
						ImageEditingActivity.imagePath2=ImageEditingActivity.editImagePath;
				        ImageEditingActivity.editingImageKey="";
					}
					else if(ImageEditingActivity.editingImageKey.equals("img3")){
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView3);
						imageView3.setTag(ImageEditingActivity.editImagePath);
				        ImageEditingActivity.editingImageKey="";
				        ImageEditingActivity.imagePath3=ImageEditingActivity.editImagePath;
					}
					else if(ImageEditingActivity.editingImageKey.equals("img4")){
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView4);
						imageView4.setTag(ImageEditingActivity.editImagePath);
				        ImageEditingActivity.editingImageKey="";
				        ImageEditingActivity.imagePath4=ImageEditingActivity.editImagePath;
					}
					else if(ImageEditingActivity.editingImageKey.equals("img5")){
						ImageEditingActivity.loadImage(getActivity(), ImageEditingActivity.editImagePath.toString(), imageView5);
						// For the fifth slot, both the tag and imagePath5 are updated.
						imageView5.setTag(ImageEditingActivity.editImagePath.toString());
				        ImageEditingActivity.editingImageKey="";
				        ImageEditingActivity.imagePath5=ImageEditingActivity.editImagePath;
					}
					// Cleared after handling, so a later code 20 result with no edit does not
					// reload a slot.
					ImageEditingActivity.isImageEdited=false;
					}
				}
			}
		}
		
	    @SuppressWarnings("deprecation")
		@Override
	    public boolean onDrag(View view, DragEvent dragEvent) {
	        //When an ImageView is dropped onto another one, swap their images and tags.
	        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
	            ImageView target = (ImageView) view;
	            // The local state is the DragState given to startDrag, which holds the source
	            // view; dropping a slot on itself swaps it with itself and changes nothing.
	            ImageView original = (ImageView) ((DragState) dragEvent.getLocalState()).view;
	 
	            //Swap the two ImageView's
	            Drawable originalDrawable = original.getDrawable();
	            original.setImageDrawable(target.getDrawable());
	            target.setImageDrawable(originalDrawable);
	  
	            // Tags are swapped along with drawables so that each tag still names the image its
	            // slot shows. The target's tag is read as text, so a Uri tag on the target becomes
	            // a String on the source.
	            String targetTag=view.getTag().toString();
	            view.setTag(original.getTag());
	            original.setTag(targetTag);  	            
	            // Example: dragging slot 2 holding Uri u onto empty slot 4 leaves slot 4 tagged u
	            // and slot 2 tagged "", so imagePath4 becomes u's text and imagePath2 becomes
	            // empty. All five paths are rewritten, so the result does not depend on which two
	            // slots were involved.
	            ImageEditingActivity.imagePath1 = imageView1.getTag().toString();
	            ImageEditingActivity.imagePath2 = imageView2.getTag().toString();
	            ImageEditingActivity.imagePath3 = imageView3.getTag().toString();
	            ImageEditingActivity.imagePath4 = imageView4.getTag().toString();
	            ImageEditingActivity.imagePath5 = imageView5.getTag().toString();
	            // pickedUriN is non-null only where the tag is still a Uri; a slot that received a
	            // String tag in the swap gets null and relies on its non-empty tag to open the
	            // dialog.
	            pickedUri1 = imageView1.getTag() instanceof Uri ? (Uri) imageView1.getTag() : null;
	            pickedUri2 = imageView2.getTag() instanceof Uri ? (Uri) imageView2.getTag() : null;
	            pickedUri3 = imageView3.getTag() instanceof Uri ? (Uri) imageView3.getTag() : null;
	            pickedUri4 = imageView4.getTag() instanceof Uri ? (Uri) imageView4.getTag() : null;
	            pickedUri5 = imageView5.getTag() instanceof Uri ? (Uri) imageView5.getTag() : null;
	            // A slot left empty by the drop goes back to the picker on its next tap.
	            choosing1 = choosing2 = choosing3 = choosing4 = choosing5 = false;
	        }
	        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot
	        // receiving events for the drag, so the drop reaches it.
	        return true;
	    }
	 
	    /** Private class that controls listening for ImageView long clicks **/
	    private final class DragStarter implements OnLongClickListener {
	 
	        @SuppressWarnings("deprecation")
			@Override
	        public boolean onLongClick(View view) {
	            // The clip data is empty; the source view travels in the local state instead,
	            // which only views in the same activity can read.
	            ClipData data = ClipData.newPlainText("","");
	 
	            //The drag shadow builder will create an image of the long clicked ImageView that will then follow the users
	            //on screen drag.
	            ImageView.DragShadowBuilder dragShadowBuilder = new ImageView.DragShadowBuilder(view);
	 
	            // Flags are 0; the DragState built here is what onDrag reads back through
	            // getLocalState.
	            view.startDrag(data, dragShadowBuilder, new DragState(view), 0);
	 
	            return true;
	        }
	    }
	 
	    /** This class is used to store information abou our long clicked ImageView **/
	    class DragState {
	        /**
	         * Source view of the drag, read by onDrag on a drop.
	         */
	        View view;
	 
	        DragState(View view) {
	            this.view = view;
	        }
	    }
		
}
