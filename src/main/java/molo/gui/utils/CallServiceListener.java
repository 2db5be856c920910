/*
 * Dialog button handler that starts a phone call to the service number held in a string resource,
 * which is parsed as the call Uri. ACTION_CALL dials at once and needs the CALL_PHONE permission.
 */
package molo.gui.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import molo.molo.R;

final class CallServiceListener implements DialogInterface.OnClickListener {
	final ErrorCodePopup popup;
	final Activity activity;
	
	CallServiceListener(ErrorCodePopup p, Activity a) {
		this.popup = p;
		this.activity = a;
	}

	@Override
	public final void onClick(DialogInterface alertDialog, int whichButton) {
		// invoke call
		Intent callService = new Intent(Intent.ACTION_CALL, Uri.parse(activity.getString(R.string.string_servicePhone)));
		activity.startActivity(callService);
	}
}
