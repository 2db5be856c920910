/*
 * Handles the PIN screen's submit and resend buttons. Submit checks the network and the PIN field,
 * then passes the PIN to PinService in the way the activity's sendMode selects. Resend posts a
 * message and disables its button until ResendCountdownTask enables it again.
 */
package molo.registration;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import gs.molo.moloapp.controller.account.PinService;
import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class PinClickListener
implements View.OnClickListener {

	private final InputPinActivity activity;

	PinClickListener(InputPinActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View view){

		switch(view.getId()){

		case R.id.btn_mobile_sumit: {

			if(!AppHelper.isNetworkAvailable((Context) activity.activity)){
				activity.showToast(R.string.hint_NoInterNet);
				return;
			}

			String pinCode = activity.pinInput.getText().toString();
			if (pinCode.equalsIgnoreCase("")){
				activity.showToast(R.string.hint_inputPinCode);
				return;
			}

			// Mode 1 also sends the user name and password held by the activity, which
			// ProfileNextClickListener starts this screen with; mode 2 sends the PIN alone.
			switch(activity.sendMode){
			case 1: {
				PinService pinService = activity.pinService;

				// This path passes false as the last argument, while PinSubmitTask passes true for
				// the same modes.
				PinService.submitPin(pinCode, activity.userName, activity.password, false);

				break;
			}

			case 2: {

				PinService pinService = activity.pinService;

				PinService.submitPin(pinCode, false);

				break;
			}

			// Any other sendMode submits nothing, but the keyboard is still hidden below.
			default: {
				// DO NOTHING
			}
			}   // switch(sendMode)

			try{
				// getCurrentFocus may be null; the exception is swallowed so the click still
				// completes.
				activity.inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			catch(Exception x){
				// DO NOTHING
			}
			break;
		}               // btn_mobile_sumit

		case R.id.btn_ResendMobileKey: {

			PinService pinService = activity.pinService;

			Message m = MessageFactory.create(15013);
			OfflineService.dataModel.postMessage(m);

			// Disabling the button stops repeat requests; ResendCountdownTask enables it again
			// once its count reaches zero.
			activity.resendButton.setEnabled(false);
			break;
		}               // btn_ResendMobileKey

		default: {
			// DO NOTHING
		}               // default
		}               // switch(view.getId())
	}   // public void onClick(View)

}   // class PinClickListener
