/*
 * Sends the question form to the feedback endpoint. It builds a URL from the user's moloid, the
 * type index, and the URL-encoded title and content, then passes the response to
 * FeedbackResultCallback.
 */
package molo.questionreply;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import molo.Data.Extra.AppHelper;
import molo.Data.Extra.ResponseListener;
import molo.main.other.FeedbackResultCallback;
import molo.molo.OfflineService;

final class SendClickListener implements android.view.View.OnClickListener {
    final molo.questionreply.QuestionReply reply;

    @Override
    public final void onClick(View view) {
        // sent as the feedback form sends it (FeedbackSubmitListener), with its result toasts; the
        // draft is cleared and the form closed only once the question has arrived
        try {
            // Encoding title and content as UTF-8 keeps spaces and reserved characters from
            // breaking the query; for example, the title a&b c is sent as a%26b+c.
            String url = "https://203.0.113.10/errorresponse.aspx?Responser=" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "&Type=" + reply.typeIndex
                    + "&Title=" + URLEncoder.encode(reply.titleEdit.getText().toString(), "UTF-8") + "&Content=" + URLEncoder.encode(reply.contentEdit.getText().toString(), "UTF-8");
            final FeedbackResultCallback result = new FeedbackResultCallback(reply);
            AppHelper.startTaskWithCallback(url, new ResponseListener() {
                @Override
                public void onSuccess(String content) {
                    result.onSuccess(content);
                    // An empty response leaves the draft and the form in place. ClearDraftListener
                    // is reused directly, with a null dialog and 0, because its onClick reads
                    // neither argument.
                    if (!content.equals("")) {
                        new ClearDraftListener(reply).onClick(null, 0);
                    }
                }

                @Override
                public void onError() {
                    result.onError();
                }
            });
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
    }

    SendClickListener(molo.questionreply.QuestionReply questionreply) 
    {
        reply = questionreply;
    }
}
