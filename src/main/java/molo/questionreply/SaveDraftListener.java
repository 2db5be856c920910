/*
 * Saves the form's current title and content under the same preference keys that
 * QuestionReply.onCreate reads back, then finishes the form, so reopening it restores both fields.
 */
package molo.questionreply;

import android.content.DialogInterface;

import molo.Data.Extra.AppHelper;

final class SaveDraftListener implements android.content.DialogInterface.OnClickListener {
    final molo.questionreply.QuestionReply reply;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        AppHelper.savePreference(reply.activity, "MoloApp", 1, "QuestionTitle", reply.titleEdit.getText().toString(), 4);
        AppHelper.savePreference(reply.activity, "MoloApp", 1, "QuestionContent", reply.contentEdit.getText().toString(), 4);
        reply.activity.finish();
    }

    SaveDraftListener(molo.questionreply.QuestionReply questionreply) 
    {
        reply = questionreply;
    }
}
