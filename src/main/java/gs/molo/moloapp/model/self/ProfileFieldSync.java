package gs.molo.moloapp.model.self;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.SelfManager;

/**
 * Sends one edited profile field and reports the reply. Request 8, 5, field, str value. Reply
 * (decided here, the server follows it): 8, 5, field, byte status; 1 = stored, then long server
 * time: the value is kept locally and (code, Integer 1, Long time) dispatched; else str reason,
 * dispatched as (code + 1, Integer status, reason). A transport error gives (code + 1, error, "").
 */
abstract class ProfileFieldSync {
	final SelfManager owner;
	private final int field;
	private final int code;

	ProfileFieldSync(SelfManager owner, int field, int code) {
		this.owner = owner;
		this.field = field;
		this.code = code;
	}

	public final void process(String value) {
		Packet packet = new Packet();
		packet.writeByte(8);
		packet.writeByte(5);
		packet.writeByte(this.field);
		packet.writeString(value);
		PacketSender.send(packet, new FieldCallback(this, value), 10000);
	}

	/**
	 * Keeps the value the server accepted.
	 */
	abstract void apply(String value);

	/**
	 * The dispatch of an accepted value.
	 */
	void onStored(long time, String value) {
		DataManager.dispatchToService(MessageFactory.create(this.code, Integer.valueOf(1), Long.valueOf(time)));
	}

	private static final class FieldCallback extends PacketListener {
		final ProfileFieldSync sync;
		final String value;

		FieldCallback(ProfileFieldSync sync, String value) {
			this.sync = sync;
			this.value = value;
		}

		@Override
		public final void onError(int errorCode) {
			DataManager.dispatchToService(MessageFactory.create(sync.code + 1, Integer.valueOf(errorCode), ""));
		}

		@Override
		public final void onResponse(Packet packet) {
			packet.seek(3);
			int status = packet.readByte() & 0xff;
			if (status == 1) {
				long time = packet.readLong();
				synchronized (sync.owner.getUserInfo()) {
					sync.apply(value);
				}
				sync.owner.saveUserInfo();
				sync.onStored(time, value);
			} else {
				DataManager.dispatchToService(MessageFactory.create(sync.code + 1, Integer.valueOf(status), packet.readString()));
			}
		}
	}
}
