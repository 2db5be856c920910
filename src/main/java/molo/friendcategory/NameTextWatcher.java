/*
 * Keeps the create screen's name counter in step with the name field: after each edit it shows the
 * current length out of 20, in red when the name is empty and grey otherwise.
 */
package molo.friendcategory;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;

import molo.molo.R;

final class NameTextWatcher implements TextWatcher {

    final CreateFriendCategoryActivity activity;

    NameTextWatcher(CreateFriendCategoryActivity createfriendcategoryactivity) {
        activity = createfriendcategoryactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        Resources resources = activity.activity.getResources();
        if (activity.nameInput.getText().length() <= 0) {
            activity.nameLengthView.setTextColor(resources.getColor(R.color.btn_text_red));
        } else {
            // An opaque grey given directly as an ARGB value, not read from resources.
            activity.nameLengthView.setTextColor(0xff767676);
        }
        // For example, a 7-character name shows "7/20".
        activity.nameLengthView.setText(activity.nameInput.getText().length() + "/" + 20);
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {

    }
}
