package molo.main.other;

import android.widget.Toast;

import molo.Data.Extra.ResponseListener;
import molo.molo.R;

final class FeedbackResultCallback implements ResponseListener
{
   final FeedbackSubmitListener parent;

   FeedbackResultCallback(FeedbackSubmitListener parent)
   {
      this.parent = parent;
   }

   @Override
   public final void onSuccess(String content)
   {
      // An empty reply counts as failure and shows the same disconnect hint as onError; any other
      // content counts as success.
      if (content.equals(""))
      {
         Toast.makeText(parent.parent.owner.activity, parent.parent.owner.getString(R.string.hint_Disconnect16), Toast.LENGTH_SHORT).show();
      }
      else
      {
         Toast.makeText(parent.parent.owner.activity, parent.parent.owner.getString(R.string.returns_Success), Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   public final void onError()
   {
      Toast.makeText(parent.parent.owner.activity, parent.parent.owner.getString(R.string.hint_Disconnect16), Toast.LENGTH_SHORT).show();
   }
}
