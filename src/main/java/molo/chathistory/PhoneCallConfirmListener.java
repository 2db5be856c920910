/*
 * Starts an ACTION_CALL intent for tel:+ followed by the popup's phoneNumber, then closes the
 * popup; it serves as the OK action of the popup's confirm builder.
 */
package molo.chathistory;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PhoneCallConfirmListener implements DialogInterface.OnClickListener {
  final FriendDetailPopup panel;

  PhoneCallConfirmListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    Intent intent = new Intent(
        Intent.ACTION_CALL,
        Uri.parse("tel:+" + panel.phoneNumber));
    panel.activity.startActivity(intent);
    panel.dialog.dismiss();
  }

}
