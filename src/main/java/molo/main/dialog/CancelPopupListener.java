package molo.main.dialog;

import android.view.View;

final class CancelPopupListener implements View.OnClickListener
{
   final GamesFragment host;

   CancelPopupListener(GamesFragment host)
   {
      this.host = host;
   }

   @Override
   public final void onClick(View v)
   {
      // Closes the shared dialog first, then enables the game list again.
      host.dialog.dismiss();
      host.setListEnabled(true);
   }
}
