/*
 * Handles the notification settings buttons. On/off switches start the loading state, read their
 * image's Boolean tag and post the opposite state under their message code. The two ringtone
 * buttons post a bare message code. Three buttons open a choice dialog whose own listener posts
 * the message once an option is picked; those dialog listeners are built with this object and
 * reach the activity through it.
 */
package molo.setting;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;
import molo.molo.R;

final class NotificationClickListener implements View.OnClickListener {

    NotificationClickListener(SettingsNotificationsActivity settingsNotificationsActivity) {
        activity = settingsNotificationsActivity;
    }

    final SettingsNotificationsActivity activity;

    /**
     * 通知設定各按鈕
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_remind_used: {      // 開關提醒訊息是否啟用
                activity.startLoading();
                // All switches here follow the same toggle pattern, where a tag of true posts
                // false. The tag must be a non-null Boolean.
                final boolean originalState = (Boolean) activity.remindUsedImage.getTag();
                Message message = MessageFactory.create(20002, !originalState);
                OfflineService.dataModel.postMessage(message);
                break;
            }
            case R.id.btn_remind_stop: {
                //暫停接收訊息
                final int stopTimeOffset;
                final String[] stopTimeOptions;
                // The option list depends on the button text. Unless the text reads restart, a
                // restart entry is put first and the offset is 0. When it does read restart, that
                // entry is left out and offset 1 shifts each index up by one, so
                // StopTimeClickListener gets the same values for the two time options in both
                // cases.
                if (!activity.remindStopButton.getText().toString().equals(activity.getString(R.string.restart))) {
                    stopTimeOffset = 0;
                    stopTimeOptions = new String[] {activity.getString(R.string.restart), activity.getString(R.string.stop_Time), activity.getString(R.string.stop_Time2)};
                } else {
                    stopTimeOffset = 1; // 原文是繼續接收訊息
                    stopTimeOptions = new String[] {activity.getString(R.string.stop_Time), activity.getString(R.string.stop_Time2)};
                }
                activity.showChoiceDialog(stopTimeOptions, new StopTimeClickListener(this, stopTimeOffset));
                break;
            }
            case R.id.btn_remind_ringing: {
                // 提醒鈴聲
                Message message = MessageFactory.create(20004);
                OfflineService.dataModel.postMessage(message);
                break;
            }
            case R.id.btn_voipremind_ringing: {
                // 通話鈴聲
                Message message = MessageFactory.create(20006);
                OfflineService.dataModel.postMessage(message);
                break;
            }
            case R.id.btn_remind_ring: { // 開關提醒訊息是否有聲音
                activity.startLoading();
                final boolean originalState = (Boolean) activity.remindRingImage.getTag();
                Message message = MessageFactory.create(20009, !originalState);
                OfflineService.dataModel.postMessage(message);
                break;
            }
            case R.id.btn_remind_shake: { // 開關提醒訊息是否有震動
                activity.startLoading();
                final boolean originalState = (Boolean) activity.remindShakeImage.getTag();
                Message message = MessageFactory.create(20008, !originalState);
                OfflineService.dataModel.postMessage(message);
                break;
            }
            case R.id.btn_pushdialog_screenon: {
                //當螢幕開啟時顯示訊息提醒
                activity.showChoiceDialog(activity.hintOptions, new PushDialogClickListener(this));
                break;
            }
            case R.id.btn_pushdialog_screenoff: {
                // 當螢幕關閉時顯示訊息提醒
                activity.showChoiceDialog(activity.hintOptions, new ServerSelectListener(this));
                break;
            }
            case R.id.btn_display_msgcontent: {
                activity.startLoading();
                final boolean originalState = (Boolean) activity.msgContentImage.getTag();
                Message message = MessageFactory.create(20012, !originalState);
                OfflineService.dataModel.postMessage(message);
                break;
            }
        }
    }
}
