/*
 * Handles the reply to the 15/1 packet that OutsideGameManager.sendRequest sends, resending on
 * error through the manager's shared retryCount and maxRetries. A non-empty token is broadcast
 * together with the user's key, name and service id, restricted to receivers holding
 * GAME_API_PERMISSION. An empty token, or running out of retries, produces an unrestricted error
 * broadcast instead. Each final outcome also dispatches message 15026.
 */
package gs.molo.moloapp.model.outsidegame;

import android.content.Intent;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;
import molo.ui.MoloUtils;

//<editor-fold defaultstate="collapsed" desc="(GameApiCallback)PacketListener class implementation">
final class GameApiCallback extends PacketListener {
    final OutsideGameManager manager;

    GameApiCallback(OutsideGameManager manager) {
        this.manager = manager;
    }

    @Override
    public void onError(int errorCode) {
        Log.i("GON", this.getClass().getName() + ":我收到15_1...的error:" + errorCode);
        // With maxRetries at 3, errors one to three each resend the request. The fourth error
        // resets the count to 0 and broadcasts TimeOut, so the next request starts counting
        // afresh.
        this.manager.retryCount = this.manager.retryCount + 1;
        if (this.manager.retryCount <= this.manager.maxRetries) {
            this.manager.sendRequest();
        } else {
            this.manager.retryCount = 0;
            Intent intent = new Intent();
            intent.setAction("MoloAppGameApi");
            intent.putExtra("error", MoloUtils.encodeText("TimeOut"));
            OfflineService.instance.sendBroadcast(intent);
            DataManager.dispatchToService(MessageFactory.create(15026));
        }

    }

    @Override
    public void onResponse(Packet packet) {
        // Any response ends the current retry run, so a later error counts from zero again.
        this.manager.retryCount = 0;
        packet.seek(2);
        String token = packet.readString();
        Log.i("GON", this.getClass().getName() + ":我收到15_1!!:" + token);
        if (!"".equals(token)) {
            Intent intent = new Intent();
            intent.setAction("MoloAppGameApi");
            intent.putExtra("Token", MoloUtils.encodeText(token));
            intent.putExtra("moloKey", MoloUtils.encodeText(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey()));
            intent.putExtra("name", MoloUtils.encodeText(OfflineService.dataModel.selfManager.getUserInfo().getName()));
            intent.putExtra("serviceID", MoloUtils.encodeText(OfflineService.dataModel.selfManager.getUserInfo().getSerivceID() + ""));
            OfflineService.instance.sendBroadcast(intent, OutsideGameManager.GAME_API_PERMISSION);
        } else {
            Intent errorIntent = new Intent();
            errorIntent.setAction("MoloAppGameApi");
            errorIntent.putExtra("error", MoloUtils.encodeText(""));
            OfflineService.instance.sendBroadcast(errorIntent);
        }

        DataManager.dispatchToService(MessageFactory.create(15026));
    }
}
//</editor-fold>
