// A stand-in of the app's server (not the real service): groups, their members and the group
// sync (family 12).
package server;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.communication.Packet;

/**
 * Member states: 1 in the group (those of 12,1 and 12,18, and those 12,2 and 12,3 add to a chat
 * room, which has no invitations), 0 invited to a named group (12,2 and 12,3; 12,5,1 with "1"
 * joins, anything else declines), 2 gone. Only members in the group share its room.
 */
final class Groups {
	private final StandInServer server;
	private final State state;

	Groups(StandInServer server) {
		this.server = server;
		this.state = server.state;
	}

	Packet handle(StandInServer.Session s, int code, Packet p) {
		State.Account a = s.account;
		if (code == 5) {
			p.readByte();
		}
		if (a == null) {
			return code == 5 ? StandInServer.reply(12, 5, 1, 0) : StandInServer.reply(12, code, 0);
		}
		if (code == 20) {
			return sync(a, p.readLong(), p.readByte());
		}
		State.Group g;
		if (code == 1) {
			g = new State.Group();
			g.id = "G" + state.nextGroup++;
			g.type = 1;
			g.admin = a.key;
			g.passcode = state.random.nextInt(1000000);
			state.groups.put(g.id, g);
			set(g, a.key, (byte) 1);
			for (int n = p.readInt(); n > 0; n--) {
				add(g, p.readString(), (byte) 1);
			}
			changed(g);
			return done(12, 1, a).writeStringAnd(g.id);
		}
		String gid = p.readString();
		g = state.groups.get(gid);
		State.Room pair = gid.startsWith("U") ? server.chat.room(gid) : null;
		if (code == 2 && g == null && (pair == null || pair.members.contains(a.key))) {
			// inviting to a one-to-one room makes a group of its two members; the create screen's
			// invite (13001) names a new group where the gid stands
			g = new State.Group();
			g.id = "G" + state.nextGroup++;
			g.admin = a.key;
			g.passcode = state.random.nextInt(1000000);
			state.groups.put(g.id, g);
			if (pair == null) {
				g.name = gid;
				set(g, a.key, (byte) 1);
			} else {
				for (String k : pair.members) {
					set(g, k, (byte) 1);
				}
			}
		}
		State.Member me = g == null ? null : g.members.get(a.key);
		if (me == null || (me.state != 1 && !(code == 5 && me.state == 0))) {
			return code == 5 ? StandInServer.reply(12, 5, 1, 0) : StandInServer.reply(12, code, 0);
		}
		switch (code) {
		case 2:
			p.readLong();
			for (int n = p.readInt(); n > 0; n--) {
				add(g, p.readString(), g.type == 1 ? (byte) 1 : (byte) 0);
			}
			break;
		case 3: {
			g.name = p.readString();
			g.icon = p.readLong();
			for (int n = p.readInt(); n > 0; n--) {
				add(g, p.readString(), g.type == 1 ? (byte) 1 : (byte) 0);
			}
			for (int n = p.readInt(); n > 0; n--) {
				String k = p.readString();
				if (a.key.equals(g.admin) && g.members.containsKey(k)) {
					set(g, k, (byte) 2);
				}
			}
			break;
		}
		case 5: {
			String value = p.readString();
			g.replies.put(a.key, value);
			set(g, a.key, "1".equals(value) ? (byte) 1 : (byte) 2);
			break;
		}
		case 11:
			for (int n = p.readInt(); n > 0; n--) {
				String k = p.readString();
				if (a.key.equals(g.admin) && g.members.containsKey(k)) {
					set(g, k, (byte) 2);
				}
			}
			break;
		case 16:
			state.groupRoom(g).notify.put(a.key, p.readByte() == 1);
			break;
		case 17:
			set(g, a.key, (byte) 2);
			if (a.key.equals(g.admin)) {
				for (State.Member m : g.members.values()) {
					if (m.state == 1) {
						g.admin = m.key;
						break;
					}
				}
			}
			break;
		case 18:
			for (int n = p.readInt(); n > 0; n--) {
				add(g, p.readString(), (byte) 1);
			}
			break;
		default:
			return null;
		}
		changed(g);
		return done(12, code, a);
	}

	/** A done group request: the header, status 1, the account's group time after the change. */
	private static StandInServer.Reply done(int family, int code, State.Account a) {
		StandInServer.Reply reply = StandInServer.reply(family, code);
		if (code == 5) {
			reply.writeByte(1);
		}
		return reply.writeByteAnd(1).writeLongAnd(a.groupTime);
	}

	/** An account joins (1) or is invited (0), unless it is in the group already. */
	private void add(State.Group g, String key, byte memberState) {
		State.Member m = g.members.get(key);
		if (state.byKey(key) != null && (m == null || m.state == 2)) {
			set(g, key, memberState);
		}
	}

	private void set(State.Group g, String key, byte memberState) {
		State.Member m = g.members.get(key);
		if (m == null) {
			m = new State.Member();
			m.key = key;
			g.members.put(key, m);
		}
		m.state = memberState;
		m.changeTime = state.tick();
	}

	/** Every member, present or gone, is told the group changed (8,21,30). */
	private void changed(State.Group g) {
		g.updateTime = state.tick();
		state.groupRoom(g);
		for (State.Account b : server.accountsOf(new ArrayList<String>(g.members.keySet()))) {
			b.groupTime = g.updateTime;
			server.pushLong(b, 30, b.groupTime);
		}
	}

	boolean hasInvite(State.Account a) {
		for (State.Group g : state.groups.values()) {
			State.Member m = g.members.get(a.key);
			if (m != null && m.state == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 12,20: the groups of the account changed after the time (forward, count > 0) or before it
	 * (backward, count < 0; time 0 = from the newest), each as a whole record in section 0 with
	 * its notify setting in section 3.
	 */
	private Packet sync(State.Account a, long time, int count) {
		List<State.Group> list = new ArrayList<State.Group>();
		for (State.Group g : state.groups.values()) {
			if (g.members.containsKey(a.key)
					&& (count > 0 ? g.updateTime > time : time == 0 || g.updateTime < time)) {
				list.add(g);
			}
		}
		list.sort((x, y) -> count > 0 ? Long.compare(x.updateTime, y.updateTime) : Long.compare(y.updateTime, x.updateTime));
		list = list.subList(0, Math.min(list.size(), Math.abs(count)));
		StandInServer.Reply reply = StandInServer.reply(12, 20);
		reply.writeInt(list.size());
		reply.writeLong(list.isEmpty() ? 0 : list.get(list.size() - 1).updateTime);
		if (list.isEmpty()) {
			return reply.writeByteAnd(0);
		}
		reply.writeByte(0x09);
		reply.writeInt(list.size());
		for (State.Group g : list) {
			reply.writeShort(0);
			reply.writeString(g.id);
			reply.writeByte(g.type);
			reply.writeString(g.name);
			reply.writeLong(g.icon);
			reply.writeInt(g.members.size());
			for (State.Member m : g.members.values()) {
				State.Account b = state.byKey(m.key);
				reply.writeShort(0);
				reply.writeString(m.key);
				reply.writeString(b == null ? "" : b.name);
				reply.writeLong(b == null ? 0 : b.headCT);
				reply.writeByte(m.state);
				reply.writeLong(m.changeTime);
			}
			reply.writeString(g.admin);
			reply.writeLong(g.passcode);
		}
		reply.writeInt(list.size());
		for (State.Group g : list) {
			Boolean on = state.groupRoom(g).notify.get(a.key);
			reply.writeString(g.id);
			reply.writeByte(on == null || on ? 1 : 0);
		}
		return reply;
	}
}
