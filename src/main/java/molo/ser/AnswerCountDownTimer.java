/*
 * Counts down 50 s in 1 s ticks. On each tick it pushes the remaining whole seconds to the owning
 * OfflineTimer's service event bus, and it posts a no-answer message when the countdown ends.
 */
package molo.ser;

import android.os.CountDownTimer;

import molo.molo.R;
import molo.resources.AppUtils;

final class AnswerCountDownTimer extends CountDownTimer {
	final OfflineTimer owner;

	AnswerCountDownTimer(OfflineTimer offlineTimer){
		super(50000, 1000);
		owner = offlineTimer;
	}

	@Override
	public final void onFinish() {
		owner.service.getEventBus().showMessage(AppUtils.getStringById(R.string.no_Answer));			
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		int sec = (int) Math.floor(millisUntilFinished / 1000);

		owner.service.getEventBus().updateCountdown(sec);		
	}

}
