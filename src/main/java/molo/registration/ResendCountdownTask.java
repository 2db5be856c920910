/*
 * Drives the resend button's countdown by reposting itself on the activity's handler once a
 * second. While the count is positive it shows the remaining count and sets authenticated. At zero
 * it restores the button and resets the count to 10.
 */
package molo.registration;

import molo.molo.R;

final class ResendCountdownTask
implements Runnable {

	private final InputPinActivity activity;

	ResendCountdownTask(InputPinActivity activity){
		this.activity = activity;
	}

	@Override
	public final void run(){

		if(activity.countdown > 0){
			activity.resendButton.setText(String.format(activity.getString(R.string.hint_Resend_Newsletter), activity.countdown));
			// The next tick is scheduled before the decrement, so a count of 3 shows 3, 2 and 1
			// one second apart and reaches the reset on the fourth run.
			activity.postHandler.postDelayed(this, 1000);
			activity.countdown--;
			activity.authenticated = true;
		}
		else{
			activity.resendButton.setText(R.string.btn_resendSMS);
			activity.resendButton.setEnabled(true);
			// Resetting to 10 readies the count for the next round without any caller setting it.
			activity.countdown = 10;
			activity.authenticated = false;
		}
	}

}   // class ResendCountdownTask
