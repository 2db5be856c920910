/*
 * Closes two dialogs in order, first the static one held by DialogHolder and then the popup's own;
 * bound to the cancel-invite button for panel type 4.
 */
package molo.chathistory;

import android.view.View;

import molo.gui.common.DialogHolder;

final class DismissPopupClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;

  DismissPopupClickListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View view) {
    DialogHolder.dialog.dismiss();
    panel.dialog.dismiss();
  }
}
