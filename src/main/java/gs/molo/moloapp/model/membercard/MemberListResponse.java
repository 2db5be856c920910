package gs.molo.moloapp.model.membercard;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * Handles the reply to the 80/7 member upload. Result 1 starts a sync; any other value sends an
 * empty string message.
 */
final class MemberListResponse extends PacketListener {
    final MemberManager manager;

    MemberListResponse(MemberManager manager) {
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
            manager.startSync(new StateUpdateCallback(this));
        } else {
            MemberManager.sendStringMessage("");
        }
    }
}
