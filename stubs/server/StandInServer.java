// A stand-in of the app's server (not the real service), on loopback: the binary socket protocol
// and the HTTP endpoints of shared/notes/protocol.md, answered from the in-memory State.
package server;

/*
 * Framing: as written at the top of gs.molo.moloapp.communication.Connection (length-prefixed
 * frames: hello with session id, session key and addresses; packets with a sequence number, 0 for
 * a push; text; register with the service id).
 *
 * Replies whose format the client's code did not give, decided once (the client's reply handlers
 * say the same in their comments; "str" = Packet.writeString, "bytes" = Packet.writeBytes; each
 * reply starts with the request's header bytes):
 * - 8,1,0 registration: byte 1 new number (an SMS code is printed), 2 known number; 0 refused.
 * - 8,1,1 password check: byte 1 (an SMS code is printed); else byte status, str reason.
 * - 8,1,4 register code: byte 1 sent (the code is printed), 2 already sent (that code stands).
 * - 8,2,0 code + account name + password, 8,2,1 code alone: byte 1, bytes APPID, bytes SIMID
 *   (each in AppHelper.encodeMessage's form with the session key, see Auth.encode); else byte 0.
 * - 8,3,0 login: as LoginManager.handleLoginResponse reads it; 1 (service id, APPID, SIMID) while
 *   the session is registered with another service than the account's, else 2, followed by the
 *   pushes 14,2 (long account id, long token for the HTTP "auth" field) and 11,10 (the account's
 *   messages: int n, n x (long client id, long server id)).
 * - 8,5,x profile field (1 name, 2 status, 3 introduction, 4 public id, 5 e-mail, 7 password):
 *   byte 1, long time; else byte 0, str reason.
 * - 8,5,8 QR code: byte 1, str a new code, long its time; the login reply 8,3,2 ends with the
 *   account's current code and its time in the same form.
 * - 13 settings (one header byte): byte 1, str guid, str otp; 0 before a login.
 * - 14,1 agreement: 14, 1, byte 0, byte status 1 (AgreementAckCallback reads offset 3).
 * - 9,5,10 add request (str key: the one-to-one room's, or the person's while there is none),
 *   9,5,8 unblock request: byte 1; else byte 0, byte reason.
 * - 9,42 friend notify sync, the friends changed since a time, as 9,43 does for categories
 *   (request: long lastTime, byte 1, short batch): byte 1, long friend-data time, short n, n x
 *   (long moloid, byte relationType, long updateTime), oldest first; each then syncs with 10,0.
 * - 11,1 notify setting: byte 1, str roomId, byte flags. 11,7 room detail: byte 1, str roomId, byte
 *   flags (bit 0 notify on). 11,8 rooms: byte 1.
 * - 11,2 message: byte 1, long client message id, long server message id (its time); else byte 0,
 *   byte reason, str roomId. The other members get the push 8,21,16 (long time) and then sync
 *   with 8,42 and 11,13. 11,4 read time: byte 1, str roomId, long readTime; the others get 8,21,16.
 * - 11,8 delete all history (chat settings): byte 1; the client then empties its rooms.
 * - 11,6 read status: byte 1, short n, n x (long msgId, int readers).
 * - 12,x group requests: header, byte 1, long the account's group time after the change, and for
 *   12,1 str gid; else header, byte 0. Every member is told by the push 8,21,30 (long group time)
 *   and syncs with 12,20. 12,20 and 9,44 as GroupSyncMission and GroupStrangeSyncMission read them
 *   (the two bytes before each record: short 0); 12,20's group type is 1 for a room made by 12,1
 *   (a chat room, opened as room type 4), 0 for a named group.
 * - 80,2 activity: request byte activity; reply byte 1. 80,4 issues my card, 3 a day:
 *   reply byte 1, byte the issues left today; byte 2 when none are left.
 *   80,6 my card: as MyCardInfoCallback reads it. 80,62 gives every member the points. 80,70 (and
 *   80,78) push the exchange result 80,76 to the holder (str store key; checkout screens) and 80,70
 *   pushes 80,84 to the store (str member key; goods detail): int points, int the holder's total.
 * - HTTP newsApi/QueryForMobile (NewsLoader): JSON array of {id, title, content, publishDate},
 *   newest first; startID 0 the newest count, operType 1 those newer than startID, 0 those older.
 *   publishDate is shown as given: yyyy/MM/dd, as the app writes dates.
 * - HTTP Game_Data_*.txt (AppHelper.getGameDataUrl, the games list): JSON array of {id, name,
 *   package, activity, install (1 from the store, 2 a direct download of url), url}; the icon is
 *   /img/game/<id>.png.
 * - 16,1 (push): the treasure box changed (its owner's name, 8,5,1), so the pair of 13 that opens
 *   its page (treasureMobile.aspx) expired: a new one is asked.
 * - HTTP card pages (MembershipUrlHelper: news, category, guestbook, verify): a page that ends at
 *   once answers 302 to its own address plus "&RV=" and its outcome (as the web views read RV);
 *   verify's code is the web key (the auth token of 14,2); see Web.cardPageOutcome.
 * - HTTP pages of a store's own card (MembershipUrlHelper official, cardedit, newsmanage, newsedit)
 *   and its page for visitors (store: name, intro, phone, address): no web key; cardedit with intro
 *   (phone, url, addr) and newsedit with title save and end with RV=1.
 */

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpServer;

