// A stand-in of the app's server (not the real service): membership cards, their holders, point
// items and points (family 80).
package server;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.communication.Packet;

/**
 * Every account issues one card (its store card, keyed by the account's moloKey) and may hold
 * the cards of others. Holding states as the client numbers them (MembershipCard.TYPE_CARD_*):
 * 1 member, 2 refused by the holder, 3 applying, 4 invited, 5 blocked, 6 deleted by the holder,
 * 7 removed by the store, 9 re-applying.
 */
final class Cards {
	/** The cards a store may issue a day (80,4); a new card's MyMembershipCardInfo starts with as many. */
	static final int ISSUES_A_DAY = 3;
	private final StandInServer server;
	private final State state;
	private long nextOrder = 1;

	Cards(StandInServer server) {
		this.server = server;
		this.state = server.state;
	}

	private static StandInServer.Reply fail(int code, String why) {
		return StandInServer.reply(80, code, 0).writeStringAnd(why);
	}

	Packet handle(StandInServer.Session s, int code, Packet p) {
		State.Account a = s.account;
		if (a == null) {
			return fail(code, "not logged in");
		}
		State.Card card = a.card;
		switch (code) {
		case 2:
			card.activity = p.readByte();
			return StandInServer.reply(80, 2, 1);
		case 4: {
			// Issues my card: one of the day's ISSUES_A_DAY; the reply tells how many are left.
			int today = (int) (System.currentTimeMillis() / 86400000L);
			if (card.sendDay != today) {
				card.sendDay = today;
				card.sendCount = 0;
			}
			if (card.sendCount >= ISSUES_A_DAY) {
				return StandInServer.reply(80, 4, 2);
			}
			card.sendCount++;
			return StandInServer.reply(80, 4, 1).writeByteAnd(ISSUES_A_DAY - card.sendCount);
		}
		case 6:
			return StandInServer.reply(80, 6, 1).writeStringAnd(a.key).writeIntAnd(State.SERVICE_ID).writeStringAnd(card.qrcode)
					.writeStringAnd(a.name).writeStringAnd(card.intro).writeStringAnd(card.phone).writeStringAnd(card.url)
					.writeStringAnd(card.addr).writeLongAnd(card.image).writeByteAnd(card.activity);
		case 7: {
			byte newState = p.readByte();
			for (int n = p.readInt(); n > 0; n--) {
				State.Holding h = state.holding(p.readString(), a.key, false);
				p.readInt();
				if (h != null) {
					setState(h, newState);
				}
			}
			return StandInServer.reply(80, 7, 1);
		}
		case 9:
		case 17: {
			StandInServer.Reply reply = StandInServer.reply(80, code).writeLongAnd(state.tick());
			List<State.Holding> list = code == 9 ? holders(a, false) : held(a);
			reply.writeInt(list.size());
			for (State.Holding h : list) {
				if (code == 9) {
					member(reply, h);
				} else {
					card(reply, h);
				}
			}
			return reply;
		}
		case 15:
		case 38: {
			byte flag = p.readByte();
			byte newState = code == 38 ? (byte) (flag == 0 ? 3 : 9) : holderState(flag);
			for (int n = p.readInt(); n > 0; n--) {
				State.Account store = state.byKey(p.readString());
				p.readInt();
				if (store != null && store != a && newState != 0) {
					setState(state.holding(a.key, store.key, true), newState);
				}
			}
			return StandInServer.reply(80, code, 1);
		}
		case 27:
		case 28: {
			long since = p.readLong();
			int batch = p.readInt();
			List<State.Holding> list = State.changedSince(code == 27 ? held(a) : holders(a, false), h -> h.updateTime, since, batch);
			StandInServer.Reply reply = StandInServer.reply(80, code).writeIntAnd(list.size());
			for (State.Holding h : list) {
				reply.writeLong(h.updateTime);
				reply.writeByte(h.removed ? 3 : h.updateTime == h.addTime ? 1 : 2);
				if (code == 27) {
					card(reply, h);
				} else {
					member(reply, h);
				}
			}
			return reply;
		}
		case 31: {
			String key = p.readString();
			State.Account store = state.byKey(key);
			if (store == null) {
				return StandInServer.reply(80, 31).writeStringAnd(key).writeByteAnd(0).writeStringAnd("no such card");
			}
			return StandInServer.reply(80, 31).writeStringAnd(key).writeByteAnd(1).writeStringAnd(store.card.qrcode)
					.writeStringAnd(store.card.intro).writeStringAnd(store.card.phone).writeStringAnd(store.card.url)
					.writeStringAnd(store.card.addr);
		}
		case 34: {
			// The store invites a holder: key and the service id of the store's card.
			String key = p.readString();
			p.readInt();
			State.Account holder = state.byKey(key);
			State.Holding h = holder == null || holder == a ? null : state.holding(key, a.key, true);
			if (h != null) {
				setState(h, (byte) 4);
			}
			return StandInServer.reply(80, 34).writeStringAnd(key).writeByteAnd(h != null ? 1 : 0);
		}
		case 40: {
			State.Account store = state.byKey(p.readString());
			if (store == null) {
				return fail(40, "no such store");
			}
			return StandInServer.reply(80, 40, 1).writeLongAnd(nextOrder++);
		}
		case 62: {
			int point = p.readInt();
			List<State.Holding> list = holders(a, true);
			for (State.Holding h : list) {
				h.point += point;
				touch(h);
			}
			return list.isEmpty() ? fail(62, "no members") : StandInServer.reply(80, 62, 1);
		}
		case 63: {
			int point = p.readInt();
			for (int n = p.readInt(); n > 0; n--) {
				State.Holding h = state.holding(p.readString(), a.key, false);
				if (h != null && h.state == 1) {
					h.point += point;
					touch(h);
				}
			}
			return StandInServer.reply(80, 63, 1);
		}
		case 66:
			return StandInServer.reply(80, 66, 1).writeLongAnd(state.nextId++);
		case 67: {
			State.Item item = new State.Item();
			item.id = p.readLong();
			item.name = p.readString();
			item.point = p.readInt();
			item.start = p.readLong();
			item.end = p.readLong();
			card.items.put(item.id, item);
			return StandInServer.reply(80, 67, 1);
		}
		case 68:
		case 77: {
			State.Account store = code == 77 ? a : state.byKey(p.readString());
			if (store == null) {
				return fail(code, "no such card");
			}
			StandInServer.Reply reply = StandInServer.reply(80, code, 1).writeIntAnd(store.card.items.size());
			for (State.Item item : store.card.items.values()) {
				reply.writeLong(item.id);
				reply.writeString(item.name);
				reply.writeInt(item.point);
				reply.writeLong(item.start);
				reply.writeLong(item.end);
			}
			return reply;
		}
		case 70: {
			State.Account store = state.byKey(p.readString());
			List<Long> ids = new ArrayList<Long>();
			for (int n = p.readInt(); n > 0; n--) {
				ids.add(p.readLong());
			}
			State.Holding h = exchange(a, store, ids);
			return h == null ? fail(70, "not enough points") : StandInServer.reply(80, 70, 1).writeLongAnd(h.point);
		}
		case 72: {
			// The store confirms the exchange of a member's scanned exchange link: the account must
			// hold this store's card.
			State.Account member = state.byKey(p.readString());
			State.Holding h = member == null ? null : state.holding(member.key, a.key, false);
			return h == null || h.state != 1 ? fail(72, "not a member") : StandInServer.reply(80, 72, 1);
		}
		case 74: {
			List<State.Holding> list = held(a);
			StandInServer.Reply reply = StandInServer.reply(80, 74).writeIntAnd(list.size());
			for (State.Holding h : list) {
				reply.writeString(h.store);
			}
			return reply;
		}
		case 78: {
			State.Holding h = state.holding(p.readString(), a.key, false);
			if (h == null) {
				return fail(78, "not a member");
			}
			int before = h.point;
			h.point = (int) p.readLong();
			touch(h);
			tellPoints(h, h.point - before, 76);
			return StandInServer.reply(80, 78, 1);
		}
		case 85:
			for (int n = p.readInt(); n > 0; n--) {
				card.items.remove(p.readLong());
			}
			return StandInServer.reply(80, 85, 1);
		default:
			return null;
		}
	}

