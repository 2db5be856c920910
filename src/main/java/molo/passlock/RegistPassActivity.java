/*
 * Builds the form from registpass_activity and hands OK taps to savePass through
 * PassSaveClickListener; only a valid entry is stored, after which the screen finishes with
 * RESULT_OK.
 */
package molo.passlock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gs.molo.moloapp.model.SelfManager;
import molo.molo.R;
import molo.molo.baseActivity;

/**
 * Sets or resets the screen-lock pass code from the account settings: typed twice, then stored
 * through SelfManager.
 */
public class RegistPassActivity extends baseActivity {

	EditText passInput;
	EditText passCheckInput;
	TextView hintLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View rootLayout = getLayoutInflater().inflate(R.layout.registpass_activity, null);
		((TextView) rootLayout.findViewById(R.id.tv_title)).setText(R.string.title_SetPassword);
		passInput = (EditText) rootLayout.findViewById(R.id.et_pass_input);
		passCheckInput = (EditText) rootLayout.findViewById(R.id.et_pass_check);
		hintLabel = (TextView) rootLayout.findViewById(R.id.tv_pass_hint);
		Button okButton = (Button) rootLayout.findViewById(R.id.btn_pass_ok);
		okButton.setOnClickListener(new PassSaveClickListener(this));
		setContentView(rootLayout);
	}

	/**
	 * Emptiness is tested first, then equality, so an empty second field alone gives the mismatch
	 * hint. Example: "1234" and "1243" show the mismatch hint and store nothing.
	 */
	final void savePass() {
		String pass = passInput.getText().toString();
		if (pass.length() == 0) {
			hintLabel.setText(R.string.hint_passwdNotNull);
		} else if (!pass.equals(passCheckInput.getText().toString())) {
			hintLabel.setText(R.string.hint_passwdNotMatch);
		} else {
			// The code is stored before the result is set, so the caller sees RESULT_OK only after
			// a save.
			SelfManager.setScreenLockPassword(pass);
			setResult(RESULT_OK);
			finish();
		}
	}
}
