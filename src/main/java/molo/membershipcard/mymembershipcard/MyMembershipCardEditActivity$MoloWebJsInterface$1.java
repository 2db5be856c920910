/*
 * Item 0 builds a camera capture intent that writes to AppConfig.tempImageFile. Any other item
 * builds a content picker limited to images. Request code 1 marks the camera and 2 the picker,
 * which lets the edit activity's result handler tell them apart.
 */
package molo.membershipcard.mymembershipcard;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import molo.Data.Extra.AppConfig;

/**
 * Camera (0) or album (1) for the card photo; the result comes back to the edit screen.
 */
class MyMembershipCardEditActivity$MoloWebJsInterface$1 implements DialogInterface.OnClickListener {
	final MyMembershipCardEditActivity$MoloWebJsInterface jsInterface;

	MyMembershipCardEditActivity$MoloWebJsInterface$1(MyMembershipCardEditActivity$MoloWebJsInterface jsInterface) {
		this.jsInterface = jsInterface;
	}

	public void onClick(DialogInterface dialog, int item) {
		// Only 0 counts as camera, so any other index, not just 1, opens the picker.
		Intent intent = item == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE) : new Intent(Intent.ACTION_GET_CONTENT);
		if (item == 0)
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.tempImageFile)));
		else
			intent.setType("image/*");
		jsInterface.editActivity.startActivityForResult(intent, item == 0 ? 1 : 2);
	}
}
