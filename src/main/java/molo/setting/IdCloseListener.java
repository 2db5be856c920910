package molo.setting;

import android.view.View;

/**
 * "Close" of the ID confirmation: the ID is not set.
 */
final class IdCloseListener implements View.OnClickListener {
    final SettingsProfileIDActivity activity;

    IdCloseListener(SettingsProfileIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
    }
}
