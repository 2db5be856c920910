package molo.main.dialog;

import android.view.View;

final class DialogDismissListener implements View.OnClickListener
{
   final GamesFragment host;

   DialogDismissListener(GamesFragment host)
   {
      this.host = host;
   }

   @Override
   public final void onClick(View v)
   {
      // Closes the shared dialog first, then refreshes the host with true.
      host.dialog.dismiss();
      host.refresh(true);
   }
}
