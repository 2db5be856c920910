/*
 * Runnable that posts message 18011, with no argument, to the data model each time it runs, so it
 * can be handed to a handler to post that message later.
 */
package molo.emotion;

import android.os.Message;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * 發送更新狀態的 Runnable Class
 */
final class SendRefreshRunnable implements Runnable {
    final EmotionStoreActivity activity;

    SendRefreshRunnable(EmotionStoreActivity activity) {
        this.activity = activity;
    }

    /**
     * 真正要發送的動作
     */
    @Override
    public final void run() {
        Message msg = MessageFactory.create(18011);
        OfflineService.dataModel.postMessage(msg);
    }
}