	/**
	 * The holder spends points on the store's items; both are told (80,76, 80,84). Null when the
	 * holder is not a member or has too few points.
	 */
	State.Holding exchange(State.Account holder, State.Account store, List<Long> itemIds) {
		State.Holding h = store == null ? null : state.holding(holder.key, store.key, false);
		int total = 0;
		for (Long id : itemIds) {
			State.Item item = store == null ? null : store.card.items.get(id);
			total += item == null ? 0 : item.point;
		}
		if (h == null || h.state != 1 || h.point < total) {
			return null;
		}
		h.point -= total;
		touch(h);
		tellPoints(h, total, 76);
		tellPoints(h, total, 84);
		return h;
	}

	/**
	 * 80,15: the holder's action (0 delete, 1 agree, 2 disagree, 3 block the store, 5 unblock) as
	 * the holding's new state; 0 for an unknown action.
	 */
	private static byte holderState(byte action) {
		switch (action) {
		case 0:
		case 5:
			return 6;
		case 1:
		case 2:
			return action;
		case 3:
			return 5;
		default:
			return 0;
		}
	}

	void setState(State.Holding h, byte newState) {
		h.state = newState;
		touch(h);
	}

	/**
	 * A holding changed: the holder's and the store's data time (8,20 lastDataST, up to which the
	 * client syncs cards and members with 80,27 and 80,28) moves past it and is pushed as 8,21,15.
	 * Each account gets a time of its own: the client keeps the time at which a sync brought
	 * nothing (MembershipCardManager) across a change of account.
	 */
	private void touch(State.Holding h) {
		h.updateTime = state.tick();
		for (State.Account a : new State.Account[] { state.byKey(h.holder), state.byKey(h.store) }) {
			a.dataTime = state.tick();
			server.pushLong(a, 15, a.dataTime);
		}
	}

