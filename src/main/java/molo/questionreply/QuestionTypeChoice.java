/*
 * Screen that lists the question types through QuestionTypeAdapter. A tap on a row starts
 * QuestionReply for that type through TypeItemClickListener, which reaches this screen via its
 * activity field.
 */
package molo.questionreply;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import molo.molo.R;
import molo.molo.moloActivity;

public class QuestionTypeChoice extends moloActivity {

	public QuestionTypeChoice()
	{
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		activity = this;
		super.onCreate(bundle);
		setView(getLayoutInflater().inflate(R.layout.question_typechoice_panel, null));
		listView = (ListView)findViewById(R.id.lv_TypeList);
		adapter = new QuestionTypeAdapter(this);
		listView.setOnItemClickListener(new TypeItemClickListener(this));
		listView.setAdapter(adapter);
	}

	Activity activity;
	ListView listView;
	QuestionTypeAdapter adapter;
}
