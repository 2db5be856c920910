/*
 * Keeps the public-ID screen in step with the ID field after each edit. A non-empty field enables
 * submit, shows the clear image and greys the counter. An empty field disables submit, hides the
 * clear image and turns the counter orange. The counter shows the length over 20, for example
 * "7/20".
 */
package molo.setting;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import molo.molo.R;

final class IdTextWatcher implements TextWatcher {
    final SettingsProfileIDActivity activity;

    IdTextWatcher(SettingsProfileIDActivity activity) {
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
        if(activity.idInput.getText().length() > 0) {
            activity.nameLengthView.setTextColor(0xFF767676);
            activity.submitButton.setEnabled(true);
            activity.clearImage.setVisibility(View.VISIBLE);
        }
        else {
            activity.nameLengthView.setTextColor(0xFFE28023);
            activity.submitButton.setEnabled(false);
            activity.clearImage.setVisibility(View.GONE);
        }
        activity.nameLengthView.setText(activity.idInput.getText().length() + "/20");
        // Once the text differs from the ID last stored for confirmation, the shown status no
        // longer applies. The field background and the status view are therefore reset.
        if (!activity.pendingId.equals(
                activity.idInput.getText().toString())) {
            activity.idInputLayout.setBackgroundResource(R.drawable.et_public_search_gray);
            activity.statusView.setVisibility(View.INVISIBLE);
        }
    }
}
