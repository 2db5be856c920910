package molo.voice;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button of the "a call is in progress" popup.
 */
final class CallFlagConfirmListener implements View.OnClickListener {
  final Dialog dialog;

  CallFlagConfirmListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
