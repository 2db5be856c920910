/*
 * Click handler for a row's cancel button: it puts a confirm popup asking to stop the download on
 * the adapter's shared dialog. Cancel is wired to the adapter's close listener, and OK to
 * ConfirmStopDownloadListener, which receives the tapped button.
 */
package molo.main.dialog;

import android.view.View;

import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;

//取消下載
final class CancelDownloadListener implements View.OnClickListener
{
	final GameListAdapter adapter;

	CancelDownloadListener(GameListAdapter listAdapter)
	{
		this.adapter = listAdapter;
	}

	public final void onClick(View view)
	{
		adapter.confirmPopup = new ConfirmPopup(adapter.activity, AppUtils.getStringById(R.string.cancel), adapter.closeListener, AppUtils.getStringById(R.string.OK), new ConfirmStopDownloadListener(this, view));
		adapter.confirmPopup.setMessageText(AppUtils.getStringById(R.string.ask_Stop_Download));
		adapter.dialog.setContentView(adapter.confirmPopup.getPanel());
		// Not cancelable, so only the popup's two buttons close it.
		adapter.dialog.setCancelable(false);
		adapter.dialog.show();
	}
}