import gs.molo.moloapp.communication.Packet;

/**
 * Starts with {@code new StandInServer(0).start()} (0 = any free port); {@link #getPort()} and
 * {@link #getHttpPort()} give the ports, {@link #getSmsCode} the code it texted, {@link #getMessages}
 * what a room holds, {@link #getFeedback} the feedback sent. Stops with {@link #stop()}.
 */
public final class StandInServer {
	static final byte FRAME_HELLO = 0;
	static final byte FRAME_PACKET = 1;
	static final byte FRAME_TEXT = 2;
	static final byte FRAME_REGISTER = 3;

	final State state = new State();
	final Auth auth = new Auth(this);
	final Friends friends = new Friends(this);
	final Chat chat = new Chat(this);
	final Groups groups = new Groups(this);
	final Cards cards = new Cards(this);
	final List<Session> sessions = new CopyOnWriteArrayList<Session>();
	private final int requestedPort;
	private final int requestedHttpPort;
	private ServerSocket serverSocket;
	private HttpServer http;
	private int nextSession = 1;

	public StandInServer(int port) {
		this(port, 0);
	}

	public StandInServer(int port, int httpPort) {
		this.requestedPort = port;
		this.requestedHttpPort = httpPort;
	}

	/** Arguments: the socket port (default: any free one) and the HTTP port (default 8080). */
	public static void main(String[] args) throws IOException, InterruptedException {
		StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 0,
				args.length > 1 ? Integer.parseInt(args[1]) : 8080).start();
		System.out.println("stand-in server: socket 127.0.0.1:" + server.getPort() + ", http 127.0.0.1:" + server.getHttpPort());
		Thread.sleep(Long.MAX_VALUE);
	}

	public StandInServer start() throws IOException {
		InetAddress loopback = InetAddress.getLoopbackAddress();
		serverSocket = new ServerSocket(requestedPort, 50, loopback);
		http = HttpServer.create(new InetSocketAddress(loopback, requestedHttpPort), 0);
		new Web(this).register(http);
		http.start();
		Thread accept = new Thread("stand-in accept") {
			public void run() {
				acceptLoop();
			}
		};
		accept.setDaemon(true);
		accept.start();
		return this;
	}

	public void stop() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (Session s : sessions) {
			s.close();
		}
		http.stop(0);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public int getHttpPort() {
		return http.getAddress().getPort();
	}

	/** The SMS code the stand-in expects for this number, as a real service would text it. */
	public String getSmsCode(int cc, long phone) {
		synchronized (state) {
			return state.smsCodes.get(cc + ":" + phone);
		}
	}

	/** News published (as the news service's editors do), newest last; returns its id. */
	public long addNews(String title, String content) {
		synchronized (state) {
			long id = state.news.size() + 1;
			state.news.add(new String[] {String.valueOf(id), title, content, new SimpleDateFormat("yyyy/MM/dd").format(new Date())});
			return id;
		}
	}

	/**
	 * A text written into a room by one of its members on another of his devices, kept and told
	 * to the other members as a message of 11,2 is.
	 */
	public void write(String senderKey, String roomId, String text) {
		synchronized (state) {
			State.Room room = chat.room(roomId);
			State.Message m = new State.Message();
			m.type = 1;
			m.content = text;
			m.sender = senderKey;
			m.id = state.tick();
			room.messages.add(m);
			room.msgTime = m.id;
			room.readTimes.put(senderKey, m.id);
			chat.notifyMembers(room, state.byKey(senderKey));
		}
	}

	/** A member's exchange of one of a store's items on another phone, as 80,70 makes it; false if refused. */
	public boolean exchange(String memberKey, String storeKey, long itemId) {
		synchronized (state) {
			State.Account member = state.byKey(memberKey);
			return member != null && cards.exchange(member, state.byKey(storeKey), java.util.Collections.singletonList(itemId)) != null;
		}
	}

	/** The feedback sent (errorresponse.aspx): "moloid type title: content", oldest first. */
	public List<String> getFeedback() {
		synchronized (state) {
			return new ArrayList<String>(state.feedback);
		}
	}

	/** What a room holds for its members' sync (11,13): "type sender content", oldest first. */
	public List<String> getMessages(String roomId) {
		List<String> list = new ArrayList<String>();
		synchronized (state) {
			for (State.Message m : chat.room(roomId).messages) {
				list.add(m.type + " " + m.sender + " " + m.content);
			}
		}
		return list;
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				Socket socket = serverSocket.accept();
				Session session;
				synchronized (this) {
					session = new Session(socket, nextSession++);
				}
				sessions.add(session);
				session.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Sends a push (sequence 0) to every session of the account. */
	void push(State.Account account, Packet packet) {
		for (Session s : sessions) {
			if (s.account == account) {
				s.send(0, packet);
			}
		}
	}

	void pushLong(State.Account account, int sub, long value) {
		push(account, reply(8, 21, sub).writeLongAnd(value));
	}

	static Reply reply(int... header) {
		Reply p = new Reply();
		for (int b : header) {
			p.writeByte(b);
		}
		return p;
	}

	/** A packet being written, with chaining for short replies. */
	static final class Reply extends Packet {
		Reply writeLongAnd(long value) {
			writeLong(value);
			return this;
		}

		Reply writeByteAnd(int value) {
			writeByte(value);
			return this;
		}

		Reply writeStringAnd(String value) {
			writeString(value);
			return this;
		}

		Reply writeIntAnd(int value) {
			writeInt(value);
			return this;
		}

		Reply writeBytesAnd(byte[] value) {
			writeBytes(value);
			return this;
		}
	}

	/** Answers one request packet, or returns null for a request that has no reply. */
	Packet handle(Session s, Packet p) {
		int family = p.readByte() & 0xFF;
		int code = p.readByte() & 0xFF;
		synchronized (state) {
			switch (family) {
			case 8:
			case 13:
			case 14:
			case 15:
				return auth.handle(s, family, code, p);
			case 9:
			case 10:
				return friends.handle(s, family, code, p);
			case 11:
				return chat.handle(s, code, p);
			case 12:
				return groups.handle(s, code, p);
			case 17:
				return Stickers.handle(this, s, code, p);
			case 80:
				return cards.handle(s, code, p);
			default:
				System.out.println("stand-in server: unknown packet " + family + "," + code);
				return null;
			}
		}
	}

	/** One client connection. */
	final class Session extends Thread {
		final Socket socket;
		final int id;
		final byte[] key = new byte[8];
		DataOutputStream out;
		int serviceId;
		server.State.Account account;
		String appId;

		Session(Socket socket, int id) {
			super("stand-in session " + id);
			setDaemon(true);
			this.socket = socket;
			this.id = id;
			state.random.nextBytes(key);
		}

		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				out = new DataOutputStream(socket.getOutputStream());
				Packet hello = new Packet();
				hello.writeInt(id);
				hello.writeBytes(key);
				hello.writeInt(1);
				hello.writeString("127.0.0.1");
				hello.writeInt(getPort());
				writeFrame(FRAME_HELLO, hello.toByteArray());
				while (true) {
					byte[] frame = new byte[in.readInt()];
					in.readFully(frame);
					Packet body = new Packet(frame);
					byte type = body.readByte();
					if (type == FRAME_REGISTER) {
						serviceId = body.readInt();
					} else if (type == FRAME_PACKET) {
						int seq = body.readInt();
						Packet request = new Packet(java.util.Arrays.copyOfRange(frame, 5, frame.length));
						Packet answer;
						try {
							answer = handle(this, request);
						} catch (RuntimeException e) {
							System.out.println("stand-in server: bad packet: " + e);
							answer = null;
						}
						if (answer != null) {
							send(seq, answer);
						}
					}
				}
			} catch (EOFException e) {
			} catch (IOException e) {
			} finally {
				close();
			}
		}

		void send(int seq, Packet packet) {
			Packet body = new Packet();
			body.writeInt(seq);
			body.writeRawBytes(packet.toByteArray());
			writeFrame(FRAME_PACKET, body.toByteArray());
		}

		void sendText(String text) {
			Packet body = new Packet();
			body.writeRawBytes(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
			writeFrame(FRAME_TEXT, body.toByteArray());
		}

		private synchronized void writeFrame(byte type, byte[] body) {
			try {
				out.writeInt(body.length + 1);
				out.writeByte(type);
				out.write(body);
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			sessions.remove(this);
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/** The accounts of the given keys that exist. */
	List<State.Account> accountsOf(List<String> keys) {
		List<State.Account> list = new ArrayList<State.Account>();
		for (String k : keys) {
			State.Account a = state.byKey(k);
			if (a != null) {
				list.add(a);
			}
		}
		return list;
	}
}
