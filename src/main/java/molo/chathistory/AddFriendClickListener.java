/*
 * Handles the add-friend tap in the friend detail popup. It closes the popup, then opens
 * AddFriendBySelfIntroductionActivity for the bound friend, passing type 2 and the friend's
 * display name, moloID and moloKey as extras.
 */
package molo.chathistory;

import android.content.Intent;
import android.view.View;

import molo.addfriend.AddFriendBySelfIntroductionActivity;

final class AddFriendClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;

  AddFriendClickListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    panel.dialog.dismiss();
    panel.activity.startActivity(
        new Intent(panel.activity,
            AddFriendBySelfIntroductionActivity.class)
            .putExtra("type", 2)
            .putExtra("name", panel.friend.getShowName())
            .putExtra("moloID", panel.friend.getMoloid())
            .putExtra("moloKey", panel.friend.getMoloKey()));
  }

}
