/*
 * Opens SettingsProfileFieldActivity to edit another user's name: isSelf false, the current shown
 * name as originalData, plus moloid and friendName, with request code 999; the panel closes after
 * launch.
 */
package molo.main.friendlist;

import android.content.Intent;
import android.view.View;

import molo.ser.model.ChatUser;
import molo.setting.SettingsProfileFieldActivity;

//編輯備註
final class EditNameListener implements View.OnClickListener {
	final FriendPanel panel;
	final ChatUser user;

	EditNameListener(FriendPanel friendPanel, ChatUser chatUser) {
		this.panel = friendPanel;
		this.user = chatUser;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(panel.activity, SettingsProfileFieldActivity.class).putExtra("isSelf", false)
				.putExtra("originalData", user.getShowName()).putExtra("moloid", user.getMoloid()).putExtra("friendName", user.getName());
		panel.activity.startActivityForResult(intent, 999);
		panel.dialog.dismiss();
	}
}
