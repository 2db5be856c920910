package molo.registration;

import android.text.Editable;
import android.text.TextWatcher;

final class PasswordTextWatcher
implements TextWatcher {

	private final InputProfileActivity activity;

	PasswordTextWatcher(InputProfileActivity activity){
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s){
		// Opaque ARGB colours, one for an empty field and another once text exists.
		if(activity.passwordInput.getText().length() <= 0)
			activity.passwordLengthLabel.setTextColor(0xFFE28023);
		else
			activity.passwordLengthLabel.setTextColor(0xFF767676);
		// Shows the length against 20, e.g. "8/20". This watcher never limits the input itself.
		activity.passwordLengthLabel.setText(activity.passwordInput.getText().length() + "/20");
	}   // public void afterTextChanged(Editable)

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after){
		// DO NOTHING
	}   // public void beforeTextChanged(CharSequence, int, int, int)

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count){
		// DO NOTHING

	}   // public void onTextChanged(CharSequence, int, int, int)

}   // class PasswordTextWatcher
