package molo.main.friendlist;

import android.content.Intent;
import android.view.View;

import molo.molophotobrowse.fileslist.FilePhotoActivity;

//瀏覽大頭照
final class FaceClickListener implements View.OnClickListener {
	final FriendPanel panel;

	FaceClickListener(FriendPanel friendPanel) {
		this.panel = friendPanel;
	}

	/**
	 * The photo browser takes the moloKey under "path" and only shows it (isSend false).
	 */
	public final void onClick(View view) {
		Intent intent = new Intent(panel.activity, FilePhotoActivity.class);
		intent.putExtra("path", panel.moloKey).putExtra("isSend", false);
		panel.dialog.dismiss();
		panel.activity.startActivity(intent);
	}
}
