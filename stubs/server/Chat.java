// A stand-in of the app's server (not the real service): chat rooms, messages and read times
// (family 11, and the room notices 8,42).
package server;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.communication.Packet;

final class Chat {
	private final StandInServer server;
	private final State state;

	Chat(StandInServer server) {
		this.server = server;
		this.state = server.state;
	}

	/** The room, made on first use for a one-to-one id "U<id>_<id>" of two accounts. */
	State.Room room(String id) {
		State.Room room = state.rooms.get(id);
		if (room == null && id.startsWith("U") && id.indexOf('_') > 0) {
			try {
				State.Account a = state.accounts.get(Long.parseLong(id.substring(1, id.indexOf('_'))));
				State.Account b = state.accounts.get(Long.parseLong(id.substring(id.indexOf('_') + 1)));
				if (a != null && b != null) {
					room = state.pairRoom(a, b);
				}
			} catch (NumberFormatException e) {
			}
		}
		return room;
	}

	Packet handle(StandInServer.Session s, int code, Packet p) {
		State.Account a = s.account;
		if (code == 8) {
			// the rooms are kept on the server only: the client looks its own up again
			return StandInServer.reply(11, 8, a == null ? 0 : 1);
		}
		String roomId = p.readString();
		State.Room room = room(roomId);
		if (a == null || room == null || !room.members.contains(a.key)) {
			return StandInServer.reply(11, code, 0, 1).writeStringAnd(roomId);
		}
		switch (code) {
		case 1: {
			byte flags = p.readByte();
			room.notify.put(a.key, (flags & 1) != 0);
			return StandInServer.reply(11, 1, 1).writeStringAnd(roomId).writeByteAnd(flags);
		}
		case 2: {
			for (State.Account b : server.accountsOf(room.members)) {
				State.Relation r = b.relations.get(a.id);
				if (roomId.startsWith("U") && r != null && r.blocked) {
					// the other member blocked the sender
					return StandInServer.reply(11, 2, 0, 2).writeStringAnd(roomId);
				}
			}
			State.Message m = new State.Message();
			m.type = p.readByte();
			m.content = p.readString();
			m.clientId = p.readLong();
			m.sender = a.key;
			m.id = state.tick();
			room.messages.add(m);
			room.msgTime = m.id;
			room.readTimes.put(a.key, m.id);
			notifyMembers(room, a);
			return StandInServer.reply(11, 2, 1).writeLongAnd(m.clientId).writeLongAnd(m.id);
		}
		case 4: {
			long read = p.readLong();
			room.readTimes.put(a.key, read);
			room.readTime = state.tick();
			notifyMembers(room, a);
			return StandInServer.reply(11, 4, 1).writeStringAnd(roomId).writeLongAnd(read);
		}
		case 5: {
			p.readLong();
			StandInServer.Reply reply = StandInServer.reply(11, 5, 1).writeStringAnd(roomId);
			reply.writeLong(readTime(room, a.key));
			reply.writeInt(room.members.size() - 1);
			for (String k : room.members) {
				if (!k.equals(a.key)) {
					reply.writeString(k);
					reply.writeLong(readTime(room, k));
				}
			}
			return reply;
		}
		case 6: {
			StandInServer.Reply reply = StandInServer.reply(11, 6, 1);
			int n = p.readShort();
			reply.writeShort(n);
			for (int i = 0; i < n; i++) {
				long id = p.readLong();
				int readers = 0;
				for (String k : room.members) {
					if (!k.equals(a.key) && readTime(room, k) >= id) {
						readers++;
					}
				}
				reply.writeLong(id);
				reply.writeInt(readers);
			}
			return reply;
		}
		case 7: {
			Boolean on = room.notify.get(a.key);
			return StandInServer.reply(11, 7, 1).writeStringAnd(roomId).writeByteAnd(on == null || on ? 1 : 0);
		}
		case 13: {
			long since = p.readLong();
			p.readByte();
			int batch = p.readShort();
			List<State.Message> list = State.changedSince(room.messages, m -> m.id, since, batch);
			StandInServer.Reply reply = StandInServer.reply(11, 13, 1).writeStringAnd(roomId);
			reply.writeShort(list.size());
			for (State.Message m : list) {
				reply.writeLong(m.id);
				reply.writeByte(m.type);
				if (m.type == 110) {
					reply.writeLong(m.deletedId);
				} else if (m.type != 111) {
					reply.writeString(m.content);
					reply.writeString(m.sender);
				}
			}
			return reply;
		}
		default:
			return null;
		}
	}

	private static long readTime(State.Room room, String key) {
		Long t = room.readTimes.get(key);
		return t == null ? 0 : t;
	}

	/** The room changed: every member's message time moves on, the others get 8,21,16. */
	void notifyMembers(State.Room room, State.Account from) {
		long t = Math.max(room.msgTime, room.readTime);
		for (State.Account b : server.accountsOf(room.members)) {
			b.msgTime = Math.max(b.msgTime, t);
			if (b != from) {
				server.pushLong(b, 16, b.msgTime);
			}
		}
	}

	/**
	 * 11,10, pushed after a login: the client ids of the account's stored messages with their
	 * server ids, so the client renames those it still holds as unsent and sends the rest again.
	 */
	Packet sentMessages(State.Account a) {
		List<State.Message> sent = new ArrayList<State.Message>();
		for (State.Room r : state.roomsOf(a.key)) {
			for (State.Message m : r.messages) {
				if (m.sender.equals(a.key)) {
					sent.add(m);
				}
			}
		}
		StandInServer.Reply push = StandInServer.reply(11, 10).writeIntAnd(sent.size());
		for (State.Message m : sent) {
			push.writeLong(m.clientId);
			push.writeLong(m.id);
		}
		return push;
	}

	/** 8,42: the rooms of the account with a new message (100) or read (101) since a time. */
	Packet roomNotify(StandInServer.Session s, Packet p) {
		State.Account a = s.account;
		long since = p.readLong();
		p.readByte();
		int batch = p.readShort();
		if (a == null) {
			return StandInServer.reply(8, 42, 0, 1);
		}
		List<Object[]> notices = new ArrayList<Object[]>();
		for (State.Room r : state.roomsOf(a.key)) {
			notices.add(new Object[] {r.msgTime, r.id, 100});
			notices.add(new Object[] {r.readTime, r.id, 101});
		}
		notices = State.changedSince(notices, notice -> (Long) notice[0], since, batch);
		StandInServer.Reply reply = StandInServer.reply(8, 42, 1);
		reply.writeLong(a.msgTime);
		reply.writeShort(notices.size());
		for (Object[] notice : notices) {
			reply.writeLong((Long) notice[0]);
			reply.writeString((String) notice[1]);
			reply.writeByte((Integer) notice[2]);
		}
		return reply;
	}
}
