package gs.molo.moloapp.model;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.message.MessageFactory;

/**
 * Reply to the read status request (11,6) of 11011; params holds {roomId, ids}. Format (decided
 * here, the server follows it): 11, 6, byte status; 1 = short n, n x (long msgId, int readCount):
 * the stored messages take the server's read counts and 11011 is dispatched.
 */
class ReadStatusCallback extends PacketListener {
	final ChatManager manager;

	ReadStatusCallback(ChatManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(2);
		if ((packet.readByte() & 0xff) != 1) {
			return;
		}
		int count = packet.readShort();
		List<BaseMessage> changed = new ArrayList<BaseMessage>();
		for (int i = 0; i < count; i++) {
			long msgId = packet.readLong();
			int readCount = packet.readInt();
			BaseMessage message = manager.getMessageById(msgId);
			if (message != null) {
				message.setReadCount(readCount);
				changed.add(message);
			}
		}
		manager.updateMessages(changed);
		DataManager.dispatchToService(MessageFactory.create(11011));
	}
}
