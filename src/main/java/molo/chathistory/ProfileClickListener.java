/*
 * Opens SettingsProfileActivity with request code 999 and no extras, then closes the popup; bound
 * to the personal-data button for panel type 0.
 */
package molo.chathistory;

import android.content.Intent;
import android.view.View;

import molo.setting.SettingsProfileActivity;

final class ProfileClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;

  ProfileClickListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
		Intent i = new Intent();
		i.setClass(panel.activity, SettingsProfileActivity.class);
		panel.activity.startActivityForResult(i, 999);
		panel.dialog.dismiss();
	}
}
