/*
 * Checks the first password field when the watched view gains focus. Non-empty passwordInput text
 * shorter than 6 characters, or text failing isValidPassword, shows the rule-error dialog. For
 * example, "abc" triggers it and an empty field does not.
 */
package molo.setting;

import android.view.View;

import molo.ui.MoloUtils;
import molo.molo.R;
import molo.resources.AppUtils;

final class OldPasswordFocusListener implements View.OnFocusChangeListener {
    final SettingsProfilePasswordActivity activity;

    OldPasswordFocusListener(SettingsProfilePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String password = activity.passwordInput.getText().toString();
            if(password.length() > 0 && (password.length() < 6 || !MoloUtils.isValidPassword(password))) {
                activity.showErrorDialog(AppUtils
                        .getStringById(R.string.input_In_Rule));
            }
        }
    }
}
