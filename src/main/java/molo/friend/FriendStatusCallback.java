/*
 * Handles the reply to addFriend, whose prefix is two bytes, so the result byte follows a seek to
 * 2. Result 0 and transport errors go to sendCategoryDetail. Result 1 passes the target id and the
 * request's message to updateCustomName.
 */
package molo.friend;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.molo.OfflineService;

final class FriendStatusCallback extends PacketListener {
    final FriendManager owner;
    final long moloid;
    /**
     * Holds the message sent with the request, not a moloKey.
     */
    final String key;

    FriendStatusCallback(FriendManager manager, long moloid, String key) {
        super();
        owner = manager;
        this.moloid = moloid;
        this.key = key;
    }

    @Override
    public final void onError(int status) {
        gs.molo.moloapp.model.FriendManager.sendCategoryDetail(status);
    }

    @Override
    public final void onResponse(Packet msg) {
        msg.seek(2);
        switch (msg.readByte()) {
            case 0:
                gs.molo.moloapp.model.FriendManager.sendCategoryDetail(0);
                break;
            case 1:
                OfflineService.getDataModel().friendManager.updateCustomName(1, this.moloid, this.key);
                break;
            default:
                break;
        }

    }
}
