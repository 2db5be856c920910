/*
 * Drives a Connection against a loopback ServerSocket that plays the server's side of the wire.
 * Both directions use frames made of a four-byte length followed by the packet bytes; writeFrame
 * and readFrame do that framing on the server's streams. Setup accepts the client's socket, sends
 * a hello frame and waits for isConnected before any test runs. Replies and error codes reach the
 * shared received queue through Waiter, and pushes reach it through Receiver, so tests poll that
 * queue with timeouts instead of sleeping.
 */
package gs.molo.moloapp.communication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import gs.molo.moloapp.communication.listener.PacketListener;

/**
 * The socket session against a plain server socket: the hello, a request and its reply reaching
 * the listener that waits for it, a push, and a request that gets no reply.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
	private ServerSocket server;
	private Connection connection;
	private DataInputStream in;
	private DataOutputStream out;
	/**
	 * Filled from the connection's threads and drained by the test thread, so a blocking queue
	 * lets poll wait. It holds "push a,b" strings from Receiver, reply Packets from Waiter and
	 * Integer error codes from Waiter.
	 */
	private final LinkedBlockingQueue<Object> received = new LinkedBlockingQueue<Object>();

	private final class Receiver extends BasePacketReceiver {
		Receiver() {
			super(0);
		}

		public void onReceiveBytes(byte[] data) {
			// When decode gives null, nothing is queued, and the test's poll for the push would
			// time out.
			Packet push = PacketSender.decode(new Packet(data));
			if (push != null) {
				received.add("push " + push.readByte() + "," + push.readByte());
			}
		}

		public void onReceiveText(String text) {
		}

		public void onClose() {
		}
	}

	private final class Waiter extends PacketListener {
		protected void onResponse(Packet packet) {
			received.add(packet);
		}

		protected void onError(int code) {
			received.add(code);
		}
	}

	@Before
	public void connect() throws Exception {
		// Port 0 takes any free port and a backlog of 1 is enough for the single client; the real
		// port goes into the IpAddress list below.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		connection = new Connection(RuntimeEnvironment.getApplication(),
				new IpAddress[] { new IpAddress("127.0.0.1", server.getLocalPort()) });
		connection.attach(new Receiver());
		// connect is called before accept, because accept blocks until the client's socket
		// arrives.
		connection.connect(true);
		Socket socket = server.accept();
		in = new DataInputStream(socket.getInputStream());
		out = new DataOutputStream(socket.getOutputStream());
		// The session id 7 and the key bytes 1, 2, 3, 4 written here are what the first test reads
		// back from getSessionId and getSessionKey.
		Packet hello = new Packet();
		hello.writeByte(Connection.FRAME_HELLO);
		hello.writeInt(7);
		hello.writeBytes(new byte[] { 1, 2, 3, 4 });
		hello.writeInt(0);
		writeFrame(hello);
		// Polls at most 100 times at 20 ms, about two seconds, and does not fail by itself; a test
		// that needs the session fails on its own assertions instead.
		for (int i = 0; i < 100 && !connection.isConnected(); i++) {
			Thread.sleep(20);
		}
	}

	@After
	public void close() throws Exception {
		connection.close(true);
		server.close();
	}

	private void writeFrame(Packet frame) throws Exception {
		byte[] bytes = frame.toByteArray();
		out.writeInt(bytes.length);
		out.write(bytes);
		out.flush();
	}

	private Packet readFrame() throws Exception {
		// readInt takes the big-endian length that writeFrame's counterpart on the client wrote,
		// and readFully blocks until every byte of the frame has arrived.
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		return new Packet(frame);
	}

	@Test
	public void replyReachesItsListenerAndPushGoesOn() throws Exception {
		assertEquals(7, connection.getSessionId());
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, connection.getSessionKey());
		Packet request = new Packet();
		request.writeByte(8);
		request.writeByte(20);
		request.writeString("ping");
		// The fourth argument, false, is the difference from the other test's three-argument send;
		// with it the request is written at once.
		PacketSender.send(request, new Waiter(), 5000, false);

		// The client's frame carries the frame type, an int sequence number and then the request
		// bytes unchanged (8, 20, "ping"); the sequence is kept to address the reply.
		Packet frame = readFrame();
		assertEquals(Connection.FRAME_PACKET, frame.readByte());
		int seq = frame.readInt();
		assertEquals(8, frame.readByte());
		assertEquals(20, frame.readByte());
		assertEquals("ping", frame.readString());

		// A push with sequence 0 is written before the reply, so it must reach Receiver rather
		// than the Waiter, and it is queued first.
		Packet push = new Packet();
		push.writeByte(Connection.FRAME_PACKET);
		push.writeInt(0);
		push.writeByte(8);
		push.writeByte(12);
		writeFrame(push);
		Packet reply = new Packet();
		reply.writeByte(Connection.FRAME_PACKET);
		reply.writeInt(seq);
		reply.writeByte(8);
		reply.writeByte(20);
		reply.writeLong(-5L);
		writeFrame(reply);

		assertEquals("push 8,12", received.poll(5, TimeUnit.SECONDS));
		Packet answer = (Packet) received.poll(5, TimeUnit.SECONDS);
		// The Packet the Waiter gets starts at the request bytes, without frame type or sequence:
		// skipping 8 and 20 leaves the long -5.
		answer.skip(2);
		assertEquals(-5L, answer.readLong());
	}

	@Test
	public void noReplyEndsInTimeoutAndLoginWaits() throws Exception {
		Packet request = new Packet();
		request.writeByte(9);
		request.writeByte(5);
		request.writeByte(1);
		// No reply comes within 300 ms, so Waiter queues ERROR_TIMEOUT, and available() being 0
		// shows nothing reached the server socket while not authorized.
		PacketSender.send(request, new Waiter(), 300);
		assertEquals(PacketSender.ERROR_TIMEOUT, received.poll(5, TimeUnit.SECONDS));
		assertEquals(0, in.available());

		PacketSender.setAuthorized(true);
		PacketSender.send(request, new Waiter(), 5000);
		Packet frame = readFrame();
		// Five bytes are skipped: the one-byte frame type and the four-byte sequence, leaving the
		// request's first byte, 9.
		frame.skip(5);
		assertEquals(9, frame.readByte());
	}
}
