/*
 * Handles the 9, 5, 4 lookup sent by requestFriend and records the outcome in the manager's
 * qrCodeTask. Errors and result 0 set success to false, store the status or 0 as the result code,
 * and report it through sendCategoryOpen. Result 1 updates the shared player, stores it under its
 * message, and fires onUserFound.
 */
package molo.friend;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class PlayerInfoCallback extends PacketListener {
    final FriendManager manager;

    PlayerInfoCallback(FriendManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public final void onError(int status) {
        this.manager.qrCodeTask.success = false;
        this.manager.qrCodeTask.setResultCode(status);
        gs.molo.moloapp.model.FriendManager.sendCategoryOpen(status);
    }

    @Override
    public final void onResponse(Packet msg) {
        msg.seek(3);
        switch (msg.readByte()) {
            case 0:
                gs.molo.moloapp.model.FriendManager.sendCategoryOpen(0);
                this.manager.qrCodeTask.success = false;
                this.manager.qrCodeTask.setResultCode(0);
                break;
            case 1:
                long moloid = msg.readLong();
                int serviceId = msg.readInt();
                String moloKey = msg.readString();
                String name = msg.readString();
                String message = msg.readString();
                ChatUser member = OfflineService.getDataModel().friendManager.findPlayer(moloid);
                // A player id of 0 gets head timestamp 1, and the fields are written under the
                // player's lock, as FriendRequestCallback does for the same fields.
                synchronized (member) {
                    if (member.getPlayerID() == 0L) {
                        member.setHeadCT(1L);
                    }

                    member.setSerivceID(serviceId);
                    member.setMoloKey(moloKey);
                    member.setName(name);
                }

                // success, response and message are set before the event fires, so listeners can
                // read a complete qrCodeTask.
                this.manager.qrCodeTask.success = true;
                this.manager.qrCodeTask.response = member;
                this.manager.qrCodeTask.message = message;
                // qrCodeUsers is keyed by the returned message, so a later reply with the same
                // message replaces the earlier user.
                OfflineService.getDataModel().qrCodeUsers.put(message, member);
                OfflineService.instance.getEventBus().onUserFound(member, message);
                break;
            default:
                break;
        }

    }
}
