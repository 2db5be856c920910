/*
 * Handles the server's reply to setting a photo paste icon for a message. An error or a result
 * byte of 0 drops the message's stickerLocations entry and raises the failure event. Result 1
 * updates the stored photo paste at the first icon id and location, or builds a new 240 by 240 one
 * sent by the current user, then saves it and raises the update event.
 */
package gs.molo.moloapp.model;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.database.BasePhotoPaste;

import molo.molo.OfflineService;

final class SetIconCallback extends PacketListener {
    final StickerModel owner;
    final long msgId;
    final long[] iconIds;
    final int[] iconLocations;

    SetIconCallback(StickerModel stickerModel, long msgId, long[] iconIds, int[] iconLocations) {
        super();
        this.owner = stickerModel;
        this.msgId = msgId;
        this.iconIds = iconIds;
        this.iconLocations = iconLocations;
    }

    @Override
    protected final void onError(final int n) {
        Log.d("debug", "setSuccessPhotoPaste onError:" + n);
        this.owner.stickerLocations.remove(this.msgId);
        OfflineService.instance.getEventBus().notifyPhotoPasteFailed();
    }

    @Override
    protected final void onResponse(final Packet packet) {
        // A null packet returns without touching stickerLocations or raising any event.
        if (packet == null) {
            return;
        }
        packet.skip(2);
        switch (packet.readByte()) {
            case 0: {
                Log.d("debug", "error:" + packet.readString());
                this.owner.stickerLocations.remove(this.msgId);
                OfflineService.instance.getEventBus().notifyPhotoPasteFailed();
                break;
            }
            case 1: {
                Log.d("debug", "成功設置好圖貼貼");
                // Only index 0 of iconIds and iconLocations is read, so both arrays must hold at
                // least one entry.
                BasePhotoPaste photoPasteAt = this.owner.getPhotoPasteAt(this.iconIds[0], this.iconLocations[0]);
                if (photoPasteAt == null) {
                    final BasePhotoPaste photoPaste = new BasePhotoPaste();
                    photoPaste.setSendMolokey(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey());
                    photoPaste.setIconST(this.iconIds[0]);
                    photoPaste.setIconLocation(this.iconLocations[0]);
                    photoPaste.setWidth(240);
                    photoPaste.setHeight(240);
                    photoPasteAt = photoPaste;
                }
                else {
                    // An existing paste keeps its sender, location and size; only its icon id is
                    // replaced.
                    photoPasteAt.setIconST(this.iconIds[0]);
                }
                this.owner.hub.database.upDatePhotoPaste(photoPasteAt);
                OfflineService.instance.getEventBus().notifyPhotoPasteUpdated();
                break;
            }
            default:
                break;
        }
    }
}
