/*
 * Applies the server's answer to setFavorite to the shared player model. Errors and result 0 go to
 * sendCategoryReset. Result 1 carries the player's id and the confirmed favorite status, which is
 * written back, saved with updatePlayers and passed on to the data model's setFavorite.
 */
package molo.friend;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.database.BaseUser;

import molo.molo.OfflineService;
import molo.ser.model.ChatUser;

final class FavoriteCallback extends PacketListener {
    final FriendManager manager;

    FavoriteCallback(FriendManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public final void onError(int status) {
        gs.molo.moloapp.model.FriendManager.sendCategoryReset(status);
    }

    @Override
    public final void onResponse(Packet packet) {
        // Two bytes are skipped, matching the two-byte 9, 11 prefix that setFavorite writes,
        // before the result byte is read.
        packet.seek(2);
        switch (packet.readByte()) {
            case 0:
                gs.molo.moloapp.model.FriendManager.sendCategoryReset(0);
                break;
            case 1:
                long moloid = packet.readLong();
                byte status = packet.readByte();
                ChatUser member = OfflineService.getDataModel().friendManager.findPlayer(moloid);
                // An unknown id is ignored; the flag is set under the player's lock before the
                // player is saved.
                if (member != null) {
                    synchronized (member) {
                        member.setIsFavorite(status != 0);
                    }

                    OfflineService.getDataModel().friendManager.updatePlayers(new BaseUser[]{member});
                    OfflineService.getDataModel().friendManager.setFavorite(1, member.getIsFavorite(), member);
                }
                break;
            default:
                break;
        }

    }
}
