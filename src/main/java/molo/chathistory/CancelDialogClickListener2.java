/*
 * Closes the friend detail popup's dialog when tapped; bindFriend attaches it to the join-reject
 * button for panel type 2.
 */
package molo.chathistory;

import android.view.View;

final class CancelDialogClickListener2 implements View.OnClickListener {
  final FriendDetailPopup panel;

  CancelDialogClickListener2(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.dialog.dismiss();
  }
}
