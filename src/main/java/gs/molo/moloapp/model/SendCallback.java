package gs.molo.moloapp.model;

import java.util.Arrays;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.message.MessageFactory;

/**
 * Reply to a chat message sent with (11,2). Format (decided here, the server follows it): 11, 2,
 * byte status; 1 = stored, then long client id (the msgId sent) and long server time: the message
 * is re-keyed to the server time with status 2. Any other status, or no reply, marks the stored
 * message failed (status 0) and dispatches 11030 with the status or error code.
 */
final class SendCallback extends PacketListener {
	final ChatManager manager;
	final BaseMessage message;

	SendCallback(ChatManager manager, BaseMessage message) {
		this.manager = manager;
		this.message = message;
	}

	@Override
	public final void onError(int errorCode) {
		fail(errorCode);
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(2);
		int status = packet.readByte() & 0xff;
		if (status != 1) {
			fail(status);
			return;
		}
		long clientId = packet.readLong();
		long serverTime = packet.readLong();
		manager.updateMessageServerTime(clientId, serverTime);
		DataManager.dispatchToService(MessageFactory.create(11014));
	}

	private void fail(int code) {
		manager.pendingMessages.remove(Long.valueOf(message.getMsgID()));
		BaseMessage stored = manager.getMessageById(message.getMsgID());
		if (stored != null) {
			stored.setStatus((byte) 0);
			manager.updateMessages(Arrays.asList(new BaseMessage[] {stored}));
		}
		DataManager.dispatchToService(MessageFactory.create(11030, Integer.valueOf(code)));
	}
}
