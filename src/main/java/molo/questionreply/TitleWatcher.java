/*
 * Updates the question form's title counter after every edit, showing the current length out of
 * 30.
 */
package molo.questionreply;

import android.text.Editable;
import android.text.TextWatcher;

final class TitleWatcher implements TextWatcher {
    final molo.questionreply.QuestionReply reply;

    @Override
    public final void beforeTextChanged(CharSequence s, int i, int j, int k) {
        
    }

    @Override
    public final void onTextChanged(CharSequence s, int i, int j, int k) {
        
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Only a length of exactly 30 turns the counter red. For example, 29 shows grey 29/30 and
        // 30 shows red 30/30.
        if(editable.length() == 30)
            reply.titleCountView.setTextColor(0xffff0000);
        else
            reply.titleCountView.setTextColor(0xff767676);
        reply.titleCountView.setText((new StringBuilder()).append(editable.length()).append("/30").toString());
    }


    TitleWatcher(molo.questionreply.QuestionReply questionreply) 
    {
        reply = questionreply;
    }
}
