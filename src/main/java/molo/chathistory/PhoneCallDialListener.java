/*
 * Dials the friend directly with ACTION_CALL using a plus sign followed by country code and
 * number; for example, country code 1 and number 5550100 give tel:+15550100.
 */
package molo.chathistory;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class PhoneCallDialListener implements DialogInterface.OnClickListener {
  final PhoneCallClickListener parent;

  PhoneCallDialListener(PhoneCallClickListener parent) {
    this.parent = parent;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    parent.panel.activity.startActivity(new Intent(
        Intent.ACTION_CALL,
        Uri.parse("tel:+" + parent.friend.getCountryCode() + parent.friend.getPhoneNumber())));
  }
}
