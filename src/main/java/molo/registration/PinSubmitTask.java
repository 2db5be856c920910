/*
 * Submits a given PIN text through PinService when run. It mirrors the submit branch of
 * PinClickListener but passes true as the last argument, and it skips the empty-input and network
 * checks.
 */
package molo.registration;

import android.view.inputmethod.InputMethodManager;

import gs.molo.moloapp.controller.account.PinService;

final class PinSubmitTask
implements Runnable {

	private final InputPinActivity activity;
	private final String text;

	PinSubmitTask(InputPinActivity activity, String text){

		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void run(){

		switch(activity.sendMode){

		case 1: {
			PinService pinService = activity.pinService;

			PinService.submitPin(text, activity.userName, activity.password, true);
			break;
		}

		// Only mode 2 hides the keyboard, and it checks for a focused view first, so a null focus
		// does nothing here instead of throwing.
		case 2: {
			if(activity.getCurrentFocus() != null)
				activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			PinService pinService = activity.pinService;

			PinService.submitPin(text, true);
			break;
		}

		// Unknown modes do nothing, so no PIN is sent.
		default: {
			// DO NOTHING
		}
		}   // switch(sendMode)
	}   // public void run()

}   // class PinSubmitTask
