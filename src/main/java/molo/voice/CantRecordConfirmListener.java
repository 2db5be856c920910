package molo.voice;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm button of the "microphone can not be used" popup.
 */
final class CantRecordConfirmListener implements View.OnClickListener {
  final Dialog dialog;

  CantRecordConfirmListener(Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }
}
