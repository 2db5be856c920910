// A stand-in of the app's server (not the real service): friends, contacts, relations and
// categories (families 9 and 10).
package server;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.communication.Packet;

final class Friends {
	private final StandInServer server;
	private final State state;

	Friends(StandInServer server) {
		this.server = server;
		this.state = server.state;
	}

	Packet handle(StandInServer.Session s, int family, int code, Packet p) {
		State.Account a = s.account;
		if (a == null) {
			return StandInServer.reply(family, code, 0, 0);
		}
		if (family == 10) {
			return code == 0 ? friendSync(a, p.readInt(), p.readLong()) : categorySync(a, p.readInt(), p.readLong());
		}
		switch (code) {
		case 4: {
			State.Relation r = known(a, p.readLong());
			if (r == null) {
				return StandInServer.reply(9, 4, 0);
			}
			r.customName = p.readString();
			changedFor(a, r);
			return StandInServer.reply(9, 4, 1);
		}
		case 5:
			return byKey(a, p.readByte() & 0xFF, p);
		case 6: {
			State.Account b = state.accounts.get((long) p.readInt());
			if (b == null || a.relations.get(b.id) == null) {
				return StandInServer.reply(9, 6, 0);
			}
			State.Relation r = a.relations.get(b.id);
			r.type = 3;
			changedFor(a, r);
			return StandInServer.reply(9, 6, 1).writeLongAnd(b.id);
		}
		case 7:
		case 8: {
			StandInServer.Reply reply = StandInServer.reply(9, code, 1);
			int n = p.readInt();
			if (code == 8) {
				reply.writeInt(n);
			}
			for (int i = 0; i < n; i++) {
				State.Relation r = known(a, p.readLong());
				if (r == null) {
					return StandInServer.reply(9, code, 0);
				}
				r.blocked = code == 7;
				r.type = code == 7 ? 3 : (byte) 1;
				changedFor(a, r);
				if (code == 8) {
					reply.writeLong(r.other);
					reply.writeByte(r.type);
				}
			}
			return reply;
		}
		case 11: {
			State.Relation r = known(a, p.readLong());
			if (r == null) {
				return StandInServer.reply(9, 11, 0);
			}
			r.favorite = p.readByte() != 0;
			changedFor(a, r);
			return StandInServer.reply(9, 11, 1).writeLongAnd(r.other).writeByteAnd(r.favorite ? 1 : 0);
		}
		case 21:
		case 22:
		case 23:
			return category(a, code, p);
		case 42:
			return friendNotify(a, p.readLong(), p.readByte(), p.readShort());
		case 43:
			return categoryNotify(a, p.readLong(), p.readByte(), p.readShort());
		case 44:
			return strangers(a, p.readLong(), p.readShort());
		default:
			return null;
		}
	}

	/** a's relation to an existing other account, or null. */
	private State.Relation known(State.Account a, long id) {
		State.Account b = state.accounts.get(id);
		return b == null || b == a ? null : state.relation(a, id);
	}

	/** a's view of a relation changed: a's devices are told (8,21,7). */
	void changedFor(State.Account a, State.Relation r) {
		state.touch(a, r);
		server.pushLong(a, 7, a.friendTime);
	}

	/** a adds b: b becomes a's friend, and a a potential friend of b unless b added a already. */
	void befriend(State.Account a, State.Account b, String intro, byte addType) {
		State.Relation r = state.relation(a, b.id);
		r.type = 1;
		r.blocked = false;
		r.addType = addType;
		r.addTime = state.tick();
		changedFor(a, r);
		State.Relation back = state.relation(b, a.id);
		if (back.type != 1 && !back.blocked) {
			back.type = 2;
			back.intro = intro;
			back.addTime = r.addTime;
			changedFor(b, back);
			if (b.contacts.contains(a.key)) {
				server.push(b, StandInServer.reply(9, 5, 3).writeStringAnd(a.key));
			}
		}
	}

