package molo.passlock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import gs.molo.moloapp.model.DataManager;
import molo.molo.R;
import molo.molo.baseActivity;

/**
 * Screen lock: opened on resume while a pass code is stored (DataManager.lastError). The right
 * code closes it with a result, which the caller takes as passed.
 */
public class InputPassActivtiy extends baseActivity {

	EditText passInput;
	TextView hintLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		View rootLayout = getLayoutInflater().inflate(R.layout.inputpass_activity, null);
		passInput = (EditText) rootLayout.findViewById(R.id.et_pass_input);
		hintLabel = (TextView) rootLayout.findViewById(R.id.tv_pass_hint);
		Button okButton = (Button) rootLayout.findViewById(R.id.btn_pass_ok);
		okButton.setOnClickListener(new PassCheckClickListener(this));
		setContentView(rootLayout);
	}

	final void checkPass() {
		if (passInput.getText().toString().equals(DataManager.lastError)) {
			setResult(RESULT_OK);
			finish();
		} else {
			passInput.setText("");
			hintLabel.setText(R.string.hint_passLockError);
		}
	}

	@Override
	public void onBackPressed() {
		// Any result counts as passed, so Back leaves the app instead of closing the lock.
		moveTaskToBack(true);
	}
}
