/*
 * Routes clicks on the profile settings rows by view id. btn_IDSetting opens the ID screen with
 * request code 3. The name, status and introduction rows open their editors with codes 4, 5 and 6.
 * Each of those three passes moloid, isSelf set to true and the row's shown text as originalData.
 * The ID-visibility row toggles a setting in place. Any other id matches no case and does nothing.
 */
package molo.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class ProfileItemClickListener implements View.OnClickListener {
    final SettingsProfileActivity activity;

    ProfileItemClickListener(SettingsProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_IDSetting:
                activity.activity.startActivityForResult(new Intent(activity.activity, SettingsProfileIDActivity.class), 3);
                break;

            case R.id.btn_IDShowSetting:
                // The visibility toggle works only once a public ID exists. With an empty publicID
                // the click is ignored without any message.
                if (!activity.userInfo.publicID.equals("")) {
                    if (AppHelper.isNetworkAvailable((Context) activity)) {
                        activity.startLoading();
                        // The checkbox tag holds the current state, so the opposite value is
                        // requested. For example, a tag of true sends setNotifyEnabled(false). The
                        // tag must already hold a Boolean, because unboxing a missing tag throws.
                        boolean hasShowId = (Boolean) activity.showIdCheckBox.getTag();
                        OfflineService.getDataModel().selfManager.setNotifyEnabled(!hasShowId);
                    } else {
                        Toast.makeText(activity.activity,
                                activity.getString(R.string.hint_Disconnect),
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            case R.id.btn_ChangeName:
                Intent changeNameIntent = new Intent(activity.activity, SettingsProfileFieldActivity.class)
                        .putExtra("isSelf", true)
                        .putExtra("moloid", activity.userInfo.getMoloid())
                        .putExtra("originalData", activity.changeNameButton.getText());
                activity.activity.startActivityForResult(changeNameIntent, 4);
                break;

            case R.id.btn_PersonalSign:
                Intent personalSignIntent = new Intent(activity.activity, EditStatusActivity.class)
                        .putExtra("isSelf", true)
                        .putExtra("moloid", activity.userInfo.getMoloid())
                        .putExtra("originalData", activity.personalSignButton.getText());
                activity.activity.startActivityForResult(personalSignIntent, 5);
                break;

            case R.id.btn_selfIntroduction:
                Intent selfIntroductionIntent = new Intent(activity.activity, EditSelfIntroductionActivity.class)
                        .putExtra("isSelf", true)
                        .putExtra("moloid", activity.userInfo.getMoloid())
                        .putExtra("originalData", activity.introText.getText());
                activity.activity.startActivityForResult(selfIntroductionIntent, 6);
                break;
        }
    }
}
