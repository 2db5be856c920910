/*
 * Closes the popup dialog; bindFriend attaches it to the close-button layout for every panel type.
 */
package molo.chathistory;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;

  DismissClickListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    panel.dialog.dismiss();
  }

}
