package molo.setting;

import android.view.View;

/**
 * Cancel of the field screen's question: a friend's nickname is left unchanged (result 3); for the
 * own name still missing it only closes the question.
 */
final class PopupCancelListener implements View.OnClickListener {
    final SettingsProfileFieldActivity activity;

    PopupCancelListener(SettingsProfileFieldActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.dialog.dismiss();
        if (!activity.isSelf) {
            activity.setResult(3);
            activity.finish();
        }
    }
}
