/*
 * Delivers a 9, 5, 4 lookup result to a DataCallback. A transport error's status goes to onIndex,
 * result 0 to onText, and result 1 to onValue with the shared player object after its service id,
 * key and name are updated.
 */
package molo.friend;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class MembershipCallback extends PacketListener {
    final FriendManager manager;
    final DataCallback callback;

    MembershipCallback(FriendManager manager, Handler handler, DataCallback callback) {
        super(handler);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onError(int status) {
        this.callback.onIndex(status);
    }

    @Override
    public final void onResponse(Packet msg) {
        // Three bytes are skipped, the length of the 9, 5, 4 prefix that requestFriendWithCallback
        // writes.
        msg.seek(3);
        switch (msg.readByte()) {
            case 0:
                this.callback.onText("Failed");
                break;
            case 1:
                long moloid = msg.readLong();
                int serviceId = msg.readInt();
                String moloKey = msg.readString();
                String name = msg.readString();
                // The trailing message string is read and discarded.
                msg.readString();
                ChatUser member = OfflineService.getDataModel().friendManager.findPlayer(moloid);
                member.setSerivceID(serviceId);
                member.setMoloKey(moloKey);
                member.setName(name);
                this.callback.onValue(member);
                break;
            default:
                break;
        }

    }
}
