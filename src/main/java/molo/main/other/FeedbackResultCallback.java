/*
 * Shows the outcome of a feedback upload as a toast. An empty response body counts as a failure,
 * just like onError, and any other body counts as success.
 */
package molo.main.other;

import android.app.Activity;
import android.widget.Toast;

import molo.Data.Extra.ResponseListener;
import molo.molo.R;

public final class FeedbackResultCallback implements ResponseListener
{
   final Activity activity;

   public FeedbackResultCallback(Activity activity)
   {
      this.activity = activity;
   }

   @Override
   public final void onSuccess(String content)
   {
      // The same disconnect message is used for an empty reply and for an error, so the user sees
      // no difference between them.
      if (content.equals(""))
      {
         Toast.makeText(activity, activity.getString(R.string.hint_Disconnect16), Toast.LENGTH_SHORT).show();
      }
      else
      {
         Toast.makeText(activity, activity.getString(R.string.returns_Success), Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   public final void onError()
   {
      Toast.makeText(activity, activity.getString(R.string.hint_Disconnect16), Toast.LENGTH_SHORT).show();
   }
}
