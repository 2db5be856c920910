/*
 * Adds a non-cancelable loading dialog and toast helpers to moloActivity. Toasts, error notices
 * and the dialog's dismissal are posted to the UI thread, so callers on other threads can use
 * them.
 */
package molo.molo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import molo.resources.AppUtils;

public class moloProcActivity extends moloActivity {

	public Activity m_activity;
	public static int statusBarHeight = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_activity = this;
		loading = new ProgressDialog(this);
		loading.setCancelable(false);
		loading.setMessage(AppUtils.getStringById(R.string.string_loadingMSG));
	}

	/**
	 * Returns true when ecode is 65534 or 65535 and a toast was posted; other codes return false
	 * so a caller or an override can handle them.
	 */
	public boolean procError(int ecode) {
		//  延伸子型別可綁訂的功能
		switch(ecode) {
			case 65534:
				runOnUiThread(new ProcTransFailToastRunnable(this));
				break;
			case 65535:
				runOnUiThread(new ProcDisconnectToastRunnable(this));
				break;
			default:
				return false;
		}
		return true;
	}
	@Override
	public void showToast(final int stringId) {
		runOnUiThread(new ProcToastResRunnable(this, stringId));
	}
	@Override
	public void showToast(final String toastMsg) {
		runOnUiThread(new ProcToastStringRunnable(this,toastMsg));
	}
	ProgressDialog loading;
	/**
	 * Calls show directly, so unlike stopLoading it must be called on the UI thread.
	 */
	public void startLoading() {
		loading.show();
	}
	public void stopLoading() {
		runOnUiThread(new ProcDismissRunnable(this));
	}
	@Override
	protected void onDestroy() {
		loading.dismiss();
		super.onDestroy();
	}
}
