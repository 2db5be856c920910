/*
 * Click handler that posts message 18010 to the data model, carrying the static emotionSn of
 * EmotionPreDownloadActivity. It reads no view state and does not check the connection first.
 */
package molo.emotion;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

final class SendMessageClickListener implements View.OnClickListener {
    final EmotionPreDownloadActivity activity;

    SendMessageClickListener(EmotionPreDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Message msg = MessageFactory.create(18010, EmotionPreDownloadActivity.emotionSn);
        OfflineService.dataModel.postMessage(msg);
    }
}
