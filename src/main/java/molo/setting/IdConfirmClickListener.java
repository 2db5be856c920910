/*
 * Asks for confirmation before a public ID is sent. The typed ID is stored in pendingId, the
 * keyboard is hidden, and the shared dialog shows the confirm panel and cannot be cancelled.
 * IdSubmitListener later sends pendingId, so this click has to happen before that one.
 */
package molo.setting;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import molo.molo.R;
import molo.resources.AppUtils;

final class IdConfirmClickListener implements View.OnClickListener {
    final SettingsProfileIDActivity activity;

    IdConfirmClickListener(SettingsProfileIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pendingId = activity.idInput.getText().toString();
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        activity.confirmDialog.setMessageText(AppUtils.getStringById(R.string.hint_PublicID_IDSubmit));
        activity.dialog.setContentView(activity.confirmDialog.getPanel());
        activity.dialog.setCancelable(false);
        activity.dialog.show();
    }
}
