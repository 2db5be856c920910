// A stand-in of the app's server (not the real service): the in-memory state it answers from.
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.ToLongFunction;

/**
 * Accounts, relations, rooms and messages, groups, stickers and photo pastes, categories, cards
 * with their members and point items. Every method runs under the state's lock (the server
 * synchronizes on it). Times are file times (100 ns since 1601), strictly increasing, so a time
 * also serves as a message id.
 */
public final class State {
	/**
	 * The service id the login answers: the current version's, the one the client sends (8,1,0 and
	 * 8,3,0); one above would offer an update (moloActivity's update bar).
	 */
	public static final int SERVICE_ID = 21;
	static final long EPOCH_DIFF = 11644473600000L;

	final Random random = new Random();
	final Map<Long, Account> accounts = new LinkedHashMap<Long, Account>();
	final Map<String, Room> rooms = new HashMap<String, Room>();
	final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	/** Pending SMS codes by "cc:phone". */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	/** Uploaded files by path ("molotype/moloid/name"), images by key, photo pastes by "key/st". */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/** Sticker packs: set id to file name to bytes; the catalog lists them. */
	final Map<String, Map<String, byte[]>> stickers = new LinkedHashMap<String, Map<String, byte[]>>();
	final List<String[]> news = new ArrayList<String[]>();
	/** The outside games offered: id, name, package, activity, install way (1 store, 2 download). */
	final List<String[]> games = new ArrayList<String[]>();
	final List<String> feedback = new ArrayList<String>();
	/** Ids never repeat within one process, as a real server's don't: tests start a stand-in each. */
	static long nextId = 1000;
	static int nextGroup = 1;
	private long lastTime;

	public static final class Account {
		long id;
		String key;
		int cc;
		long phone;
		String name = "";
		String password = "";
		String status = "";
		String intro = "";
		String email = "";
		String country = "";
		String region = "";
		String publicId = "";
		String gcmId = "";
		String qrcode = "";
		String otp = "";
		long qrTime;
		long headCT;
		long dataTime;
		long profileTime;
		long friendTime;
		long categoryTime;
		long groupTime;
		long msgTime;
		long points;
		long authToken;
		int agreement;
		/** APPID to SIMID of the devices this account is logged in from. */
		final Map<String, String> devices = new HashMap<String, String>();
		final Map<Long, Relation> relations = new LinkedHashMap<Long, Relation>();
		final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
		final Map<Integer, Long> pastes = new LinkedHashMap<Integer, Long>();
		final List<String> contacts = new ArrayList<String>();
		/** My store card: its point items and the holders of it. */
		final Card card = new Card();
		int nextCategory = 1;
	}

	/** How one account sees another. Types as the client reads them: 1 potential, 2 friend, 3 deleted. */
	public static final class Relation {
		long other;
		byte type;
		byte addType;
		String intro = "";
		String customName = "";
		long addTime;
		short classId;
		boolean favorite;
		boolean blocked;
		long updateTime;
	}

	public static final class Category {
		int id;
		String name;
		byte type;
		long updateTime;
		boolean deleted;
	}

	public static final class Message {
		long id;
		long clientId;
		byte type;
		String content;
		String sender;
		long deletedId;
	}

	public static final class Room {
		String id;
		final List<String> members = new ArrayList<String>();
		final List<Message> messages = new ArrayList<Message>();
		final Map<String, Long> readTimes = new HashMap<String, Long>();
		final Map<String, Boolean> notify = new HashMap<String, Boolean>();
		/** Per member: time of the newest message (100) and read (101) notice. */
		long msgTime;
		long readTime;
	}

	public static final class Member {
		String key;
		byte state;
		long changeTime;
	}

	public static final class Group {
		String id;
		/** 1 a chat room (made by 12,1), 0 a named group. */
		byte type;
		String name = "";
		long icon;
		String admin;
		long passcode;
		long updateTime;
		final Map<String, Member> members = new LinkedHashMap<String, Member>();
		final Map<String, String> replies = new HashMap<String, String>();
	}

	public static final class Item {
		long id;
		String name;
		int point;
		long start;
		long end;
	}

	/** A holder of a store's card: the card's state for the holder, and the holder's points. */
	public static final class Holding {
		String holder;
		String store;
		byte state;
		int sort;
		boolean favorite;
		int point;
		long addTime;
		long updateTime;
		boolean removed;
	}

	public static final class Card {
		String qrcode = "";
		String intro = "";
		String phone = "";
		String url = "";
		String addr = "";
		long image;
		byte activity;
		int sendCount;
		/** The day (days since 1970) sendCount counts the issues of. */
		int sendDay;
		final Map<Long, Item> items = new LinkedHashMap<Long, Item>();
		/** The titles of the store's news (its web pages newsedit and newsmanage). */
		final List<String> news = new ArrayList<String>();
	}

