/*
 * Row holder kept in the view tag by QuestionTypeAdapter, so a recycled row reuses its name
 * TextView instead of looking it up again.
 */
package molo.questionreply;

import android.widget.TextView;

final class TypeViewHolder {
    final molo.questionreply.QuestionTypeAdapter adapter;
    TextView nameView;

    TypeViewHolder(molo.questionreply.QuestionTypeAdapter questiontypeadapter) 
    {
        adapter = questiontypeadapter;
    }
}
