/*
 * Opens the profile settings screen from the friend panel and closes the panel's dialog.
 */
package molo.main.friendlist;

import android.content.Intent;
import android.view.View;

import molo.setting.SettingsProfileActivity;

//個人資料
final class PersonalDataListener implements View.OnClickListener {
	final FriendPanel panel;

	PersonalDataListener(FriendPanel friendPanel) {
		this.panel = friendPanel;
	}

	public final void onClick(View view) {
		// Request code 999 is how this return reaches the host activity's onActivityResult.
		panel.activity.startActivityForResult(new Intent(panel.activity, SettingsProfileActivity.class), 999);
		panel.dialog.dismiss();
	}
}
