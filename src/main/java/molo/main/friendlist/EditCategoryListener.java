/*
 * Opens FriendCategoryAssignActivity for the user's moloid with request code 7, then dismisses the
 * panel's dialog; the result returns to the panel's activity.
 */
package molo.main.friendlist;

import android.content.Intent;
import android.view.View;

import molo.friendcategory.FriendCategoryAssignActivity;
import molo.ser.model.ChatUser;

//編輯類別
final class EditCategoryListener implements View.OnClickListener {
	final FriendPanel panel;
	final ChatUser user;

	EditCategoryListener(FriendPanel friendPanel, ChatUser chatUser) {
		this.panel = friendPanel;
		this.user = chatUser;
	}

	public final void onClick(View view) {
		panel.activity.startActivityForResult(new Intent(panel.activity, FriendCategoryAssignActivity.class).putExtra("moloid", user.getMoloid()), 7);
		panel.dialog.dismiss();
	}
}
