/*
 * Only closes the popup dialog; bindFriend attaches it to the join-group button for panel type 2.
 */
package molo.chathistory;

import android.view.View;

final class CloseDialogClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;

  CloseDialogClickListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    panel.dialog.dismiss();
  }
}
