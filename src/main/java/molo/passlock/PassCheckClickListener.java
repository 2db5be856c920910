/*
 * Passes taps on the lock screen's OK button to InputPassActivtiy.checkPass, which compares the
 * typed code.
 */
package molo.passlock;

import android.view.View;

final class PassCheckClickListener implements View.OnClickListener {

	final InputPassActivtiy activity;

	PassCheckClickListener(InputPassActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.checkPass();
	}
}
