/*
 * Keeps the question form's content counter in step with the body text, showing the current length
 * out of 300 after every edit.
 */
package molo.questionreply;

import android.text.Editable;
import android.text.TextWatcher;

final class ContentWatcher implements TextWatcher {
    final molo.questionreply.QuestionReply reply;

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int j, int k) {
        
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int j, int k) {
        
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only a length of exactly 300 turns the counter red, and every other length stays grey.
        // For example, 299 shows grey 299/300 and 300 shows red 300/300.
        if(editable.length() == 300)
            reply.contentCountView.setTextColor(0xffff0000);
        else
            reply.contentCountView.setTextColor(0xff767676);
        reply.contentCountView.setText((new StringBuilder()).append(editable.length()).append("/300").toString());
    }

    ContentWatcher(molo.questionreply.QuestionReply questionreply) 
    {
        reply = questionreply;
    }
}
