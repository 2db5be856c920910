/*
 * Opens FilePhotoActivity when the avatar is tapped, passing the popup's moloKey as path and
 * isSend false, then closes the popup.
 */
package molo.chathistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import molo.molophotobrowse.fileslist.FilePhotoActivity;

final class PhotoBrowseClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;

  PhotoBrowseClickListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(panel.activity, FilePhotoActivity.class);
		Bundle bundle = new Bundle();
		// moloKey is null until bindFriend runs, since the field has no initializer.
		bundle.putString("path", panel.moloKey);
		bundle.putBoolean("isSend", false);
		intent.putExtras(bundle);
		panel.dialog.dismiss();
		panel.activity.startActivity(intent);
	}
}
