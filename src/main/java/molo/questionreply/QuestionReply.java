/*
 * Question form for one chosen question type. onCreate inflates the panel, shows the type name
 * picked by the Type extra, attaches the title and content counters and the send listener, and
 * restores any saved draft. Leaving with text asks whether to keep a draft; both answers finish
 * the activity, one after storing the fields and the other after emptying them.
 */
package molo.questionreply;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.Data.Extra.AppHelper;
import molo.molo.R;
import molo.molo.moloActivity;

public class QuestionReply extends moloActivity {

	public QuestionReply()
	{
		typeIndex = 0;
	}

	@Override
	public void onBackPressed()
	{
		// Text in either field is enough to prompt. With both fields empty, the activity closes
		// through the normal back handling and the draft is left untouched.
		if(!titleEdit.getText().toString().equals("") || !contentEdit.getText().toString().equals(""))
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.ask_Save_Draft));
			// The positive button carries the "no" label and clears the draft, while the negative
			// button carries "yes" and saves it.
			builder.setPositiveButton(getString(R.string.no), new ClearDraftListener(this));
			builder.setNegativeButton(getString(R.string.yes), new SaveDraftListener(this));
			builder.show();
		} else
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle bundle)
	{
		activity = this;
		super.onCreate(bundle);
		typeNames = (new String[] {
			getString(R.string.function), getString(R.string.about_Game), getString(R.string.chest), getString(R.string.title_Other)
        });
		panel = (LinearLayout)getLayoutInflater().inflate(R.layout.question_reply_panel, null);
		typeNameView = (TextView)panel.findViewById(R.id.tv_TypeName);
		titleCountView = (TextView)panel.findViewById(R.id.tv_Title_CountWords);
		contentCountView = (TextView)panel.findViewById(R.id.tv_Content_CountWords);
		titleEdit = (EditText)panel.findViewById(R.id.et_Title);
		contentEdit = (EditText)panel.findViewById(R.id.et_Content);
		sendButton = (Button)panel.findViewById(R.id.btn_Send);
		// The value indexes the four names above, so it must be between 0 and 3. A missing extras
		// bundle or a larger index throws, and a missing key gives 0.
		typeIndex = getIntent().getExtras().getInt("Type");
		typeNameView.setText(typeNames[typeIndex]);
		titleEdit.addTextChangedListener(new TitleWatcher(this));
		contentEdit.addTextChangedListener(new ContentWatcher(this));
		// Restoring after the watchers are attached means setText also refreshes both counters for
		// the restored text.
		String savedTitle = (String)AppHelper.loadPreference(this, "MoloApp", 1, "QuestionTitle", "", 4);
		String savedContent = (String)AppHelper.loadPreference(this, "MoloApp", 1, "QuestionContent", "", 4);
		if(!savedTitle.equals(""))
		{
			titleEdit.setText(savedTitle);
		}
		if(!savedContent.equals(""))
		{
			contentEdit.setText(savedContent);
		}
		sendButton.setOnClickListener(new SendClickListener(this));
		setView(panel);
	}

	Activity activity;
	public String typeNames[];
	int typeIndex;
	LinearLayout panel;
	TextView typeNameView;
	TextView titleCountView;
	TextView contentCountView;
	EditText titleEdit;
	EditText contentEdit;
	Button sendButton;
}
