/*
 * Creates the shortcut from CreateShortCutActivity when the name field has text. With an empty
 * field it instead shows an alert in the activity's shared dialog. That alert's confirm action,
 * ShortCutNameRetryListener, then creates the shortcut with an empty name.
 */
package molo.setting;

import android.view.View;

import molo.gui.utils.AlertPopup;
import molo.molo.R;
import molo.resources.AppUtils;

final class ShortCutNameClickListener implements View.OnClickListener {
    final CreateShortCutActivity activity;

    ShortCutNameClickListener(CreateShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.nameInput.getText().length() > 0) {
            activity.createShortcut(
                    activity.nameInput.getText().toString());
        }
        else {
            AlertPopup addEmailPopup = new AlertPopup(activity, activity);
            addEmailPopup.setMessageText(AppUtils.getStringById(R.string.create_error));
            addEmailPopup.setConfirmListener(new ShortCutNameRetryListener(this));
            activity.dialog.setContentView(addEmailPopup.getPanel());
            activity.dialog.show();
        }
    }
}
