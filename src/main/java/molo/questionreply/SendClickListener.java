package molo.questionreply;

import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import molo.Data.Extra.AppHelper;
import molo.main.other.FeedbackResultCallback;
import molo.molo.OfflineService;

final class SendClickListener implements android.view.View.OnClickListener {
    final molo.questionreply.QuestionReply reply;

    @Override
    public final void onClick(View view) {
        // sent as the feedback form sends it (FeedbackSubmitListener), with its result toasts
        try {
            String url = "http://203.0.113.10/errorresponse.aspx?Responser=" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "&Type=" + reply.typeIndex
                    + "&Title=" + URLEncoder.encode(reply.titleEdit.getText().toString(), "UTF-8") + "&Content=" + URLEncoder.encode(reply.contentEdit.getText().toString(), "UTF-8");
            AppHelper.startTaskWithCallback(url, new FeedbackResultCallback(reply));
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        new ClearDraftListener(reply).onClick(null, 0);
    }

    SendClickListener(molo.questionreply.QuestionReply questionreply) 
    {
        reply = questionreply;
    }
}
