/*
 * Applies one page of incremental member changes from the server. Each record carries a change
 * time and a type; it is parsed, written to the database as new, and its cached icon directory is
 * deleted. The newest change time becomes the saved last member data time. Afterwards it releases
 * syncing, then either starts another round when more changes remain or rebuilds the lists and
 * reports the record count.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.os.FileUtils;

import molo.Data.Extra.AppHelper;
import molo.ser.model.VipCardMemberCopy;

final class SyncResponseHandler extends PacketListener {
    final SyncThread syncThread;

    SyncResponseHandler(SyncThread syncThread) {
        this.syncThread = syncThread;
    }

    @Override
    public final void onError(int error) {
        // On error, syncing is cleared and the round ends; the error code goes to the callback.
        syncThread.manager.syncing = false;
        syncThread.callback.onIndex(error);
    }

    @Override
    public final void onResponse(Packet packet) {
        // Starting from the saved time means the stored value never moves backwards. For example,
        // a saved time of 500 with records at 480 and 520 saves 520.
        long st = syncThread.manager.model.getTransferHelper().getLastMemberDataTime();
        packet.skip(2);
        int count = 0;
        try {
            count = packet.readInt();
            Log.d("GON", getClass().getName() + ":runSyncMember.count:" + count);
            for (int i = 0; i < count; i++) {
                VipCardMemberCopy member = new VipCardMemberCopy();
                long lst = packet.readLong();
                if (lst > st) {
                    st = lst;
                }
                // Types 1 and 2 both write the record. Records of any other type are still parsed
                // so later fields stay aligned, but they are not stored; their icon directory is
                // still deleted.
                byte type = packet.readByte();
                member.setMoloKey(packet.readString());
                member.setServiceID(packet.readInt());
                member.setIcon(packet.readLong());
                member.setName(packet.readString());
                member.setPhone(packet.readString());
                member.setEmail(packet.readString());
                member.setAddTime(packet.readLong());
                member.setState(packet.readByte() & 255);
                member.setPoint(packet.readInt());
                member.setIsNew(true);
                Log.i("GON", getClass().getName() + ":" + member);
                if (type == 1) {
                    syncThread.manager.updateMemberRecord(member);
                } else if (type == 2) {
                    syncThread.manager.updateMemberRecord(member);
                }
                AppHelper.deleteDirectory(FileUtils.getMoIconPath(member.getMoloKey()));
            }
            Log.i("GON", getClass().getName() + ":==========");
            // Saved only after every record is parsed. If a read throws, the finally block still
            // runs, but the earlier time stays saved.
            syncThread.manager.model.getTransferHelper().saveLastMemberDataTime(st);
        } finally {
            // syncing is cleared before startSync so the new SyncThread can claim it at once
            // instead of spinning.
            syncThread.manager.syncing = false;
            if (syncThread.manager.model.getTransferHelper().needSyncMember()) {
                syncThread.manager.startSync(syncThread.callback);
                Log.d("GON", getClass().getName() + ":runSyncMember.again");
            } else {
                Log.d("GON", getClass().getName() + ":requester.onDone");
                syncThread.manager.refreshLazyLists();
                // Reports only the count of this last page, not the total across all rounds.
                syncThread.callback.onValue(Integer.valueOf(count));
            }
        }
    }
}
