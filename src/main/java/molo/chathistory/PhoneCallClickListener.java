/*
 * Replaces the friend popup with a non-cancelable phone-call prompt: its cancel button reopens the
 * popup through PhoneCallCancelListener, and OK dials through PhoneCallDialListener.
 */
package molo.chathistory;

import android.view.View;

import molo.molo.R;
import molo.ser.model.ChatUser;

final class PhoneCallClickListener implements View.OnClickListener {
  final FriendDetailPopup panel;
  final ChatUser friend;

  PhoneCallClickListener(FriendDetailPopup panel, ChatUser friend) {
    this.panel = panel;
    this.friend = friend;
  }

  @Override
  public final void onClick(View v) {
    // The shared builder is reconfigured on every tap, so each show() creates a new dialog
    // carrying these listeners.
    panel.phoneDealDialogBuilder.setCancelable(false);
    panel.phoneDealDialogBuilder.setMessage(R.string.hint_realPhoneDeal);
    panel.phoneDealDialogBuilder.setPositiveButton(
        R.string.cancel,
        new PhoneCallCancelListener(this));
    panel.phoneDealDialogBuilder.setNegativeButton(
        R.string.OK,
        new PhoneCallDialListener(this));
    panel.dialog.dismiss();
    panel.phoneDealDialogBuilder.show();
  }

}
