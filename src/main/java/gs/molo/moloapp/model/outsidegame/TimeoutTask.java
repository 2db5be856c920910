/*
 * Runs once on the handler after OutsideGameManager.start finds no cached guid/OTP pair. If the
 * manager's responded flag is still false when it runs, it reports a timeout as error MAJ0501 plus
 * message 15026; otherwise it does nothing.
 */
package gs.molo.moloapp.model.outsidegame;

import android.content.Intent;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;
import molo.ui.MoloUtils;

/**
 * TimeoutTask Class
 *
 *
 */
final class TimeoutTask implements Runnable {
    final OutsideGameManager manager;

    TimeoutTask(OutsideGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (!this.manager.responded) {
            Intent intent = new Intent();
            intent.setAction("moLoAppGuidOtpError");
            intent.putExtra("error", MoloUtils.encodeText("MAJ0501"));
            OfflineService.instance.sendBroadcast(intent);
            DataManager.dispatchToService(MessageFactory.create(15026));
        }
    }

}
