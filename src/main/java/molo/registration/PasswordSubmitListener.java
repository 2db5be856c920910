/*
 * Validates the password field and, on success, posts a login message carrying the password to the
 * shared data model. A missing network is reported by a toast. Length errors are reported through
 * the lock panel shown in the activity's dialog.
 */
package molo.registration;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import gs.molo.moloapp.controller.account.LoginService;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class PasswordSubmitListener
implements View.OnClickListener {

	private final InputIdentifierActivity activity;

	PasswordSubmitListener(InputIdentifierActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view){

		if(!AppHelper.isNetworkAvailable((Context)activity.activity)){
			Toast.makeText(activity.activity, R.string.hint_Disconnect18, Toast.LENGTH_SHORT).show();
		}
		else {
			// 密碼登入
			if(activity.activity.getCurrentFocus() != null)
				activity.inputMethodManager.hideSoftInputFromWindow(activity.activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			// The checks run in order: empty first, then the 6 to 20 character range.
			String password = activity.passwordInput.getText().toString();
			if(password.length() == 0) {
				// The panel's message is set before its view is placed in the dialog, so the
				// dialog shows the current error.
				activity.lockPanel.setMessageRes(R.string.hint_passwdNotNull);
				activity.dialog.setContentView(activity.lockPanel.getPanel());
				activity.dialog.show();
				return;
			}
			else if((password.length() < 6) || (password.length() > 20)) {
				activity.lockPanel.setMessageRes(R.string.hint_passwdLineLimit);
				activity.dialog.setContentView(activity.lockPanel.getPanel());
				activity.dialog.show();
				return;
			}

			if(password != null && (!password.equals(""))){

				// The progress indicator is shown before the message is posted; its later
				// dismissal is left to the activity.
				activity.showProgress();

				LoginService loginService = activity.loginService;

				Message m = gs.molo.moloapp.message.MessageFactory.create(15009, password);
				OfflineService.dataModel.postMessage(m);
			}

		}   // if(!isNetworkAvailable)
	}   // public void onClick(View)

}   // class PasswordSubmitListener
