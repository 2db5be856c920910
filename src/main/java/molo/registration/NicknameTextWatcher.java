/*
 * Keeps the nickname counter label in step with the nickname field, showing the current length
 * against 20. The label turns the red button color when the field is empty.
 */
package molo.registration;

import android.text.Editable;
import android.text.TextWatcher;

import molo.molo.R;

final class NicknameTextWatcher
implements TextWatcher {

	private final InputProfileActivity activity;

	NicknameTextWatcher(InputProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void afterTextChanged(Editable s){
		// The field is read directly rather than the Editable argument; both hold the same text
		// after a change.
		if(activity.nameInput.getText().length() <= 0)
			activity.nameLengthLabel.setTextColor(activity.getResources().getColor(R.color.btn_new_red_color_normal));
		else
			activity.nameLengthLabel.setTextColor(activity.getResources().getColor(R.color.chat_text_color));
		// For example, typing "Amy" shows "3/20"; the limit shown is fixed text, not taken from
		// the field.
		activity.nameLengthLabel.setText(activity.nameInput.getText().length() + "/20");
	}   // public void afterTextChanged(Editable)

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after){
		// DO NOTHING
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count){
		// DO NOTHING
	}

}   // class NicknameTextWatcher
