/*
 * Confirm button of the contact-import dialog: it closes the dialog first and then starts
 * importing the phone's contacts through SettingsFriendsActivity.
 */
package molo.setting;

import android.view.View;

final class ImportConfirmClickListener implements View.OnClickListener {

    ImportConfirmClickListener(SettingsFriendsActivity settings_friend) {
        activity = settings_friend;
    }

    final SettingsFriendsActivity activity;

    /**
     * 匯入手機聯絡人
     */
    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
        SettingsFriendsActivity.startContactImport(activity);
    }
}
