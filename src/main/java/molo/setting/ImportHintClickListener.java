/*
 * Decline button of the contact-import dialog: it closes the dialog and only shows a toast saying
 * contacts were not imported, without importing anything.
 */
package molo.setting;

import android.view.View;

import molo.molo.R;

final class ImportHintClickListener implements View.OnClickListener {

    ImportHintClickListener(SettingsFriendsActivity settings_friend) {
        activity = settings_friend;
    }

    final SettingsFriendsActivity activity;

    /**
     * 不匯入手機聯絡人
     */
    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
        activity.showToast(activity.getString(R.string.contactPerson_No_Import));
    }
}
