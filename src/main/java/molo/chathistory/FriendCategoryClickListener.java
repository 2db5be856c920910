/*
 * Opens FriendCategoryAssignActivity for the friend given at construction, keyed by moloid, then
 * closes the popup.
 */
package molo.chathistory;

import android.content.Intent;
import android.view.View;

import molo.friendcategory.FriendCategoryAssignActivity;
import molo.ser.model.ChatUser;

final class FriendCategoryClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;
  final ChatUser friend;

  FriendCategoryClickListener(FriendDetailPopup panel, ChatUser friend) {
    this.panel = panel;
    this.friend = friend;
  }

  @Override
  public final void onClick(View view) {

    Intent intent = new Intent().setClass(panel.activity,
        FriendCategoryAssignActivity.class).putExtra("moloid",
        friend.getMoloid());
    // Request code 7 separates a category assignment result from the name and profile edits, which
    // both use 999.
    panel.activity.startActivityForResult(intent, 7);
    panel.dialog.dismiss();
  }
}
