/*
 * Exercises the StandInServer through the client's own transport, one Device per simulated client.
 * Requests are built from header bytes by packet(). Device.call points PacketSender's static
 * connection at that device's socket and blocks until the reply arrives. status() reads the result
 * byte at the offset each reply uses. Unsolicited pushes are decoded into each device's queue,
 * where awaitPush scans for the wanted 8,21 kind. signUp chains register, verify (with the code
 * the server recorded) and login on one connection, and keeps the moloid and key that the tests
 * address each other by.
 */
package server;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.squareup.okhttp.MultipartBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import gs.molo.moloapp.communication.BasePacketReceiver;
import gs.molo.moloapp.communication.Connection;
import gs.molo.moloapp.communication.IpAddress;
import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.communication.listener.PacketListener;
import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.resources.AppUtils;

/**
 * Drives the stand-in server with the client's own transport (Connection, PacketSender, Packet).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StandInServerTest {
	private StandInServer server;

	@Before
	public void startServer() throws Exception {
		server = new StandInServer(0).start();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void registerLoginAndMessageReachesTheOtherMember() throws Exception {
		// Each device needs its own number: verify reuses an existing account for a known number,
		// and a second login of that account on another device would end the first one's session.
		Device alice = signedUp(912000001L);
		Device bob = signedUp(912000002L);

		// The request carries Bob's moloid; its reply puts the status byte after the three header
		// bytes, at offset 3.
		Packet add = packet(9, 5, 6);
		add.writeLong(bob.moloid);
		assertEquals(1, status(alice.call(add), 3));
		// The one-to-one room name is built from both moloids, Alice's first.
		String room = "U" + alice.moloid + "_" + bob.moloid;
		long msgId = alice.say(room, "hello Bob");

		// Bob is told (8,21,16) and fetches the room's messages as ChatroomMsgSyncMission does
		assertEquals(msgId, bob.awaitPush(16));
		Packet sync = packet(11, 13);
		sync.writeString(room);
		sync.writeLong(1L);
		sync.writeByte(1);
		sync.writeShort(50);
		Packet messages = bob.call(sync);
		// After the status come the room, a char count (1 message), then the message's id, type
		// byte, text and sender key.
		assertEquals(1, status(messages, 2));
		assertEquals(room, messages.readString());
		assertEquals(1, messages.readChar());
		assertEquals(msgId, messages.readLong());
		assertEquals(1, messages.readByte());
		assertEquals("hello Bob", messages.readString());
		assertEquals(alice.key, messages.readString());
	}

	@Test
	public void uploadedHeadPhotoIsServedAsTheAvatar() throws Exception {
		// AppUtils needs a context, and the HTTP server setting is stored where HttpClientProvider
		// reads it, so requests go to the server's local HTTP port.
		AppUtils.context = RuntimeEnvironment.getApplication();
		RuntimeEnvironment.getApplication().getSharedPreferences(HttpClientProvider.SETTINGS_FILE, 0).edit()
				.putString(HttpClientProvider.SETTING_HTTP_SERVER, "http://127.0.0.1:" + server.getHttpPort()).commit();
		java.io.File photo = java.io.File.createTempFile("head", ".jpg");
		java.nio.file.Files.write(photo.toPath(), "head photo bytes".getBytes("UTF-8"));
		// The futures carry the callback results to the test thread; get with a 10-second timeout
		// fails the test instead of hanging.
		final CompletableFuture<String> uploaded = new CompletableFuture<String>();
		final CompletableFuture<String> avatar = new CompletableFuture<String>();
		// The photo is saved under molokey K1, which is why the avatar is fetched below from the
		// path ending in K1.
		MultipartBuilder form = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("molotype", "system")
				.addFormDataPart("moloid", "9999").addFormDataPart("savename", "head").addFormDataPart("molokey", "K1");
		// Each request queue is initialised before its first request.
		RequestManager2.initHttpQueue();
		RequestManager2.uploadFile(new RequestListener2() {
			public void onSuccess(String receivedBytes) {
				uploaded.complete(receivedBytes);
			}
		}, "https://images.upload.example/mongo/uploaded-auth.php", photo, "uploadedfile", form);
		// "16" matches the byte count of the file: "head photo bytes" is 16 UTF-8 bytes.
		assertEquals("16", uploaded.get(10, TimeUnit.SECONDS));
		RequestManager2.initDownloadQueue();
		RequestManager2.get(new RequestListener2() {
			public void onSuccess(String body) {
				avatar.complete(body);
			}
		}, "https://images.example/pic/K1");
		assertEquals("head photo bytes", avatar.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void refusesWrongCodesUnknownDevicesAndForeignRooms() throws Exception {
		// A device that never registered sends verify for country 0, phone 0; no code is recorded
		// for that pair, so status 0 comes back at offset 3.
		Device alice = new Device();
		Packet verify = packet(8, 2, 1);
		verify.writeShort(0);
		verify.writeLong(0L);
		verify.writeString("0000");
		assertEquals(0, status(alice.call(verify), 3));

		// Login carries blobs that no verify ever issued, so no account matches and the three-byte
		// reply has status 0 at offset 2.
		Packet login = packet(8, 3, 0, 65);
		login.writeInt(65576);
		login.writeInt(21);
		login.writeBytes(new byte[40]);
		login.writeBytes(new byte[40]);
		assertEquals(0, status(alice.call(login), 2));

		// Even when signed up, Alice gets status 0 for a room she is not part of.
		alice.signUp(912000003L);
		Packet send = packet(11, 2);
		send.writeString("U1_2");
		send.writeByte(1);
		send.writeString("hi");
		send.writeLong(1L);
		assertEquals(0, status(alice.call(send), 2));
	}

	@Test
	public void groupMembersAreToldAndShareTheGroupRoom() throws Exception {
		Device alice = signedUp(912000004L);
		Device bob = signedUp(912000005L);

		// A group is created with one member key, Bob's. The reply holds the group's time and id,
		// and Bob is pushed kind 30 with the same time.
		Packet create = packet(12, 1);
		create.writeInt(1);
		create.writeString(bob.key);
		Packet created = alice.call(create);
		assertEquals(1, status(created, 2));
		long groupTime = created.readLong();
		String gid = created.readString();
		assertEquals(groupTime, bob.awaitPush(30));

		// Bob's group sync (as GroupSyncMission reads it) holds the group with both members
		Packet sync = packet(12, 20);
		sync.writeLong(0L);
		sync.writeByte(25);
		Packet groups = bob.call(sync);
		// Seeking to 2 skips the two header bytes. The fields that are only read and not checked
		// are consumed to keep the reader in step, up to the member count of 2.
		groups.seek(2);
		assertEquals(1, groups.readInt());
		assertEquals(groupTime, groups.readLong());
		assertEquals(9, groups.readByte());
		assertEquals(1, groups.readInt());
		groups.readShort();
		assertEquals(gid, groups.readString());
		groups.readByte();
		groups.readString();
		groups.readLong();
		assertEquals(2, groups.readInt());

		assertEquals(alice.say(gid, "hello group"), bob.awaitPush(16));
	}

	/** One device: its connection, and the pushes it received. */
	private final class Device extends BasePacketReceiver {
		final Connection connection;
		final LinkedBlockingQueue<Packet> pushes = new LinkedBlockingQueue<Packet>();
		long moloid;
		String key;

		Device() throws Exception {
			// Registered under State.SERVICE_ID, the id the server's login compares the session's
			// against; a different one gets the 8,3,1 answer instead of a login.
			super(State.SERVICE_ID);
			connection = new Connection(RuntimeEnvironment.getApplication(), new IpAddress[] {new IpAddress("127.0.0.1", server.getPort())});
			connection.attach(this);
			connection.connect(true);
			// Waits at most 100 × 20 ms = 2 s for the socket. It does not fail if the connection
			// never comes up; later calls would then time out.
			for (int i = 0; i < 100 && !connection.isConnected(); i++) {
				Thread.sleep(20);
			}
			connection.register(this);
		}

		public void onReceiveBytes(byte[] data) {
			Packet push = PacketSender.decode(new Packet(data));
			// Only packets that PacketSender.decode turns into a push are queued.
			if (push != null) {
				pushes.add(push);
			}
		}

		/**
		 * Text frames and closing are ignored; these tests only check binary pushes.
		 */
		public void onReceiveText(String text) {
		}

		public void onClose() {
		}

		/** Sends through this device's connection and waits for the reply. */
		Packet call(Packet request) throws Exception {
			final CompletableFuture<Packet> reply = new CompletableFuture<Packet>();
			// Must precede send: with two devices, each call repoints PacketSender so the request
			// leaves on this device's socket and its session key applies.
			setSender(connection);
			PacketSender.send(request, new PacketListener() {
				protected void onResponse(Packet packet) {
					reply.complete(packet);
				}

				protected void onError(int code) {
					reply.completeExceptionally(new AssertionError("error " + code));
				}
			}, 5000, false);
			Packet p = reply.get(6, TimeUnit.SECONDS);
			// Rewinds the reply so the callers' reads start from the header.
			p.seek(0);
			return p;
		}

		/** Sends a text message to the room; returns its server id. */
		long say(String room, String text) throws Exception {
			Packet send = packet(11, 2);
			send.writeString(room);
			send.writeByte(1);
			send.writeString(text);
			// The 42 is the client's own message id; the reply echoes it before the
			// server-assigned id, which is returned.
			send.writeLong(42L);
			Packet sent = call(send);
			assertEquals(1, status(sent, 2));
			assertEquals(42L, sent.readLong());
			return sent.readLong();
		}

		/** Waits for the push 8,21,sub and returns its time. */
		long awaitPush(int sub) throws Exception {
			Packet push;
			do {
				push = pushes.poll(5, TimeUnit.SECONDS);
			} while (push.readByte() != 8 || push.readByte() != 21 || push.readByte() != sub);
			return push.readLong();
		}

		/**
		 * Registers the number with the code the stand-in printed (8,2,1), then logs in with the
		 * APPID and SIMID it got, still encoded with this session's key.
		 */
		void signUp(long phone) throws Exception {
			// The server reads the sub byte and then the 65 and the int before country code and
			// phone. Status 1 means the number had no account and a code was recorded; 2 would
			// mean it already existed.
			Packet register = packet(8, 1, 0, 65);
			register.writeInt(65576);
			register.writeShort(886);
			register.writeLong(phone);
			register.writeInt(21);
			assertEquals(1, status(call(register), 3));
			Packet verify = packet(8, 2, 1);
			verify.writeShort(886);
			verify.writeLong(phone);
			verify.writeString(server.getSmsCode(886, phone));
			// The reply holds the APPID and SIMID encoded with this session's key, so login must
			// use the same connection.
			Packet ids = call(verify);
			assertEquals(1, status(ids, 3));
			Packet login = packet(8, 3, 0, 65);
			login.writeInt(65576);
			login.writeInt(21);
			login.writeBytes(ids.readBytes());
			login.writeBytes(ids.readBytes());
			login.writeByte(1);
			login.writeString("en");
			login.writeString("");
			Packet reply = call(login);
			// Status 2 is the successful login. The reply then gives the moloid, points, service
			// id, server time and a name-empty flag, read in order to reach the key.
			assertEquals(2, status(reply, 2));
			moloid = reply.readLong();
			reply.readLong();
			reply.readInt();
			reply.readLong();
			reply.readByte();
			key = reply.readString();
		}
	}

	private Device signedUp(long phone) throws Exception {
		Device device = new Device();
		device.signUp(phone);
		return device;
	}

	private static Packet packet(int... header) {
		Packet p = new Packet();
		// Each header value is written as a single byte, for example packet(8, 2, 1) gives three
		// bytes.
		for (int b : header) {
			p.writeByte(b);
		}
		return p;
	}

	private static int status(Packet reply, int at) {
		reply.seek(at);
		// Masking gives the unsigned value, so a status byte reads as 0 to 255.
		return reply.readByte() & 0xFF;
	}

	/** PacketSender writes through the last Connection made; this points it at the device's one. */
	private static void setSender(Connection connection) throws Exception {
		java.lang.reflect.Field field = PacketSender.class.getDeclaredField("connection");
		// The field is private and static: setAccessible opens it, and the null target sets the
		// class's own value.
		field.setAccessible(true);
		field.set(null, connection);
	}
}
