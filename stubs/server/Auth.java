// A stand-in of the app's server (not the real service): registration, login, self and settings
// requests (families 8, 13, 14, 15).
package server;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import gs.molo.moloapp.communication.Packet;

final class Auth {
	/** The key of the password blobs: the server's copy of the client's AppConfig.byteValues. */
	private static final byte[] PASSWORD_KEY = {96, 31, 34, 28};
	/** Where the encoded form keeps its three shifts (the key's last three bytes). */
	private static final int[] SHIFTS = {7, 12, 20};
	private final StandInServer server;
	private final State state;

	Auth(StandInServer server) {
		this.server = server;
		this.state = server.state;
	}

	Packet handle(StandInServer.Session s, int family, int code, Packet p) {
		switch (family) {
		case 13:
			// settings (one header byte): long 0, byte time
			if (s.account == null) {
				return StandInServer.reply(13, 0);
			}
			// the pair the treasure box page is opened with
			s.account.otp = state.newCode();
			return StandInServer.reply(13, 1).writeStringAnd(s.account.key + "-" + state.newToken()).writeStringAnd(s.account.otp);
		case 14:
			if (code == 1 && s.account != null) {
				s.account.agreement = p.readInt();
				return StandInServer.reply(14, 1, 0, 1);
			}
			return StandInServer.reply(14, code, 0, 0);
		case 15:
			// game api token
			return StandInServer.reply(15, code).writeStringAnd(s.account == null ? "" : state.newToken());
		}
		switch (code) {
		case 1:
			return register(s, p.readByte() & 0xFF, p);
		case 2:
			return verify(s, p.readByte() & 0xFF, p);
		case 3:
			p.readByte();
			return login(s, p);
		case 5:
			return self(s, p.readByte() & 0xFF, p);
		case 10:
			return userInfo(s, p.readLong());
		case 20:
			return groupSync(s);
		case 22:
			return strangeSync(s);
		case 42:
			return server.chat.roomNotify(s, p);
		default:
			return null;
		}
	}

	/**
	 * The client's encoded form of a text (AppHelper.encodeMessage): 25 random bytes holding the
	 * 4-byte key at 1, 7, 12 and 20, then per text byte the byte shifted by one of the key's last
	 * three bytes (mod 100) in turn, and two random bytes.
	 */
	byte[] encode(String text, byte[] key) {
		byte[] plain = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		byte[] data = new byte[25 + plain.length * 3];
		state.random.nextBytes(data);
		data[1] = key[0];
		for (int k = 0; k < 3; k++) {
			data[SHIFTS[k]] = key[k + 1];
		}
		for (int i = 0; i < plain.length; i++) {
			data[25 + i * 3] = (byte) (plain[i] + (data[SHIFTS[i % 3]] & 0xFF) % 100);
		}
		return data;
	}

	/** The text of an encoded form, or "" when it was encoded with another key. */
	static String decode(byte[] data, byte[] key) {
		if (data.length < 28 || data[1] != key[0] || data[7] != key[1] || data[12] != key[2] || data[20] != key[3]) {
			return "";
		}
		byte[] plain = new byte[(data.length - 25) / 3];
		for (int i = 0; i < plain.length; i++) {
			plain[i] = (byte) (data[25 + i * 3] - (data[SHIFTS[i % 3]] & 0xFF) % 100);
		}
		return new String(plain, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Where a real service would text the code, the stand-in prints it. */
	private void printCode(int cc, long phone) {
		state.smsCodes.put(cc + ":" + phone, state.newCode());
		System.out.println("stand-in server: SMS to +" + cc + " " + phone + ": moLo App Verification number "
				+ state.smsCodes.get(cc + ":" + phone));
	}

	/**
	 * The password in a MoloUtils.encrypt blob of [str password][raw session key] (AES with the
	 * MD5 of PASSWORD_KEY), or null when the blob was made with another session's key.
	 */
	private String password(StandInServer.Session s, byte[] blob) {
		Packet plain;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(MessageDigest.getInstance("MD5").digest(PASSWORD_KEY), "AES"));
			plain = new Packet(cipher.doFinal(blob));
		} catch (GeneralSecurityException e) {
			return null;
		}
		String password = plain.readString();
		byte[] key = new byte[plain.length() - plain.getPosition()];
		for (int i = 0; i < key.length; i++) {
			key[i] = plain.readByte();
		}
		return java.util.Arrays.equals(key, s.key) ? password : null;
	}

