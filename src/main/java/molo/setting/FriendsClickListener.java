/*
 * Handles taps on the friend settings screen. Two switches post a toggle message to the data
 * model, three buttons open other screens, and one opens the contact-import dialog. The loading
 * state is started before the switch on every tap, and the by-hand, offline and category branches
 * stop it again.
 */
package molo.setting;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;
import molo.friendcategory.FriendCategorySettingActivity;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class FriendsClickListener implements View.OnClickListener {

    FriendsClickListener(SettingsFriendsActivity settings_friend) {
        activity = settings_friend;
    }

    final SettingsFriendsActivity activity;

    /**
     * 好友設定各按鈕
     */
    @Override
    public final void onClick(View v) {
        activity.startLoading();
        switch (v.getId()) {
            case R.id.btn_AddFriend_ByHand: //開啟手機聯絡人
                activity.stopLoading();
                activity.dialog.show();
                return;
            case R.id.btn_AddFriend_Auto:   //自動加入好友
            {
                // A toggle needs the network. When offline, it ends the loading state and only
                // shows a hint, so the switch stays unchanged.
                if (!AppHelper.isNetworkAvailable(activity.activity)) {
                    activity.stopLoading();
                    activity.showToast(R.string.hint_NoInterNet);
                    return;
                }
                // The switch's tag must hold its current Boolean state and the message carries the
                // opposite, so a true tag posts 20014 with false.
                final boolean originalState = (Boolean) activity.autoAddCheck.getTag();
                Message message = MessageFactory.create(20014, !originalState);
                OfflineService.dataModel.postMessage(message);
                // 儲存該狀態 並發出該狀態改變的訊息
                break;
            }
            case R.id.btn_AllowBeAdd:   //允許被加為好友
            {
                if (!AppHelper.isNetworkAvailable(activity.activity)) {
                    activity.stopLoading();
                    activity.showToast(R.string.hint_NoInterNet);
                    return;
                }
                final boolean originalState = (Boolean) activity.allowBeAddCheck.getTag();
                Message message = MessageFactory.create(20015, !originalState);
                OfflineService.dataModel.postMessage(message);
                // 儲存該狀態 並發出該狀態改變的訊息
                break;
            }
            case R.id.btn_HideList: //隱藏清單
                activity.activity.startActivityForResult(new Intent(activity.activity, SettingsHiddenFriendActivity.class), 2);
                break;
            case R.id.btn_LockList: //鎖住清單
                // The hidden and locked list screens return under request codes 2 and 1, which
                // lets the host tell their results apart.
                activity.activity.startActivityForResult(new Intent(activity.activity, SettingsBlockFriendActivity.class), 1);
                break;
            case R.id.btn_FriendCategorySetting: //好友分類
            {
                activity.stopLoading();
                Intent intent = new Intent();
                intent.setClass(activity.activity, FriendCategorySettingActivity.class);
                activity.activity.startActivity(intent);
                break;
            }
        }
    }
}
