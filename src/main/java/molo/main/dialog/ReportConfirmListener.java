package molo.main.dialog;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.dispatch.remote.RemoteService;
import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.StickerItem;
import molo.molo.OfflineService;

/**
 * Confirm button of the report dialog: sends message 16008 carrying the sticker, closes the
 * dialog, then marks the host as reported.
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
      RemoteService service = host.service;
      Message msg = MessageFactory.createMessage(16008, sticker);
      OfflineService.dataModel.sendMessage(msg);
      host.dialog.dismiss();
      host.reported = true;
   }
}
