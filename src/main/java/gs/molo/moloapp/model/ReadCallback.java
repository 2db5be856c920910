package gs.molo.moloapp.model;

import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.listener.PacketListener;

import molo.DataStructure.ChatRoomItem;

/**
 * Reply to sendReadTime (11,4). Format (decided here, the server follows it): 11, 4, byte status;
 * 1 = the read time is stored. A lost one is sent again by 11025 (resendAllReadTimes), so nothing
 * is kept here.
 */
final class ReadCallback extends PacketListener {
	final ChatManager manager;
	final ChatRoomItem room;

	ReadCallback(ChatManager manager, ChatRoomItem room) {
		this.manager = manager;
		this.room = room;
	}

	@Override
	public final void onError(int errorCode) {
		Log.w(manager.logTag, "read time of " + room.getChatRoomID() + " not sent: " + errorCode);
	}

	@Override
	public final void onResponse(Packet packet) {
		packet.seek(2);
		if ((packet.readByte() & 0xff) != 1) {
			Log.w(manager.logTag, "read time of " + room.getChatRoomID() + " refused");
		}
	}
}
