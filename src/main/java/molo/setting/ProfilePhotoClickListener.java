/*
 * Builds the avatar picker choices and then shows them. Take photo and pick from album are always
 * offered. Delete is added only when loadPersonAvatar returns an avatar for the signed-in user.
 * This order fixes the indices 0, 1 and 2 that ProfilePhotoDialogListener switches on.
 */
package molo.setting;

import android.view.View;

import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;

final class ProfilePhotoClickListener implements View.OnClickListener {
    final SettingsProfileActivity activity;

    ProfilePhotoClickListener(SettingsProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (MoloUtils.loadPersonAvatar(OfflineService.getDataModel().selfManager.getUserInfo().getMoloid()) != null) {
            activity.pickerOptions = new String[]{
                    activity.getString(R.string.talking_Photo),
                    activity.getString(R.string.select_From_Album2),
                    activity.getString(R.string.delete_Use_Img)};
        }
        else {
            activity.pickerOptions = new String[]{
                    activity.getString(R.string.talking_Photo),
                    activity.getString(R.string.select_From_Album2)};
        }
        activity.showAvatarPicker();
    }
}
