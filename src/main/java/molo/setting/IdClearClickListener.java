package molo.setting;

import android.view.View;

/**
 * The clear icon of the ID field: empties the input (the text watcher then hides the icon).
 */
final class IdClearClickListener implements View.OnClickListener {
    final SettingsProfileIDActivity activity;

    IdClearClickListener(SettingsProfileIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.idInput.setText("");
    }
}
