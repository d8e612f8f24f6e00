/*
 * Maps the tapped row of either list variant onto one choice numbering, so both variants share the
 * same three branches.
 */
package com.velnevio.mydefaultpname.feed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The choices of the new post's photo dialog. From the X button the list is delete, camera and
 * library; otherwise it holds the camera alone.
 */
public final class NewFeedPictureDialogListener implements DialogInterface.OnClickListener {

	public final FeedNewFeedActivity activity;
	public final boolean fromXButton;

	public NewFeedPictureDialogListener(FeedNewFeedActivity activity, boolean fromXButton) {
		this.activity = activity;
		this.fromXButton = fromXButton;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Without the X button the list has no delete row, so row 0 shifts to choice 1, the
		// camera. From the X button, row 2 picks from the library.
		int choice = fromXButton ? which : which + 1;
		if (choice == 0) {
			activity.photoUri = null;
			activity.deletePhoto = true;
			activity.commentPicture.setImageDrawable(null);
			// With the photo gone, a tap on the empty picture again opens the camera-only options.
			activity.commentPicture.setOnClickListener(new NewFeedCollapseListener(activity));
		} else if (choice == 1) {
			activity.requestCameraPermission();
		} else {
			// The picked image comes back to onActivityResult under request code 4.
			activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
		}
	}
}
