package molo.main.dialog;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.dispatch.game.RemoteService;
import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.StickerItem;
import molo.molo.OfflineService;

/**
 * Confirm button of the report dialog: sends message 16008 carrying the sticker, closes the
 * dialog, then marks the download as pending.
 */
final class ReportConfirmListener implements View.OnClickListener
{
   final GamesFragment host;
   final StickerItem sticker;

   ReportConfirmListener(GamesFragment host, StickerItem sticker)
   {
      this.host = host;
      this.sticker = sticker;
   }

   @Override
   public final void onClick(View v)
   {
      RemoteService service = host.remoteService;
      Message msg = MessageFactory.create(16008, sticker);
      OfflineService.dataModel.postMessage(msg);
      host.dialog.dismiss();
      host.downloadPending = true;
   }
}
