/*
 * Handles the reply to the member list upload sent by MemberManager.sendMemberList, running on the
 * service's processing handler. Result 1 starts a member sync, whose outcome StateUpdateCallback
 * reports. Any other result is sent to the service as a string message, and transport errors as an
 * int message.
 */
package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.molo.OfflineService;

final class MemberListResponse extends PacketListener {
    final MemberManager manager;

    MemberListResponse(MemberManager manager) {
        // on the packet thread, after the data-time push (8,21,15) the server sends before it
        super(OfflineService.instance.procHandler);
        this.manager = manager;
    }

    @Override
    public final void onError(int error) {
        Log.e("GON", getClass().getName() + ":我收到80_7...的error:" + error);
        MemberManager.sendIntMessage(error);
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.skip(2);
        byte result = packet.readByte();
        Log.d("GON", getClass().getName() + ":我收到80_7!!:" + result);
        if (result == 1) {
            // Starting the sync is the only follow-up to a successful upload; its result, not this
            // reply, produces the service message.
            manager.startSync(new StateUpdateCallback(this));
        } else {
            MemberManager.sendStringMessage("");
        }
    }
}
