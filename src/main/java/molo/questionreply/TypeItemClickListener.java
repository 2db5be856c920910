/*
 * Opens QuestionReply for the tapped row, passing the row position as the Type extra. Because the
 * adapter lists types in QuestionReply's order, position 2 opens the form for the third type; any
 * result returns under request code 999.
 */
package molo.questionreply;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class TypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final molo.questionreply.QuestionTypeChoice choice;

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long id) {
        Intent intent = new Intent();
        intent.setClass(choice.activity, molo.questionreply.QuestionReply.class);
        intent.putExtra("Type", i);
        choice.activity.startActivityForResult(intent, 999);
    }

    TypeItemClickListener(molo.questionreply.QuestionTypeChoice questiontypechoice) 
    {
        choice = questiontypechoice;
    }
}
