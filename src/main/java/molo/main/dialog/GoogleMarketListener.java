package molo.main.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the game's page in the market, then closes the prompt and enables the list again.
 */
final class GoogleMarketListener implements View.OnClickListener
{
   final GamesFragment host;
   final String packageName;

   GoogleMarketListener(GamesFragment host, String packageName)
   {
      this.host = host;
      this.packageName = packageName;
   }

   @Override
   public final void onClick(View v)
   {
      host.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
      host.dialog.dismiss();
      host.setListEnabled(true);
   }
}
