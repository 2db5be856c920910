/*
 * Handles the reply to SelfManager's 8,5,6 head photo request. Result 1 carries a head timestamp:
 * a non-zero one is applied only while the owner's resetHead flag is set, while zero always clears
 * the head. In both cases updateHeadPhoto moves or deletes the files, and resetHead is then
 * cleared and saved. Errors and result 0 both reach the event bus as a head photo failure.
 */
package gs.molo.moloapp.model;

import android.content.Context;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;

final class HeadPhotoCallback extends PacketListener {
	final SelfManager owner;

	HeadPhotoCallback(final SelfManager selfManager) {
		this.owner = selfManager;
	}

	@Override
	public final void onError(final int errorCode) {
		SelfManager.setOnlineState(errorCode);
	}

	@Override
	public final void onResponse(final Packet packet) {
		packet.seek(3);
		// Masking makes the byte unsigned, so a raw -1 arrives as 255 and falls to default instead
		// of matching a case.
		switch (packet.readByte() & 0xFF) {
			case 0:
				SelfManager.setOnlineState(0);
				break;
			case 1:
				final long moloid = packet.readLong();
				final long headCt = packet.readLong();
				if (headCt != 0L) {
					if (this.owner.resetHead) {
						this.owner
								.getUserData().getInfo().setHeadCT(headCt);
						System.out.println("收到伺服器通知大頭照設定成功了");
						this.owner.updateHeadPhoto(1, this.owner
								.getUserData().getInfo().getMoloid(), headCt);
					}// End Of Head exist
				} else {
					this.owner.getUserData().getInfo().setHeadCT(0L);
					System.out.println("我成功刪掉大頭照了");
					this.owner.updateHeadPhoto(1, this.owner
							.getUserData().getInfo().getMoloid(), 0L);
				}
				// Reset head end.
				this.owner.resetHead = false;
				AppHelper.savePreference(OfflineService.instance,
						"MoloApp", Context.MODE_PRIVATE, "RESET_HEAD",
						Boolean.valueOf(this.owner.resetHead),
						0);
				break;
			default:
				break;
		}
	}
}
