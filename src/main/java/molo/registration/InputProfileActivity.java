/*
 * Profile step of registration, where the user enters a nickname and a password typed twice.
 * onCreate reads the country code and phone number. It then attaches text watchers, built with
 * this activity, to the name and password fields, and a listener to the next button. A result 2
 * from the screen started with request code 6 is passed on to the caller and ends this screen;
 * back reports result 3.
 */
package molo.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import molo.molo.R;
import molo.molo.baseProcActivity;
import molo.resources.AppUtils;

public class InputProfileActivity extends baseProcActivity {
	InputProfileActivity activity;
	FrameLayout rootLayout;

	EditText nameInput;
	EditText passwordInput;
	EditText passwordCheckInput;
	TextView nameLengthLabel;
	TextView passwordLengthLabel;
	Button nextButton;

	InputMethodManager inputMethodManager;

	/**
	 * Set from the intent extras; both stay null when there are none.
	 */
	String countryCode;
	String phoneNumber;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode)
		{
			// Only a result 2 for request 6 ends this screen; any other result leaves the form
			// open for another try.
			case 6:
			{
				switch ( resultCode )
				{
					case 2:
					{
						setResult(resultCode, data);
						this.finish();
						break;
					}

					default:
						break;
				}
				break;
			}

			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		activity.setResult(3);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;

		Bundle extras = this.getIntent().getExtras();
		if ( extras != null )
		{
			countryCode = extras.getString("mCountryCode");
			phoneNumber = extras.getString("mPhoneNum");
		}

		inputMethodManager = (InputMethodManager)activity.getSystemService( Context.INPUT_METHOD_SERVICE );

		rootLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.inputprofile_activity, null);
		( (TextView)rootLayout.findViewById(R.id.tv_title) ).setText(AppUtils.getStringById(R.string.title_personalDataSet));

		nameInput = (EditText)rootLayout.findViewById(R.id.et_molo_name_Input);
		nameLengthLabel = (TextView)rootLayout.findViewById(R.id.tv_NameLength);
		nameInput.addTextChangedListener( new NicknameTextWatcher( this ) );

		passwordLengthLabel = (TextView)rootLayout.findViewById(R.id.tv_PassWordLength);

		passwordInput = (EditText)rootLayout.findViewById(R.id.et_PassWord_Input);
		passwordInput.addTextChangedListener( new PasswordTextWatcher(this) );

		// Unlike the name and password fields, the repeat field gets no text watcher.
		passwordCheckInput = (EditText)rootLayout.findViewById(R.id.et_PassWord_Check);

		nextButton = (Button)rootLayout.findViewById(R.id.btn_next);
		nextButton.setOnClickListener( new ProfileNextClickListener( this ) );

		setContentView(rootLayout);
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

}
