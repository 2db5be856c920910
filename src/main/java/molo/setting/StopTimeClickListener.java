/*
 * Turns the pause option picked in the notification dialog into an absolute resume time in
 * milliseconds, then posts it as a string under code 20003.
 */
package molo.setting;

import android.content.DialogInterface;
import android.os.Message;

import java.util.Date;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;

/**
 * 設定暫停推波時間
 */
final class StopTimeClickListener implements DialogInterface.OnClickListener {

    final int stopTimeIndex;
    final NotificationClickListener parent;

    StopTimeClickListener(NotificationClickListener parentListener, int i) {
        parent = parentListener;
        stopTimeIndex = i;
    }

    @Override
    public final void onClick(DialogInterface arg0, int which) {
        long time = 0;
        Date nowTime;
        // Adding the offset maps the list position to a fixed option. 0 sends time 0, 1 sends now
        // plus 3,600,000 ms (one hour), and 2 sends the next 08:00 local time.
        switch (which + stopTimeIndex) {
            case 1:
                nowTime = new Date();
                time = nowTime.getTime() + 3600000;
                break;
            case 2:
                nowTime = new Date();
                // Builds today at 08:00:00 local time, and if that has already passed, adds a day
                // of 86,400,000 ms. So at 09:30 the result is 08:00 tomorrow, and at 07:00 it is
                // 08:00 today.
                Date app = new Date(nowTime.getYear(), nowTime.getMonth(), nowTime.getDate(), 8, 0, 0);
                time = app.getTime();
                if (app.before(nowTime)) {
                    time += 86400000;
                }
                break;
        }
        parent.activity.startLoading();
        Message message = MessageFactory.create(20003, String.valueOf(time));
        OfflineService.dataModel.postMessage(message);
    }
}