	/**
	 * Points changed: the holder gets 80,76 (the exchange result: store key) and the store 80,84
	 * (member key): key, change, the holder's total.
	 */
	private void tellPoints(State.Holding h, int change, int code) {
		State.Account to = state.byKey(code == 76 ? h.holder : h.store);
		if (to != null) {
			server.push(to, StandInServer.reply(80, code).writeStringAnd(code == 76 ? h.store : h.holder).writeIntAnd(change)
					.writeIntAnd(h.point));
		}
	}

	private List<State.Holding> held(State.Account a) {
		List<State.Holding> list = new ArrayList<State.Holding>();
		for (State.Holding h : state.holdings) {
			if (h.holder.equals(a.key)) {
				list.add(h);
			}
		}
		return list;
	}

	private List<State.Holding> holders(State.Account store, boolean membersOnly) {
		List<State.Holding> list = new ArrayList<State.Holding>();
		for (State.Holding h : state.holdings) {
			if (h.store.equals(store.key) && (!membersOnly || h.state == 1)) {
				list.add(h);
			}
		}
		return list;
	}

	private void card(Packet reply, State.Holding h) {
		State.Account store = state.byKey(h.store);
		reply.writeString(h.store);
		reply.writeInt(State.SERVICE_ID);
		reply.writeString(store.name);
		reply.writeLong(store.card.image);
		reply.writeLong(h.addTime);
		reply.writeInt(h.sort);
		reply.writeByte(h.favorite ? 1 : 0);
		reply.writeByte(store.card.activity);
		reply.writeByte(h.state);
		reply.writeInt(h.point);
	}

	private void member(Packet reply, State.Holding h) {
		State.Account holder = state.byKey(h.holder);
		reply.writeString(h.holder);
		reply.writeInt(State.SERVICE_ID);
		reply.writeLong(holder.headCT);
		reply.writeString(holder.name);
		reply.writeString("+" + holder.cc + " " + holder.phone);
		reply.writeString(holder.email);
		reply.writeLong(h.addTime);
		reply.writeByte(h.state);
		reply.writeInt(h.point);
	}
}
