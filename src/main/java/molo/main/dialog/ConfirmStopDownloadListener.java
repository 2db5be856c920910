/*
 * OK action of the stop-download popup. It posts a message carrying the StickerItem that
 * GameListAdapter stored as the cancel button's tag, then closes the popup, re-enables the game
 * list and clears the fragment's downloadPending flag.
 */
package molo.main.dialog;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.dispatch.game.RemoteService;
import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.StickerItem;
import molo.molo.OfflineService;

//停止下載
final class ConfirmStopDownloadListener implements View.OnClickListener
{
	final CancelDownloadListener cancel;
	final View button;

	ConfirmStopDownloadListener(CancelDownloadListener cancelDownloadListener, View view)
	{
		this.cancel = cancelDownloadListener;
		this.button = view;
	}

	public final void onClick(View view)
	{
		RemoteService remoteService = cancel.adapter.fragment.remoteService;
		Message msg = MessageFactory.create(0x3e85, (StickerItem)button.getTag());
		OfflineService.dataModel.postMessage(msg);
		cancel.adapter.dialog.dismiss();
		cancel.adapter.fragment.setListEnabled(true);
		cancel.adapter.fragment.downloadPending = false;		
	}
}
