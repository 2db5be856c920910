/*
 * Submits a new password from SettingsProfilePasswordActivity. With no network it only shows a
 * toast. Otherwise the first field must pass MoloUtils.isValidPassword and the second must equal
 * it exactly. Each failure shows its own error dialog and sends nothing. On success the keyboard
 * is hidden, loading starts and message 12012 is posted with the password.
 */
package molo.setting;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class PasswordSubmitListener implements View.OnClickListener {
    final SettingsProfilePasswordActivity activity;

    PasswordSubmitListener(SettingsProfilePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!AppHelper.isNetworkAvailable((Context) activity.activity)) {
            Toast.makeText(activity.activity, R.string.hint_NoInterNet,
                    Toast.LENGTH_SHORT).show();
        }
        else {
            String password = activity.passwordInput.getText().toString();
            String passwordCheck = activity.passwordCheckInput.getText().toString();
            // Only the first field is validated. Because the next check demands equality, a
            // confirm field that reaches the send step is the same valid string. No separate
            // 6-character check is made here, so any length rule at submit time comes from
            // isValidPassword.
            if(!MoloUtils.isValidPassword(password)) {
                activity.showErrorDialog(AppUtils
                        .getStringById(R.string.hint_new_passwdLimit));
            }
            else if(!password.equals(passwordCheck)) {
                activity.showErrorDialog(activity
                        .getString(R.string.password_Not_Same));
            }
            else {
                if (activity.activity.getCurrentFocus() != null)
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                activity.startLoading();
                Message message = MessageFactory.create(12012, password);
                OfflineService.dataModel.postMessage(message);
            }
        }
    }
}
