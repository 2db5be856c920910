/*
 * Handles the reply to searchUser. A result byte of 0 or a transport error marks addFriendTask as
 * failed and reports a code through sendCategoryClose. A result of 1 copies the found user's
 * service id, key and name into the shared player object, fills addFriendTask, and reports the
 * match on the event bus with a kind number.
 */
package molo.friend;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class FriendRequestCallback extends PacketListener {
    final FriendManager manager;

    FriendRequestCallback(FriendManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public final void onError(int status) {
        gs.molo.moloapp.model.FriendManager.sendCategoryClose(status);
        this.manager.addFriendTask.success = false;
    }

    @Override
    public final void onResponse(Packet packet) {
        packet.seek(3);
        switch (packet.readByte()) {
            case 0:
                // Failure sub-codes 2 and 3 are both reported as 2. Sub-codes outside 1 to 3
                // report nothing, but the task is still marked failed below.
                switch (packet.readByte()) {
                    case 1:
                        gs.molo.moloapp.model.FriendManager.sendCategoryClose(1);
                        break;
                    case 2:
                        gs.molo.moloapp.model.FriendManager.sendCategoryClose(2);
                        break;
                    case 3:
                        gs.molo.moloapp.model.FriendManager.sendCategoryClose(2);
                        break;
                    default:
                        break;
                }

                this.manager.addFriendTask.success = false;
                break;
            case 1:
                // Fields are read in this order: id, service id, key, name, message, then a
                // one-byte friend type.
                long moloid = packet.readLong();
                int serviceId = packet.readInt();
                String moloKey = packet.readString();
                String name = packet.readString();
                String message = packet.readString();
                byte fType = packet.readByte();
                ChatUser member = OfflineService.getDataModel().friendManager.findPlayer(moloid);
                synchronized (member) {
                    // A player id of 0 gets head timestamp 1; the fields are written under the
                    // player's lock.
                    if (member.getPlayerID() == 0L) {
                        member.setHeadCT(1L);
                    }

                    member.setSerivceID(serviceId);
                    member.setMoloKey(moloKey);
                    member.setName(name);
                }

                // The task is filled before any event fires, so listeners that read addFriendTask
                // see this result.
                this.manager.addFriendTask.user = member;
                this.manager.addFriendTask.message = message;
                this.manager.addFriendTask.friendType = (int) fType;
                this.manager.addFriendTask.success = true;
                gs.molo.moloapp.model.FriendManager userModel = OfflineService.getDataModel().friendManager;
                // The searched user is the logged-in user
                if (member.getMoloid() == OfflineService.getDataModel().selfManager.getUserInfo().getMoloid()) {
                    OfflineService.instance.getEventBus().onSearchResult(message, member, 3);
                    break;
                }

                // The self check above wins over the friend type. Otherwise type 1 reports kind 5,
                // types 2 to 4 report kind 4, and any other type fills the task but fires no
                // event. Example: fType 3 for another user gives onSearchResult with kind 4.
                switch (fType) {
                    case 1:
                        OfflineService.instance.getEventBus().onSearchResult(message, member, 5);
                        return;
                    case 2:
                    case 3:
                    case 4:
                        OfflineService.instance.getEventBus().onSearchResult(message, member, 4);
                        return;
                    default:
                        return;
                }
            default:
                break;
        }

    }
}
