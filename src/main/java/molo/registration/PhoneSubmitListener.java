/*
 * Validates the entered phone number for the selected country, splits it into code and number, and
 * posts both to the shared data model. Each check that fails shows a toast and stops, so nothing
 * is posted until all of them pass.
 */
package molo.registration;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import gs.molo.moloapp.controller.account.CountryCodeService;
import molo.Data.Extra.AppHelper;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;

final class PhoneSubmitListener
implements View.OnClickListener {

	private final InputPhoneActivity activity;

	PhoneSubmitListener(InputPhoneActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){

		boolean isNetWorkAvailable = AppHelper.isNetworkAvailable((Context)activity.activity);

		if(!isNetWorkAvailable) {
			activity.showToast(R.string.hint_Disconnect);
			return;
		}

		// The raw input is stored on the activity before validation, so later steps and other
		// listeners see it.
		activity.phoneNumber = (activity.phoneInput.getText()).toString();
		if(activity.phoneNumber.equalsIgnoreCase("")) {
			activity.showToast(R.string.hint_EnterPhone);
			return;
		}

		//== 檢查手機號碼是否合法 ==//
		if(!MoloUtils.isValidPhone(activity.countryCode, activity.phoneNumber)) {
			activity.showToast(R.string.hint_NoPhoneUnknown);
			return;
		}

		try{

			InputMethodManager im = (InputMethodManager) activity.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can return null here; the resulting exception is caught so that a
			// failure to hide the keyboard never blocks submission.
			im.hideSoftInputFromWindow(activity.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		catch(Exception x){
			// DO NOTHING
		}   // try

		String[] tempstr = null;
		// The country code and number are joined and split again; index 0 is the code and index 1
		// the number, which replaces the stored phone number.
		tempstr = MoloUtils.splitPhoneNumber(activity.countryCode + activity.phoneNumber);
		activity.phoneNumber = tempstr[1];

		// Both parts must be non-empty; otherwise the same unknown-number hint as the validity
		// check is shown.
		if((tempstr[0].length() <= 0) || (tempstr[1].length() <= 0))
			activity.showToast(R.string.hint_NoPhoneUnknown);
		else{

			activity.showProgress();

			CountryCodeService countryCodeService = activity.countryCodeService;
			// The code is sent as an int and the number as a long, so both parts must parse as
			// decimal digits.
			Message m = gs.molo.moloapp.message.MessageFactory.create(15007, Integer.valueOf(tempstr[0]).intValue(), Long.valueOf(activity.phoneNumber).longValue());
			OfflineService.dataModel.postMessage(m);
		}
	}   // public void onClick(View)

}   // PhoneSubmitListener
