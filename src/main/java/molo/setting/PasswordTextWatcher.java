package molo.setting;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the "n/20" counter under the new password in step with its text.
 */
final class PasswordTextWatcher implements TextWatcher {

	private final SettingsProfilePasswordActivity activity;

	PasswordTextWatcher(SettingsProfilePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// An empty field shows the counter in orange, any text in grey.
		if (activity.passwordInput.getText().length() <= 0)
			activity.lengthView.setTextColor(0xFFE28023);
		else
			activity.lengthView.setTextColor(0xFF767676);
		activity.lengthView.setText(activity.passwordInput.getText().length() + "/20");
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
