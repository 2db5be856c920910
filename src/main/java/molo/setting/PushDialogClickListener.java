/*
 * Sends the option picked in the screen-on reminder dialog. After the loading state is started on
 * the notification screen, the option's position in the list is posted as a string under message
 * code 20010.
 */
package molo.setting;

import android.content.DialogInterface;
import android.os.Message;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;

/**
 * 當螢幕開啟時顯示訊息提醒
 */
final class PushDialogClickListener implements DialogInterface.OnClickListener {

    final NotificationClickListener parent;

    PushDialogClickListener(NotificationClickListener parentListener) {
        parent = parentListener;
    }

    @Override
    public final void onClick(DialogInterface arg0, int which) {
        parent.activity.startLoading();
        Message message = MessageFactory.create(20010, String.valueOf(which));
        OfflineService.dataModel.postMessage(message);
    }
}
