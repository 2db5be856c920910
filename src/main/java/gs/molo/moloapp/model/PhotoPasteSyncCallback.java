/*
 * Applies a server list of photo-paste slots to the model and the database. Each entry is a
 * one-byte location followed by an eight-byte st. The st is mapped to its slot, and the current
 * user's database row for that st is updated, or created with a 240x240 size when none exists.
 * After all entries it fires a list-changed event and stores the "PhotoPasteSync" preference as
 * true. Errors are only logged.
 */
package gs.molo.moloapp.model;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.database.BasePhotoPaste;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;

final class PhotoPasteSyncCallback extends PacketListener {

	final StickerModel owner;

	PhotoPasteSyncCallback(StickerModel owner) {
		this.owner = owner;
	}

	@Override
	protected void onError(int errcode) {
		Log.d("debug", "SyncPhotoPasteList onError:" + errcode);
	}

	@Override
	protected void onResponse(Packet packet) {
		if (packet != null) {
			packet.skip(2);
			// The count is a signed byte, so a value above 127 reads as negative and the loop does
			// not run.
			byte count = packet.readByte();
			Log.d("debug", "SyncPhotoPasteList num:" + count);
			for (int index = 0; index < count; index++) {
				int location = packet.readByte();
				long st = packet.readLong();
				owner.setLocation(st, location);
				Log.d("debug", "SyncPhotoPasteList location:" + location + " photoST:" + st);

				String moloKey = owner.hub.selfManager.getUserInfo().getMoloKey();
				BasePhotoPaste pasteInfo = owner.hub.stickerModel.getPhotoPaste(moloKey, st);
				// The reply carries no image size, so new rows get a fixed 240x240; existing rows
				// keep their size and only get the st and slot updated.
				if (pasteInfo == null) {
					pasteInfo = new BasePhotoPaste();
					pasteInfo.setSendMolokey(moloKey);
					pasteInfo.setIconST(st);
					pasteInfo.setIconLocation(location);
					pasteInfo.setWidth(240);
					pasteInfo.setHeight(240);
				} else {
					pasteInfo.setIconST(st);
					pasteInfo.setIconLocation(location);
				}
				owner.hub.database.upDatePhotoPaste(pasteInfo);
			}
			OfflineService.instance.getEventBus().onPhotoPasteListChanged();
			AppHelper.setPreference("PhotoPasteSync", true, Boolean.class);
		}
	}
}