	private Packet register(StandInServer.Session s, int sub, Packet p) {
		p.readByte();
		p.readInt();
		int cc = p.readShort();
		long phone = p.readLong();
		State.Account a = state.byPhone(cc, phone);
		switch (sub) {
		case 0:
			if (cc <= 0 || phone <= 0) {
				return StandInServer.reply(8, 1, 0, 0);
			}
			if (a == null) {
				printCode(cc, phone);
				return StandInServer.reply(8, 1, 0, 1);
			}
			return StandInServer.reply(8, 1, 0, 2);
		case 1: {
			String password = password(s, p.readBytes());
			if (a == null || password == null || !password.equals(a.password)) {
				return StandInServer.reply(8, 1, 1, 0).writeStringAnd(a == null ? "unknown number" : "wrong password");
			}
			printCode(cc, phone);
			return StandInServer.reply(8, 1, 1, 1);
		}
		case 4:
			if (state.smsCodes.containsKey(cc + ":" + phone)) {
				return StandInServer.reply(8, 1, 4, 2);
			}
			printCode(cc, phone);
			return StandInServer.reply(8, 1, 4, 1);
		default:
			return null;
		}
	}

	/** 8,2,0 (code, account name, password) and 8,2,1 (code alone): a new device for the number. */
	private Packet verify(StandInServer.Session s, int sub, Packet p) {
		int cc = p.readShort();
		long phone = p.readLong();
		String code = p.readString();
		String expected = state.smsCodes.get(cc + ":" + phone);
		State.Account a = state.byPhone(cc, phone);
		if (expected == null || !expected.equals(code)) {
			return StandInServer.reply(8, 2, sub, 0);
		}
		if (sub == 0) {
			String name = p.readString();
			String password = password(s, p.readBytes());
			if (password == null || (a != null && !password.equals(a.password))) {
				return StandInServer.reply(8, 2, sub, 0);
			}
			if (a == null) {
				a = state.create(cc, phone, name, password);
			}
		} else if (a == null) {
			a = state.create(cc, phone, "", "");
		}
		state.smsCodes.remove(cc + ":" + phone);
		String appId = state.newToken();
		String simId = state.newToken();
		a.devices.put(appId, simId);
		return StandInServer.reply(8, 2, sub, 1).writeBytesAnd(encode(appId, s.key))
				.writeBytesAnd(encode(simId, s.key));
	}

	private Packet login(StandInServer.Session s, Packet p) {
		p.readByte();
		p.readInt();
		p.readInt();
		String appId = decode(p.readBytes(), s.key);
		String simId = decode(p.readBytes(), s.key);
		State.Account a = state.byDevice(appId, simId);
		if (a == null) {
			return StandInServer.reply(8, 3, 0);
		}
		if (s.serviceId != State.SERVICE_ID) {
			return StandInServer.reply(8, 3, 1).writeIntAnd(State.SERVICE_ID).writeBytesAnd(encode(appId, s.key))
					.writeBytesAnd(encode(simId, s.key));
		}
		// the account's sessions on another device are ended: it logged in elsewhere (8,12,2)
		for (StandInServer.Session other : server.sessions) {
			if (other.account == a && !appId.equals(other.appId)) {
				other.send(0, StandInServer.reply(8, 12, 2));
				other.account = null;
			}
		}
		s.account = a;
		s.appId = appId;
		// the account id and the token HTTP requests send as "auth" (14,2), and the sent messages
		// (11,10)
		server.push(a, StandInServer.reply(14, 2).writeLongAnd(a.id).writeLongAnd(a.authToken));
		server.push(a, server.chat.sentMessages(a));
		return StandInServer.reply(8, 3, 2).writeLongAnd(a.id).writeLongAnd(a.points).writeIntAnd(State.SERVICE_ID)
				.writeLongAnd(state.tick()).writeByteAnd(a.name.length() == 0 ? 1 : 0).writeStringAnd(a.key).writeStringAnd(a.publicId)
				.writeStringAnd(a.qrcode).writeLongAnd(a.qrTime);
	}

