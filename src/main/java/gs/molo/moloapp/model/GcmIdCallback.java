/*
 * Handles the reply to the 8,5,0 nickname packet sent by SelfManager.sendNickname. On result 1 it
 * copies the TEMP_GCM_ID preference into GCM_ID; errors and other results leave both untouched.
 */
package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.Data.Extra.AppHelper;

/**
 * 從stub傳來的回應
 */
final class GcmIdCallback extends PacketListener {
	final SelfManager owner;

	GcmIdCallback(final SelfManager selfManager) {
		this.owner = selfManager;
	}

	@Override
	public final void onError(final int errorCode) {
	}

	/**
	 * 這使用packet來設定preference
	 * @param packet 設定來源
	 */
	@Override
	public final void onResponse(final Packet packet) {
		// The result byte is read at offset 3, the same place the head photo and QR code replies
		// use.
		packet.seek(3);
		switch (packet.readByte()) {
		case 1:
			AppHelper.setPreference("GCM_ID", (String) AppHelper.getPreference("TEMP_GCM_ID", "", String.class), String.class);
			break;
		default:
			break;
		}
	}
}
