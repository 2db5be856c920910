/*
 * Submit button of the feedback popup. It rejects empty text, and otherwise sends the text with
 * the user's id as a GET request whose reply goes to FeedbackResultCallback. It then closes the
 * fragment's dialog.
 */
package molo.main.other;

import android.view.View;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import molo.Data.Extra.AppHelper;
import molo.gui.utils.CustomPopup;
import molo.molo.OfflineService;
import molo.molo.R;

final class FeedbackSubmitListener implements View.OnClickListener
{
   final OtherItemClickListener parent;
   final CustomPopup dialog;

   FeedbackSubmitListener(OtherItemClickListener parent, CustomPopup dialog)
   {
      this.parent = parent;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View v)
   {
      // With empty input only a toast is shown, and the dialog stays open so the user can type.
      if (dialog.inputField.getText().toString().length() == 0)
      {
         Toast.makeText(parent.owner.activity, parent.owner.getString(R.string.no_Input_Returns_Content), Toast.LENGTH_SHORT).show();
      }
      else
      {
         try
         {
            OfflineService service = OfflineService.instance;
            // The content is URL-encoded as UTF-8 so that spaces, ampersands and non-ASCII text do
            // not break the query string.
            String url = "https://203.0.113.10/errorresponse.aspx?Responser=" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "&Content=" + URLEncoder.encode(dialog.inputField.getText().toString(), "UTF-8");
            AppHelper.startTaskWithCallback(url, new FeedbackResultCallback(parent.owner.activity));
         }
         catch (UnsupportedEncodingException ex)
         {
            ex.printStackTrace();
         }

         // The dismiss runs even when the encoding step throws. The dialog is closed whether or
         // not a request was started.
         parent.owner.dialog.dismiss();
      }
   }
}