	/** 9,5,x: requests that name a user by key, or a chat room by its key. */
	private Packet byKey(State.Account a, int sub, Packet p) {
		switch (sub) {
		case 1: {
			StandInServer.Reply reply = StandInServer.reply(9, 5, 1, 2);
			reply.writeLong(state.tick());
			int sort = 0;
			for (State.Account b : server.accountsOf(a.contacts)) {
				State.Relation r = a.relations.get(b.id);
				Packet entry = new Packet();
				entry.writeLong(b.id);
				entry.writeInt(State.SERVICE_ID);
				entry.writeInt(sort++);
				entry.writeString(b.name);
				entry.writeString(b.key);
				entry.writeByte(r != null && r.type == 1 ? 0 : 1);
				reply.writeBytes(entry.toByteArray());
			}
			return reply;
		}
		case 2: {
			a.contacts.clear();
			for (int n = p.readInt(); n > 0; n--) {
				a.contacts.add(p.readString());
				p.readInt();
			}
			return StandInServer.reply(9, 5, 2, 1);
		}
		case 4:
		case 7: {
			String code = p.readString();
			State.Account b = state.byKey(code);
			if (b == null) {
				return StandInServer.reply(9, 5, sub, 0, 1);
			}
			StandInServer.Reply reply = StandInServer.reply(9, 5, sub, 1);
			reply.writeLong(b.id);
			reply.writeInt(State.SERVICE_ID);
			reply.writeString(b.key);
			reply.writeString(b.name);
			// 9,5,4: the code asked, which indexes the person found (DataManager.qrCodeUsers).
			reply.writeString(sub == 4 ? code : b.status);
			if (sub == 7) {
				State.Relation r = a.relations.get(b.id);
				reply.writeByte(r != null && r.type == 1 ? 2 : 1);
			}
			return reply;
		}
		case 6: {
			State.Account b = state.accounts.get(p.readLong());
			if (b == null || b == a) {
				return StandInServer.reply(9, 5, 6, 0);
			}
			befriend(a, b, "", (byte) 1);
			return StandInServer.reply(9, 5, 6, 1).writeLongAnd(b.id);
		}
		case 5:
		case 8:
		case 10: {
			if (sub == 10) {
				p.readByte();
			}
			String roomKey = p.readString();
			String value = p.readString();
			State.Account b = other(a, roomKey);
			if (b == null && sub == 10) {
				b = state.byKey(roomKey);
			}
			if (b == null) {
				return StandInServer.reply(9, 5, sub, 0, 1);
			}
			if (sub == 10) {
				befriend(a, b, value, (byte) 2);
				return StandInServer.reply(9, 5, 10, 1);
			}
			State.Relation r = state.relation(a, b.id);
			r.blocked = sub == 5;
			changedFor(a, r);
			return sub == 5 ? StandInServer.reply(9, 5, 5, 1).writeStringAnd(roomKey) : StandInServer.reply(9, 5, 8, 1);
		}
		default:
			return null;
		}
	}

	/** The other member of a's one-to-one room. */
	private State.Account other(State.Account a, String roomKey) {
		State.Room room = state.rooms.get(roomKey);
		if (room == null || !room.members.contains(a.key)) {
			return null;
		}
		for (String k : room.members) {
			if (!k.equals(a.key)) {
				return state.byKey(k);
			}
		}
		return null;
	}

	private Packet friendSync(State.Account a, long id, long since) {
		State.Relation r = a.relations.get(id);
		State.Account b = state.accounts.get(id);
		if (r == null || b == null) {
			return StandInServer.reply(10, 0, 0);
		}
		long updateTime = Math.max(r.updateTime, b.profileTime);
		if (updateTime <= since) {
			return StandInServer.reply(10, 0, 0);
		}
		StandInServer.Reply reply = StandInServer.reply(10, 0, 1);
		reply.writeShort(0);
		reply.writeLong(updateTime);
		reply.writeByte(0xFF);
		reply.writeByte(r.type);
		reply.writeLong(b.id);
		reply.writeString(b.key);
		State.Room room = state.pairRoom(a, b);
		reply.writeString(room.id);
		reply.writeLong(r.addTime);
		reply.writeString(r.intro);
		reply.writeByte(r.addType);
		reply.writeString(b.name);
		reply.writeString(r.customName);
		reply.writeString(b.status);
		reply.writeLong(b.headCT);
		reply.writeShort(r.classId);
		reply.writeByte(r.favorite ? 1 : 0);
		reply.writeShort(b.cc);
		reply.writeInt((int) b.phone);
		reply.writeByte(1);
		reply.writeByte(Boolean.FALSE.equals(room.notify.get(a.key)) ? 0 : 1);
		return reply;
	}

