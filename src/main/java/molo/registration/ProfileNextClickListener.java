/*
 * Checks the profile form before the PIN step. A network is required, the nickname must be
 * non-empty, and the password must pass MoloUtils.isValidPassword and match its repeat. When all
 * pass, InputPinActivity is opened in send mode 1 with the name, password, country code and phone
 * number.
 */
package molo.registration;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import molo.Data.Extra.AppHelper;
import molo.ui.MoloUtils;
import molo.molo.R;

final class ProfileNextClickListener
implements View.OnClickListener {

	private final InputProfileActivity activity;

	ProfileNextClickListener(InputProfileActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){

		
		if(!AppHelper.isNetworkAvailable((Context)activity.activity)){
			activity.showToast(R.string.hint_NoInterNet);
			return;
		}

		// An empty nickname stops here, before any password check runs.
		if(activity.nameInput.getText().length() <= 0) {
			activity.showToast(R.string.hint_nucknameLimit);
			activity.nameInput.findFocus();
			return;
		}

		String newPw = activity.passwordInput.getText().toString();
		String newRepeatPw = activity.passwordCheckInput.getText().toString();
		boolean isValidPw = MoloUtils.isValidPassword(newPw);
		if(isValidPw) {
			// Equality is checked only after validity, so an invalid password always gets the
			// limit hint, even when both fields match.
			if(newPw.equals(newRepeatPw)) {
				if (activity.activity.getCurrentFocus() != null){
					activity.inputMethodManager.hideSoftInputFromWindow(activity.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				// The password extra is read from the repeat field, which equals the first field
				// at this point; request code 6 marks this call.
				activity.activity.startActivityForResult(new Intent(activity.activity, InputPinActivity.class)
				.putExtra("sendMode", 1).putExtra("name", activity.nameInput.getText().toString()).putExtra("Password", activity.passwordCheckInput.getText().toString())
				.putExtra("mCountryCode", activity.countryCode).putExtra("mPhoneNum", activity.phoneNumber), 6);
			}
			else {
				activity.showToast(R.string.hint_passwdNotMatch);
				// Only the repeat field is cleared on a mismatch, so the user retypes just the
				// confirmation.
				activity.passwordCheckInput.setText("");
				activity.passwordCheckInput.findFocus();
			}
		}
		else {
			activity.showToast(R.string.hint_new_passwdLimit);
		}

	}   // public void onClick(View)

}   // class ProfileNextClickListener
