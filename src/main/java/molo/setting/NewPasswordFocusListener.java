/*
 * Checks the confirm-password field when the watched view gains focus. Non-empty text shorter than
 * 6 characters, or text that MoloUtils.isValidPassword rejects, opens the rule-error dialog. An
 * empty field or a loss of focus does nothing.
 */
package molo.setting;

import android.view.View;

import molo.ui.MoloUtils;
import molo.molo.R;
import molo.resources.AppUtils;

final class NewPasswordFocusListener implements View.OnFocusChangeListener {
    final SettingsProfilePasswordActivity activity;

    NewPasswordFocusListener(SettingsProfilePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String passwordCheck = activity.passwordCheckInput.getText().toString();
            if(passwordCheck.length() > 0 && (passwordCheck.length() < 6 || !MoloUtils.isValidPassword(passwordCheck))) {
                activity.showErrorDialog(AppUtils
                        .getStringById(R.string.input_In_Rule));
            }
        }
    }
}
