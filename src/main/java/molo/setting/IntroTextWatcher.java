/*
 * Updates the introduction counter after every edit. It shows the length over 100, for example
 * "42/100", in red when the field is empty and in grey otherwise.
 */
package molo.setting;

import android.text.Editable;
import android.text.TextWatcher;

import molo.molo.R;

final class IntroTextWatcher implements TextWatcher {
    final EditSelfIntroductionActivity activity;

    IntroTextWatcher(EditSelfIntroductionActivity activity) {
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
        // length() is never negative, so this branch matches only an empty field.
        if (activity.nameInput.getText().length() <= 0) {
            activity.nameLengthView.setTextColor(activity.getResources().getColor(R.color.tv_errorOccur_red));
        }
        else {
            activity.nameLengthView.setTextColor(0xFF767676);
        }
        activity.nameLengthView.setText(activity.nameInput.getText().length() + "/100");
    }
}
