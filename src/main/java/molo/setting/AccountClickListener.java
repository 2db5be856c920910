/*
 * Routes taps on the account settings screen to their actions. Most buttons open a sub-screen with
 * startActivityForResult, each under its own request code, while the pattern-lock and public-ID
 * switches act in place. The listener keeps only the owning SettingsAccountActivity and reads its
 * userInfo and the Boolean tags of its check views, so those must be set before any tap.
 */
package molo.setting;

import android.content.Intent;
import android.view.View;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.passlock.RegistPassActivity;

final class AccountClickListener implements View.OnClickListener {

    AccountClickListener(SettingsAccountActivity account_main) {
        activity = account_main;
    }

    final SettingsAccountActivity activity;

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_SetEmailAccount:
                // The email screen is told isSelf=true and gets the user's moloid and the current
                // email as originalData; its answer comes back to the hosting activity under
                // request code 1.
                Intent intentUserEmail = new Intent().setClass(activity.activity, EditEmailActivity.class).putExtra("isSelf", true).putExtra("moloid", activity.userInfo.getMoloid()).putExtra("originalData", activity.userInfo.email);
                activity.activity.startActivityForResult(intentUserEmail, 1);
                break;
            case R.id.btn_ResetPassword:
                activity.activity.startActivityForResult(new Intent().setClass(activity.activity, SettingsProfilePasswordActivity.class), 2);
                break;
            case R.id.btn_ImagePassword:
                //打開圖形鎖功能
                if ((Boolean) activity.imagePasswordCheck.getTag()) {
                    activity.setImagePasswordState(false);
                    AppHelper.savePreference(activity.activity, "MoloApp", 1, "SCREEN_LOCK_PASSWORD", "", 4); // 儲存圖形密碼
                    OfflineService.getDataModel().selfManager.setScreenLockPassword("");
                } else {
                    Intent intent = new Intent();
                    intent.setClass(activity.activity, RegistPassActivity.class);
                    // When the lock is off, turning it on goes through the pattern setup screen.
                    // This uses request code 3, the same code as the reset button below, so the
                    // result alone can't tell which button started it.
                    activity.activity.startActivityForResult(intent, 3);
                }
                break;
            case R.id.btn_ResetImagePassword:
                //重設圖形鎖
                Intent intent = new Intent();
                intent.setClass(activity.activity, RegistPassActivity.class);
                activity.activity.startActivityForResult(intent, 3);
                break;
            case R.id.btn_IDSetting:
                Intent settingIDIntent = new Intent();
                settingIDIntent.setClass(activity.activity, SettingsProfileIDActivity.class);
                activity.activity.startActivityForResult(settingIDIntent, 4);
                break;
            case R.id.btn_IDShowSetting:
                // Does nothing when no public ID is set. Otherwise it needs a network connection,
                // shows the loading state and sends the inverse of the showIdCheck tag, so a true
                // tag sends false.
                if (!activity.userInfo.publicID.equals("")) {
                    //打開或關閉念念號
                    if (!AppHelper.isNetworkAvailable(activity)) {
                        activity.showToast(activity.getString(R.string.hint_Disconnect12));
                    } else {
                        activity.startLoading();
                        boolean hasPublicId = (Boolean) activity.showIdCheck.getTag();
                        OfflineService.getDataModel().selfManager.setNotifyEnabled(!hasPublicId);
                    }
                }
                break;
        }
    }
}
