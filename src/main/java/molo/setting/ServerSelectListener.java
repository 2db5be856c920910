/*
 * Handles a pick in a list dialog owned by NotificationClickListener. It starts loading on that
 * owner's activity and posts message 20011 with the picked index as a string. For example, the
 * third item sends "2".
 */
package molo.setting;

import android.content.DialogInterface;
import android.os.Message;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;

final class ServerSelectListener implements DialogInterface.OnClickListener {
    final NotificationClickListener owner;

    ServerSelectListener(NotificationClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.startLoading();
        Message message = MessageFactory.create(20011, String.valueOf(which));
        OfflineService.dataModel.postMessage(message);
    }
}
