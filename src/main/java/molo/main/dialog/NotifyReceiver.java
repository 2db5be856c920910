/*
 * Refreshes the games list when a broadcast carrying Type 1 in its extras arrives. Every other
 * Type value is ignored.
 */
package molo.main.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

final class NotifyReceiver extends BroadcastReceiver
{
   final GamesFragment host;

   NotifyReceiver(GamesFragment host)
   {
      this.host = host;
   }

   @Override
   public final void onReceive(Context context, Intent intent)
   {
      Bundle data = intent.getExtras();
      int what = data.getInt("Type");
      switch (what)
      {
         case 1:
            host.adapter.notifyDataSetChanged();
            break;
      }
   }
}
