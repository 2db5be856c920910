/*
 * Forwards every friend-list reply to FriendManager.onMessage, which re-posts it to the worker
 * thread. Transport errors go straight to sendCategoryUpdate with their status.
 */
package molo.friend;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

final class ManagerCallback extends PacketListener {
    final FriendManager manager;

    ManagerCallback(FriendManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public final void onError(int status) {
        gs.molo.moloapp.model.FriendManager.sendCategoryUpdate(status);
    }

    @Override
    public final void onResponse(Packet msg) {
        manager.onMessage(msg);
    }
}