	/** 8,5,x: the account's own head photo, GCM id, QR code. */
	private Packet self(StandInServer.Session s, int sub, Packet p) {
		State.Account a = s.account;
		if (a == null) {
			return StandInServer.reply(8, 5, sub, 0).writeStringAnd("not logged in");
		}
		switch (sub) {
		case 0:
			a.gcmId = p.readString();
			return StandInServer.reply(8, 5, 0, 1);
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 7: {
			// a profile field: 1 name, 2 status, 3 introduction, 4 public id, 5 e-mail, 7 password
			String value = p.readString();
			if (sub == 4 && state.byKey(value) != null) {
				return StandInServer.reply(8, 5, 4, 0).writeStringAnd("public id taken");
			}
			if (sub == 1) {
				if (!a.otp.isEmpty() && !value.equals(a.name)) {
					// the treasure box page shows the name: its pair expires, a new one is asked
					a.otp = "";
					server.push(a, StandInServer.reply(16, 1));
				}
				a.name = value;
			} else if (sub == 2) {
				a.status = value;
			} else if (sub == 3) {
				a.intro = value;
			} else if (sub == 4) {
				a.publicId = value;
			} else if (sub == 5) {
				a.email = value;
			} else {
				a.password = value;
			}
			changed(a);
			return StandInServer.reply(8, 5, sub, 1).writeLongAnd(a.dataTime);
		}
		case 6: {
			int action = p.readInt();
			p.readLong();
			a.headCT = action == 2 ? 0 : state.tick();
			changed(a);
			return StandInServer.reply(8, 5, 6, 1).writeLongAnd(a.id).writeLongAnd(a.headCT);
		}
		case 8:
			// a new code to show; the old one no longer finds the account
			a.qrcode = state.newKey('Q');
			a.qrTime = state.tick();
			return StandInServer.reply(8, 5, 8, 1).writeStringAnd(a.qrcode).writeLongAnd(a.qrTime);
		default:
			return StandInServer.reply(8, 5, sub, 0).writeStringAnd("unknown field");
		}
	}

	/**
	 * The account's own data changed: its devices (8,21,15), its friends (7) and those sharing a
	 * group with it (5) are told.
	 */
	void changed(State.Account a) {
		a.dataTime = state.tick();
		a.profileTime = a.dataTime;
		server.pushLong(a, 15, a.dataTime);
		for (State.Account other : state.accounts.values()) {
			State.Relation r = other.relations.get(a.id);
			if (r != null && r.type != 0) {
				state.touch(other, r);
				server.pushLong(other, 7, other.friendTime);
			}
			if (server.friends.strangersOf(other).contains(a)) {
				server.pushLong(other, 5, a.profileTime);
			}
		}
	}

	private Packet userInfo(StandInServer.Session s, long since) {
		State.Account a = s.account;
		if (a == null) {
			return StandInServer.reply(8, 10, 0);
		}
		// every field, as the mask's bits 0 to 6 order them
		return StandInServer.reply(8, 10, 1).writeLongAnd(a.dataTime).writeByteAnd(0x7F).writeStringAnd(a.country)
				.writeStringAnd(a.region).writeLongAnd(a.headCT).writeStringAnd("").writeLongAnd(0).writeStringAnd("")
				.writeStringAnd(a.status).writeStringAnd(a.email);
	}

	private Packet groupSync(StandInServer.Session s) {
		State.Account a = s.account;
		if (a == null) {
			return null;
		}
		StandInServer.Reply r = StandInServer.reply(8, 20);
		r.writeLong(a.groupTime);
		r.writeLong(a.profileTime);
		r.writeLong(a.dataTime);
		r.writeLong(a.dataTime);
		r.writeLong(a.dataTime);
		r.writeLong(server.friends.strangeTime(a));
		r.writeLong(a.friendTime);
		r.writeLong(a.categoryTime);
		r.writeLong(0);
		r.writeLong(0);
		r.writeLong(a.dataTime);
		r.writeLong(a.msgTime);
		r.writeInt(a.contacts.size());
		r.writeLong(state.tick());
		r.writeLong(0);
		r.writeLong(0);
		r.writeShort(server.groups.hasInvite(a) ? 1 : 0);
		return r;
	}

	private Packet strangeSync(StandInServer.Session s) {
		State.Account a = s.account;
		if (a == null) {
			return null;
		}
		StandInServer.Reply r = StandInServer.reply(8, 22);
		r.writeLong(server.friends.strangeTime(a));
		r.writeLong(a.friendTime);
		r.writeLong(a.categoryTime);
		r.writeLong(a.dataTime);
		r.writeLong(a.msgTime);
		r.writeLong(0);
		r.writeLong(0);
		r.writeLong(0);
		r.writeLong(a.groupTime);
		return r;
	}
}