	private Packet friendNotify(State.Account a, long since, byte kind, short batch) {
		List<State.Relation> changed = State.changedSince(a.relations.values(), r -> r.type == 0 ? 0 : r.updateTime, since, batch);
		StandInServer.Reply reply = StandInServer.reply(9, 42, 1).writeLongAnd(a.friendTime);
		reply.writeShort(changed.size());
		for (State.Relation r : changed) {
			reply.writeLong(r.other);
			reply.writeByte(r.type);
			reply.writeLong(r.updateTime);
		}
		return reply;
	}

	private Packet category(State.Account a, int code, Packet p) {
		State.Category c;
		if (code == 21) {
			c = new State.Category();
			c.id = a.nextCategory++;
			c.name = p.readString();
			for (int n = p.readShort(); n > 0; n--) {
				classify(a, p.readLong(), c.id);
			}
			a.categories.put(c.id, c);
		} else {
			c = a.categories.get(p.readInt());
			if (c == null || c.deleted) {
				return StandInServer.reply(9, code, 0, 1);
			}
			if (code == 22) {
				c.deleted = true;
				for (State.Relation r : a.relations.values()) {
					if (r.classId == c.id) {
						classify(a, r.other, 0);
					}
				}
			} else {
				c.name = p.readString();
				int added = p.readShort();
				int removed = p.readShort();
				for (int i = 0; i < added; i++) {
					classify(a, p.readLong(), c.id);
				}
				for (int i = 0; i < removed; i++) {
					classify(a, p.readLong(), 0);
				}
			}
		}
		c.updateTime = state.tick();
		a.categoryTime = c.updateTime;
		server.pushLong(a, 8, a.categoryTime);
		if (code == 22) {
			return StandInServer.reply(9, 22, 1);
		}
		return StandInServer.reply(9, code, 1).writeIntAnd(c.id).writeStringAnd(c.name);
	}

	private void classify(State.Account a, long id, int classId) {
		State.Relation r = a.relations.get(id);
		if (r != null) {
			r.classId = (short) classId;
			changedFor(a, r);
		}
	}

	private Packet categoryNotify(State.Account a, long since, byte kind, short batch) {
		List<State.Category> changed = State.changedSince(a.categories.values(), c -> c.updateTime, since, batch);
		StandInServer.Reply reply = StandInServer.reply(9, 43, 1).writeLongAnd(a.categoryTime);
		reply.writeShort(changed.size());
		for (State.Category c : changed) {
			reply.writeInt(c.id);
			reply.writeByte(c.deleted ? -1 : -54);
			reply.writeLong(c.updateTime);
		}
		return reply;
	}

	private Packet categorySync(State.Account a, int id, long since) {
		State.Category c = a.categories.get(id);
		if (c == null) {
			return StandInServer.reply(10, 1, 0).writeIntAnd(id).writeLongAnd(since).writeByteAnd(0);
		}
		StandInServer.Reply reply = StandInServer.reply(10, 1, 1).writeIntAnd(id).writeLongAnd(c.updateTime);
		if (c.updateTime <= since) {
			return reply.writeByteAnd(0);
		}
		return reply.writeByteAnd(3).writeByteAnd(c.type).writeStringAnd(c.name);
	}

	/** Users sharing a group with a that are not a's friends. */
	List<State.Account> strangersOf(State.Account a) {
		List<State.Account> list = new ArrayList<State.Account>();
		for (State.Group g : state.groups.values()) {
			if (!g.members.containsKey(a.key)) {
				continue;
			}
			for (State.Account b : server.accountsOf(new ArrayList<String>(g.members.keySet()))) {
				State.Relation r = a.relations.get(b.id);
				if (b != a && (r == null || r.type != 1) && !list.contains(b)) {
					list.add(b);
				}
			}
		}
		return list;
	}

	long strangeTime(State.Account a) {
		long t = 0;
		for (State.Account b : strangersOf(a)) {
			t = Math.max(t, b.profileTime);
		}
		return t;
	}

	private Packet strangers(State.Account a, long since, short batch) {
		List<State.Account> changed = State.changedSince(strangersOf(a), b -> b.profileTime, since, batch);
		StandInServer.Reply reply = StandInServer.reply(9, 44);
		reply.writeLong(changed.isEmpty() ? 0 : changed.get(changed.size() - 1).profileTime);
		reply.writeInt(changed.size());
		for (State.Account b : changed) {
			reply.writeShort(0);
			reply.writeString(b.key);
			reply.writeString(b.name);
			reply.writeLong(b.headCT);
		}
		return reply;
	}
}
