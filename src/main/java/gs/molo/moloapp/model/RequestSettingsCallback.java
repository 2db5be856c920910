package gs.molo.moloapp.model;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * Reply to requestSettings (13, long 0, byte time). Format (decided here, the server follows it):
 * 13, byte status; 1 = str guid, str otp, the pair the treasure box page is opened with; any other
 * status, or no reply, reports the failure (16003).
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
		this.owner.notifyState.reportError(errorCode, "");
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(1);
		int status = packet.readByte() & 0xff;
		if (status == 1) {
			String guid = packet.readString();
			String otp = packet.readString();
			this.owner.notifyState.onOtpSuccess(guid, otp);
		} else {
			this.owner.notifyState.reportError(status, "");
		}
	}
}
