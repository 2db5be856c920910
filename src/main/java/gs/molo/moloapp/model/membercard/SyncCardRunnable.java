package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

/**
 * Runs one sync round on its own thread. It polls syncInProgress every 50 ms until the flag is
 * clear, then sets it so that other rounds wait. If needSyncCard reports work, it sends 80, 27
 * with the stored last card data time and the int 100, and SyncCardResponse handles the reply and
 * clears the flag. If there is no work, it clears the flag itself and reports a count of 0.
 */
final class SyncCardRunnable implements Runnable {
    final CardListManager owner;
    final DataCallback callback;

    SyncCardRunnable(CardListManager owner, DataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Log.i("GON", this.getClass().getName() + ":trySyncCard:");

        // Wait until a running sync has finished
        while (this.owner.syncInProgress) {
            try {
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                // An interrupt is logged and waiting goes on, so the loop ends only once the flag
                // is clear.
                e.printStackTrace();
            }
        }

        this.owner.syncInProgress = true;
        // Read before the check, and this is the time sent in the request. The log line reads the
        // helper values again.
        long lastTime = this.owner.appModel.getTransferHelper().getLastCardDataTime();
        Log.i("GON", this.getClass().getName() + ":goSyncCard:" + this.owner.appModel.getTransferHelper().getLastCardDataTime() + ":" + this.owner.appModel.getTransferHelper().getServerSyncCardTime());
        if (this.owner.appModel.getTransferHelper().needSyncCard()) {
            Packet packet = new Packet();
            packet.writeByte(80);
            packet.writeByte(27);
            packet.writeLong(lastTime);
            packet.writeInt(100);
            Log.i("GON", this.getClass().getName() + ":runSyncCard呼80_27!!:" + lastTime);
            PacketSender.send(packet, new SyncCardResponse(this), 10000);
        } else {
            this.owner.syncInProgress = false;
            // A count of 0 tells CardEventNotifier, SqlLoadCallback or CardStateCallback that
            // nothing changed.
            this.callback.onValue(Integer.valueOf(0));
        }
    }
}
