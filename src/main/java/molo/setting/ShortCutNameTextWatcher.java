/*
 * Refreshes the shortcut name counter after each edit, showing the field's length over 9, for
 * example "4/9". The other two callbacks do nothing. Only the count is shown; the length is not
 * limited here.
 */
package molo.setting;

import android.text.Editable;
import android.text.TextWatcher;

final class ShortCutNameTextWatcher implements TextWatcher {
    final CreateShortCutActivity activity;

    ShortCutNameTextWatcher(CreateShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        activity.nameCountView.setText(activity.nameInput.getText().length() + "/9");
    }
}
