package molo.questionreply;

import android.view.View;

final class SendClickListener implements android.view.View.OnClickListener {
    final molo.questionreply.QuestionReply reply;

    @Override
    public final void onClick(View view) {

    }

    SendClickListener(molo.questionreply.QuestionReply questionreply) 
    {
        reply = questionreply;
    }
}
