/*
 * Closes the synchronize screen with result 1 when its dialog is cancelled, after dismissing the
 * dialog passed in.
 */
package molo.registration;

import android.content.DialogInterface;

final class SyncCancelListener
implements DialogInterface.OnCancelListener {

	private final LoginSynchronizeActivity activity;

	SyncCancelListener(LoginSynchronizeActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onCancel(DialogInterface dialog){
		dialog.dismiss();
		activity.activity.setResult(1);
		activity.activity.finish();
	}

}   // SyncCancelListener