	final List<Holding> holdings = new ArrayList<Holding>();

	/** The next time: now as a file time, always above the last one handed out. */
	public long tick() {
		long t = (System.currentTimeMillis() + EPOCH_DIFF) * 10000L;
		lastTime = Math.max(t, lastTime + 1);
		return lastTime;
	}

	/** What changed after the time, oldest first, at most max of them (a sync page). */
	static <T> List<T> changedSince(Iterable<T> all, ToLongFunction<T> time, long since, int max) {
		List<T> list = new ArrayList<T>();
		for (T t : all) {
			if (time.applyAsLong(t) > since) {
				list.add(t);
			}
		}
		list.sort((x, y) -> Long.compare(time.applyAsLong(x), time.applyAsLong(y)));
		return list.subList(0, Math.min(max, list.size()));
	}

	String newCode() {
		return String.valueOf(1000 + random.nextInt(9000));
	}

	/** A key of 16 characters (the client takes only those as molo keys), its first one given. */
	String newKey(char first) {
		StringBuilder key = new StringBuilder().append(first);
		while (key.length() < 16) {
			key.append(Character.forDigit(random.nextInt(36), 36));
		}
		return byKey(key.toString()) == null ? key.toString() : newKey(first);
	}

	String newToken() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
	}

	Account byPhone(int cc, long phone) {
		for (Account a : accounts.values()) {
			if (a.cc == cc && a.phone == phone) {
				return a;
			}
		}
		return null;
	}

	Account byKey(String key) {
		for (Account a : accounts.values()) {
			if (a.key.equals(key) || a.qrcode.equals(key) || a.card.qrcode.equals(key) || (a.publicId.length() > 0 && a.publicId.equals(key))) {
				return a;
			}
		}
		return null;
	}

	Account byDevice(String appId, String simId) {
		for (Account a : accounts.values()) {
			if (appId != null && simId != null && simId.equals(a.devices.get(appId))) {
				return a;
			}
		}
		return null;
	}

	Account create(int cc, long phone, String name, String password) {
		Account a = new Account();
		a.id = nextId++;
		a.key = newKey('K');
		a.cc = cc;
		a.phone = phone;
		a.name = name == null ? "" : name;
		a.password = password == null ? "" : password;
		a.qrcode = newKey('Q');
		// the store card's own code (80,6), which its QR link carries
		a.card.qrcode = newKey('S');
		a.authToken = random.nextLong() & Long.MAX_VALUE;
		long t = tick();
		a.qrTime = t;
		a.dataTime = t;
		a.profileTime = t;
		accounts.put(a.id, a);
		return a;
	}

	/** The relation a has to b, created (type 0, unseen) when there is none. */
	Relation relation(Account a, long b) {
		Relation r = a.relations.get(b);
		if (r == null) {
			r = new Relation();
			r.other = b;
			a.relations.put(b, r);
		}
		return r;
	}

	/** Marks a's view of a relation changed: its time and the account's friend-data time move on. */
	long touch(Account a, Relation r) {
		r.updateTime = tick();
		a.friendTime = r.updateTime;
		return r.updateTime;
	}

	/** The one-to-one room of two accounts; its id starts with 'U' as the client expects. */
	Room pairRoom(Account a, Account b) {
		Account lo = a.id < b.id ? a : b;
		Account hi = lo == a ? b : a;
		String id = "U" + lo.id + "_" + hi.id;
		Room room = rooms.get(id);
		if (room == null) {
			room = new Room();
			room.id = id;
			room.members.add(lo.key);
			room.members.add(hi.key);
			rooms.put(id, room);
		}
		return room;
	}

	Room groupRoom(Group g) {
		Room room = rooms.get(g.id);
		if (room == null) {
			room = new Room();
			room.id = g.id;
			rooms.put(g.id, room);
		}
		room.members.clear();
		for (Member m : g.members.values()) {
			if (m.state == 1) {
				room.members.add(m.key);
			}
		}
		return room;
	}

	List<Room> roomsOf(String key) {
		List<Room> list = new ArrayList<Room>();
		for (Room r : rooms.values()) {
			if (r.members.contains(key)) {
				list.add(r);
			}
		}
		return list;
	}

	Holding holding(String holder, String store, boolean create) {
		for (Holding h : holdings) {
			if (h.holder.equals(holder) && h.store.equals(store)) {
				return h;
			}
		}
		if (!create) {
			return null;
		}
		Holding h = new Holding();
		h.holder = holder;
		h.store = store;
		h.addTime = tick();
		holdings.add(h);
		return h;
	}
}
