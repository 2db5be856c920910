package molo.main.other;

import android.view.View;

/**
 * Cancel of the feedback popup: closes it without sending.
 */
final class FeedbackCancelListener implements View.OnClickListener
{
   final OtherItemClickListener parent;

   FeedbackCancelListener(OtherItemClickListener parent)
   {
      this.parent = parent;
   }

   @Override
   public final void onClick(View v)
   {
      parent.owner.dialog.dismiss();
   }
}
