/*
 * Handles the reply to the add packet sent by StickerModel.addPhotoPaste, holding the image file
 * being added. A result byte of 0 logs the server message and reports failure, as does a transport
 * error. A result of 1 is followed by a count byte and that many location/st pairs, each recorded
 * through setLocation.
 */
package gs.molo.moloapp.model;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import java.io.File;

import molo.molo.OfflineService;

final class PhotoPasteUploadCallback extends PacketListener {

	final StickerModel owner;
	final File file;

	PhotoPasteUploadCallback(StickerModel owner, File file) {
		this.owner = owner;
		this.file = file;
	}

	@Override
	protected void onError(int errcode) {
		Log.d("debug", "addPhotoPaste onError:" + errcode);
		OfflineService.instance.getEventBus().onPhotoPasteAddFailed();
	}

	@Override
	protected void onResponse(Packet packet) {
		if (packet != null) {
			packet.skip(2);
			int act = packet.readByte();
			switch (act) {
			default:
				break;
			case 0:
				Log.d("debug", "addPhotoPaste error:" + packet.readString());
				OfflineService.instance.getEventBus().onPhotoPasteAddFailed();
				break;
			case 1:
				byte i = packet.readByte();
				for (int pos = 0; pos < i; pos++) {
					int location = packet.readByte();
					long st = packet.readLong();
					Log.d("debug", "addPhotoPaste location:" + location + " photoST:" + st);
					owner.setLocation(st, location);
					// The added event fires once per returned pair, each time with the same file.
					OfflineService.instance.getEventBus().onPhotoPasteAdded(this.file, st);
				}
			}
		}
	}
}
