package molo.setting;

import android.view.View;

/**
 * OK of the field screen's question: for a friend's changed nickname it saves it; for the own
 * name still missing it only closes the question.
 */
final class PopupConfirmListener implements View.OnClickListener {
    final SettingsProfileFieldActivity activity;

    PopupConfirmListener(SettingsProfileFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
        if (!activity.isSelf) {
            activity.saveClickListener.onClick(activity.saveButton);
        }
    }
}
