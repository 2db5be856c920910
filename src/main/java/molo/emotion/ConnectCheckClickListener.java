/*
 * Click handler that checks the connection before asking for the current emotion. When
 * disconnected, it only shows a short disconnect toast. Otherwise it posts message 18007 to the
 * data model, carrying the static emotionSn of EmotionPreDownloadActivity as read at click time.
 */
package molo.emotion;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class ConnectCheckClickListener implements View.OnClickListener {
    final EmotionPreDownloadActivity activity;

    /**
     * 會依照 Connection 呼叫可重試的方法
     */
    ConnectCheckClickListener(EmotionPreDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!OfflineService.connection.isConnected()) {
            Toast.makeText(activity.context, AppUtils.getStringById(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
        } else {
            Message msg = MessageFactory.create(18007, EmotionPreDownloadActivity.emotionSn);
            OfflineService.dataModel.postMessage(msg);
        }
    }
}
