/*
 * Handles the server reply to a member deletion. Errors and a result byte of 0 are reported as
 * message 10035, while result 1 names a player who is removed from the friend list and announced
 * with 10034.
 */
package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;

import molo.ser.model.ChatUser;

final class DeleteMemberCallback extends PacketListener {
    final FriendManager owner;

    DeleteMemberCallback(FriendManager friendManager) {
        super();
        this.owner = friendManager;
    }

    @Override
    public final void onError(final int n) {
        DataManager.dispatchToService(MessageFactory.create(10035, n, ""));
    }

    @Override
    public final void onResponse(final Packet packet) {
        // The two skipped bytes come before the result byte that selects the branch.
        packet.skip(2);
        switch (packet.readByte()) {
            case 0: {
                // Result 0 reuses the error message code, with 0 as its value.
                DataManager.dispatchToService(MessageFactory.create(10035, 0, ""));
                break;
            }
            case 1: {
                final long playerId = packet.readLong();
                final ChatUser playerByPlayerID = this.owner.getPlayerByPlayerID(playerId);
                // A player id the owner does not know ends the handling with no message
                // dispatched.
                if (playerByPlayerID == null) {
                    break;
                }
                System.out.println("她說她把你給刪了" + playerByPlayerID.getMoloid() + "," + playerByPlayerID);
                this.owner.unfriend(playerByPlayerID);
                DataManager.dispatchToService(MessageFactory.create(10034));
                break;
            }
            default:
                break;
        }
    }
}
