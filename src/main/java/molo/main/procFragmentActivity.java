package molo.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import molo.molo.R;
import molo.resources.AppUtils;

/**
 * baseFragmentActivity with a loading dialog. Pages running off the main thread close it by
 * sending any message to handlerMoloMessage.
 */
public class procFragmentActivity extends baseFragmentActivity
{
	ProgressDialog progressDialog;
	public Handler handlerMoloMessage = new ProgressHideHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(AppUtils.getStringById(R.string.string_loadingMSG));
	}

	public final void showProgress()
	{
		progressDialog.show();
	}

	public final void hideProgress()
	{
		progressDialog.dismiss();
	}

	/**
	 * Same dialog, as the membership pages call it while a page loads.
	 */
	public final void showLoading()
	{
		showProgress();
	}

	public final void hideLoading()
	{
		hideProgress();
	}

	@Override
	protected void onDestroy()
	{
		progressDialog.dismiss();
		super.onDestroy();
	}
}
