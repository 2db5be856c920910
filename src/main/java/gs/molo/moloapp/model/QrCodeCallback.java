/*
 * Handles the reply to SelfManager.refreshQRCode's 8,5,8 packet. Result 1 stores the new QR code
 * string and its time in the user info, in that read order, then announces qrCodeUpdated. An error
 * code or result 0 is reported through setStatus as qrCodeFailed.
 */
package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * 產生QR_Code的手機send到Stub後的回應
 */
final class QrCodeCallback extends PacketListener {
	final SelfManager owner;

	QrCodeCallback(final SelfManager selfManager) {
		this.owner = selfManager;
	}

	/**
	 * 失敗
	 */
	@Override
	public final void onError(final int errorCode) {
		this.owner.setStatus(errorCode);
	}

	/**
	 * 執行設定QR_Code
	 * @param packet 取得QR_Code的來源
	 */
	@Override
	public final void onResponse(final Packet packet) {
		packet.seek(3);
		switch (packet.readByte() & 0xFF) {
		case 0:
			this.owner.setStatus(0);
			break;
		case 1:
			this.owner.getUserData().getInfo().qrcode =
					packet.readString();
			this.owner.getUserData().getInfo().qrcodeTime =
					packet.readLong();
			this.owner.dataManager.service.getEventBus().qrCodeUpdated();
			break;
		default:
			break;
		}
	}
}
