/*
 * Recolours and rewrites the length counter after each edit; it reads the field through the
 * activity's nameInput rather than the passed Editable, so nameInput and nameLengthView must be
 * set before the watcher fires.
 */
package molo.setting;

import android.text.Editable;
import android.text.TextWatcher;

import molo.molo.R;

/**
 * Keeps the "n/20" counter under the nickname in step with its text; empty shows it in red.
 */
final class NameTextWatcher implements TextWatcher {

	final SettingsProfileFieldActivity activity;

	NameTextWatcher(SettingsProfileFieldActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (activity.nameInput.getText().length() <= 0) {
			activity.nameLengthView.setTextColor(activity.getResources().getColor(R.color.tv_errorOccur_red));
		} else {
			// Any non-empty name shows the counter in a fixed opaque grey.
			activity.nameLengthView.setTextColor(0xff767676);
		}
		// A seven-character name, for example, shows "7/20".
		activity.nameLengthView.setText(activity.nameInput.getText().length() + "/20");
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
