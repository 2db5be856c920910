/*
 * Discards the saved question draft by writing empty strings to the QuestionTitle and
 * QuestionContent preferences, then closes the form. QuestionReply.onCreate restores only
 * non-empty values, so the next form opens blank.
 */
package molo.questionreply;

import android.content.DialogInterface;

import molo.Data.Extra.AppHelper;

final class ClearDraftListener implements android.content.DialogInterface.OnClickListener {
    final molo.questionreply.QuestionReply reply;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        AppHelper.savePreference(reply.activity, "MoloApp", 1, "QuestionTitle", "", 4);
        AppHelper.savePreference(reply.activity, "MoloApp", 1, "QuestionContent", "", 4);
        reply.activity.finish();
    }

    ClearDraftListener(molo.questionreply.QuestionReply questionreply) 
    {
        reply = questionreply;
    }
}
