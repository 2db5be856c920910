/*
 * Handles the server's reply to a photo-paste delete packet built by
 * StickerModel.deletePhotoPastes, holding the slot locations that were sent. A result byte of 1
 * removes each location from the recent list, the st-to-slot map and the database, then clears the
 * deleting flag and fires a list-changed event. A result of 0 or a transport error clears the flag
 * and shows the disconnect toast. Any other result byte leaves the deleting flag set.
 */
package gs.molo.moloapp.model;

import android.util.Log;
import android.widget.Toast;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class PhotoPasteDeleteCallback extends PacketListener {
	final StickerModel owner;
	final int[] locations;

	PhotoPasteDeleteCallback(StickerModel owner, int[] locations) {
		this.owner = owner;
		this.locations = locations;
	}

	@Override
	protected void onError(int code) {
		OfflineService.instance.getEventBus().setPhotoPasteDeleting(false);
		Toast.makeText(OfflineService.instance, AppUtils.getStringById(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
		Log.d("debug", "deletePhotoPaste onError:" + code);
	}

	@Override
	protected void onResponse(Packet packet) {
		if (packet != null) {
			// The first two bytes of the reply are skipped so the read lands on the result byte; a
			// 0 result is followed by an error string.
			packet.skip(2);
			int result = packet.readByte();
			switch (result) {
			default:
				break;
			case 0:
				Log.d("debug", "error:" + packet.readString());
				OfflineService.instance.getEventBus().setPhotoPasteDeleting(false);
				Toast.makeText(OfflineService.instance, AppUtils.getStringById(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Log.d("debug", "成功刪除好圖貼貼");
				for (int value : locations) {
					owner.removeFromRecent(value);
					// The map is keyed by st, so the st that holds this slot is looked up first;
					// findStByLocation returns 0 when no st has the slot.
					owner.stickerLocations.remove(Long.valueOf(owner.findStByLocation(value)));
					owner.hub.database.deletePhotoPaste(value);
				}
				OfflineService.instance.getEventBus().setPhotoPasteDeleting(false);
				OfflineService.instance.getEventBus().onPhotoPasteListChanged();
			}
		}
	}
}
