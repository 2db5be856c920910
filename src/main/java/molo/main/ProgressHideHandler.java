/*
 * Handler whose every message, whatever its code, hides the activity's progress indicator on the
 * handler's thread.
 */
package molo.main;

import android.os.Handler;
import android.os.Message;

final class ProgressHideHandler extends Handler
{
	final procFragmentActivity activity;

	ProgressHideHandler(procFragmentActivity a)
	{
		activity = a;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		activity.hideProgress();
	}
}
