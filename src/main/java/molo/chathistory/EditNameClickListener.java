/*
 * Opens SettingsProfileFieldActivity to edit the bound friend's name, passing the current display
 * name as originalData plus moloid and friendName, then closes the popup.
 */
package molo.chathistory;

import android.content.Intent;
import android.view.View;

import molo.setting.SettingsProfileFieldActivity;

final class EditNameClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;

  EditNameClickListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    Intent intent = new Intent().setClass(panel.activity,
        SettingsProfileFieldActivity.class).putExtra("originalData",
        panel.friend.getShowName()).putExtra("moloid", panel.friend.getMoloid())
        .putExtra("friendName", panel.friend.getName());

    // Request code 999 is also used by ProfileClickListener, so the activity's result handler
    // receives both returns under one code.
    panel.activity.startActivityForResult(intent, 999);
    panel.dialog.dismiss();
  }
}
