/*
 * Routes the three ErrorCodePopup buttons by view id, and each branch first calls dialogDissmiss
 * on the popup's listener. Calling shows the prepared confirmation dialog, mailing opens a chooser
 * with a plain-text report, and closing does nothing more.
 */
package molo.gui.utils;

import android.content.Intent;
import android.view.View;

import molo.molo.R;
import molo.resources.AppUtils;

final class ErrorPopupClickListener implements View.OnClickListener {
	final ErrorCodePopup popup;

	ErrorPopupClickListener(ErrorCodePopup p) {
		this.popup = p;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_dealToService: {
			popup.soundManager.dialogDissmiss();
			popup.dealDialogBuilder.show();
			break;
		}
		case R.id.btn_mailToService: {
			popup.soundManager.dialogDissmiss();
			
			//send the error report to service by mail
			ErrorCodePopup popup = this.popup;
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_EMAIL , new String[]{this.popup.activity.getString(R.string.string_serviceEmail)});
			// The error_Msg1 text expects three format specifiers, for user id, phone model and OS
			// version; unset fields print as "null".
			String msg = String.format(AppUtils.getStringById(R.string.error_Msg1) , popup.userId , popup.phoneModel , popup.osVersion);
			sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
			String title = AppUtils.getStringById(R.string.register_Fail) + "(" + popup.userId + ")";
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, title);
			sendIntent.setType("text/plain");
			// The chooser lets the user pick any app that handles ACTION_SEND.
			popup.activity.startActivity(Intent.createChooser(sendIntent, "Choose Email Client"));
			break;
		}
		case R.id.btn_close: {
			popup.soundManager.dialogDissmiss();
			break;
		}
		default:
			break;
		}
	}
}
