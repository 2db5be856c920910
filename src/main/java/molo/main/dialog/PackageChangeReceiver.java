package molo.main.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;

/**
 * A game was installed or removed: the list is asked for again (16054), so each row shows
 * whether its game is installed.
 */
final class PackageChangeReceiver extends BroadcastReceiver
{
   final GamesFragment host;

   PackageChangeReceiver(GamesFragment host)
   {
      this.host = host;
   }

   @Override
   public final void onReceive(Context context, Intent intent)
   {
      Message msg = MessageFactory.create(0x3eb6);
      OfflineService.dataModel.postMessage(msg);
   }
}
