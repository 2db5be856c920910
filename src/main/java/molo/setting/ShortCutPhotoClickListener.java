/*
 * Fills itemLabels with the shortcut icon choices and shows them. Take photo and album are always
 * offered. Delete is added only when loadPersonAvatar finds an avatar for the signed-in user.
 * Positions 0, 1 and 2 match the cases in ShortCutPhotoDialogListener.
 */
package molo.setting;

import android.view.View;

import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;

final class ShortCutPhotoClickListener implements View.OnClickListener {
    final CreateShortCutActivity activity;

    ShortCutPhotoClickListener(CreateShortCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (MoloUtils.loadPersonAvatar(OfflineService.getDataModel().selfManager.getUserInfo().getMoloid()) != null) {
            activity.itemLabels = new String[]{
                    activity.getString(R.string.talking_Photo),
                    activity.getString(R.string.select_From_Album2),
                    activity.getString(R.string.delete_Use_Img)};
        }
        else {
            activity.itemLabels = new String[]{
                    activity.getString(R.string.talking_Photo),
                    activity.getString(R.string.select_From_Album2)};
        }
        activity.showIconChoices();
    }
}
