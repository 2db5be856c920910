package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * Reply to requestSettings (13, long 0, byte time). Format (decided here, the server follows it):
 * 13, byte status; 1 = str guid, str otp, a one-time pair; any other status, or no reply, reports
 * the failure. The byte sent tells who asked: 3 the games list starting a game (16010, 16011), 1
 * an outside game, any other the treasure box page (16001, 16003).
 */
final class RequestSettingsCallback extends PacketListener {
	final SyncModel owner;
	final long timestamp;

	RequestSettingsCallback(SyncModel owner, long timestamp) {
		this.owner = owner;
		this.timestamp = timestamp;
	}

	@Override
	public final void onError(int errorCode) {
		if (this.timestamp == 3) {
			this.owner.readHelper.reportError(errorCode, "");
		} else {
			this.owner.notifyState.reportError(errorCode, "");
		}
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(1);
		int status = packet.readByte() & 0xff;
		if (status == 1) {
			String guid = packet.readString();
			String otp = packet.readString();
			if (this.timestamp == 3) {
				this.owner.readHelper.submitOtp(guid, otp);
			} else if (this.timestamp == 1) {
				this.owner.notifyTask.onOtpGuidSuccess(guid, otp);
			} else {
				this.owner.notifyState.onOtpSuccess(guid, otp);
			}
		} else {
			onError(status);
		}
	}
}
