/*
 * Shows the friend detail popup's dialog again when the user picks cancel on the phone-call prompt
 * built by PhoneCallClickListener.
 */
package molo.chathistory;

import android.content.DialogInterface;

final class PhoneCallCancelListener implements DialogInterface.OnClickListener {
  final PhoneCallClickListener parent;
  
  PhoneCallCancelListener(PhoneCallClickListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    parent.panel.dialog.show();
  }

}
