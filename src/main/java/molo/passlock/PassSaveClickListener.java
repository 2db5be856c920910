/*
 * Passes taps on the set-pass screen's OK button to RegistPassActivity.savePass, which checks and
 * stores the code.
 */
package molo.passlock;

import android.view.View;

final class PassSaveClickListener implements View.OnClickListener {

	final RegistPassActivity activity;

	PassSaveClickListener(RegistPassActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.savePass();
	}
}
