/*
 * Runs one sync round on its own thread. It waits until it can claim the manager's syncing flag,
 * then announces the start to the service. If changes are needed, it sends a request for changes
 * since the last saved member data time, which SyncResponseHandler handles. Otherwise it releases
 * the flag, rebuilds the lists and reports zero.
 */
package gs.molo.moloapp.model.membercard;

import android.os.Message;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.model.DataManager;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class SyncThread implements Runnable {
    final MemberManager manager;
    final DataCallback callback;

    SyncThread(MemberManager manager, DataCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        while (true) {
            // The check and the set happen under the manager's monitor, so two threads cannot both
            // claim the flag.
            synchronized (manager) {
                if (!manager.syncing) {
                    manager.syncing = true;
                    break;
                }
            }
            try {
                // Polls every 50 ms until the running round clears the flag. An interrupt is only
                // printed, and waiting continues.
                Thread.sleep(50L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // syncing, taken above, is cleared by the response handler on reply or error, or below
        // when nothing needs syncing.
        Message m = new Message();
        m.what = 19228;
        DataManager.dispatchToService(m);
        if (this.manager.model.getTransferHelper().needSyncMember()) {
            // This is the same saved time that SyncResponseHandler compares against and advances.
            long st = this.manager.model.getTransferHelper().getLastMemberDataTime();

            Packet packet = new Packet();
            packet.writeByte(80);
            packet.writeByte(28);
            packet.writeLong(st);
            packet.writeInt(100);
            Log.d("GON", getClass().getName() + ":runSyncMember");
            PacketSender.send(packet, new SyncResponseHandler(this), 10000);
        } else {
            this.manager.syncing = false;
            this.manager.refreshLazyLists();
            // Zero here means no records were applied in this round.
            callback.onValue(Integer.valueOf(0));
        }
    }
}
