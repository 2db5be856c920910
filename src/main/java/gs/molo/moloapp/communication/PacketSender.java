package gs.molo.moloapp.communication;

import gs.molo.moloapp.communication.listener.PacketListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Sends packets over the Connection and hands each reply to the listener waiting for that request:
 * every request goes out with its own sequence number, which the server's reply carries back (see
 * Connection). A listener whose reply does not come within its timeout gets ERROR_TIMEOUT.
 * Requests that need a login wait until setAuthorized(true) while connected; their timeout runs
 * meanwhile and drops them.
 */
public final class PacketSender {
	public static final int ERROR_TIMEOUT = 65534;
	public static final int ERROR_DISCONNECTED = 65535;
	private static final int DEFAULT_TIMEOUT = 10000;

	static volatile Connection connection;
	private static final AtomicInteger sequence = new AtomicInteger();
	private static final ConcurrentHashMap<Integer, PacketListener> waiting = new ConcurrentHashMap<Integer, PacketListener>();
	private static final List<Object[]> held = new ArrayList<Object[]>();
	private static final Timer timer = new Timer("PacketTimeout", true);
	private static volatile boolean authorized = false;
	private static volatile boolean connected = false;

	public static void send(Packet packet, PacketListener listener) {
		send(packet, listener, DEFAULT_TIMEOUT, true);
	}

	public static void send(Packet packet, PacketListener listener, int timeout) {
		send(packet, listener, timeout, true);
	}

	/**
	 * needLogin false lets the packet go before the login (the login packets themselves).
	 */
	public static void send(Packet packet, PacketListener listener, int timeout, boolean needLogin) {
		int seq = sequence.incrementAndGet();
		if (listener != null) {
			waiting.put(seq, listener);
			timer.schedule(new Timeout(seq), timeout);
		}
		synchronized (held) {
			if (needLogin && !authorized) {
				// with no connection it is not written: its timeout tells the listener (an unsent chat
				// message goes again after the next login, 11,10)
				if (connected) {
					held.add(new Object[] { seq, packet });
				}
				return;
			}
		}
		write(seq, packet);
	}

	private static void write(int seq, Packet packet) {
		Connection c = connection;
		if (c == null || !c.write(seq, packet.toByteArray())) {
			fail(seq, ERROR_DISCONNECTED);
		}
	}

	private static void fail(int seq, int code) {
		PacketListener listener = waiting.remove(seq);
		if (listener != null) {
			listener.deliver(null, code);
		}
	}

	/**
	 * Takes a packet frame (sequence number, then the packet). A reply goes to its listener and
	 * null is returned, as for a reply that came after its timeout; a push (sequence 0) is returned.
	 */
	public static Packet decode(Packet frame) {
		int seq = frame.readInt();
		Packet packet = new Packet(Arrays.copyOfRange(frame.data, 4, frame.length));
		PacketListener listener = seq == 0 ? null : waiting.remove(seq);
		if (listener == null) {
			return seq == 0 ? packet : null;
		}
		listener.deliver(packet, 0);
		return null;
	}

	public static void setAuthorized(boolean value) {
		List<Object[]> ready = new ArrayList<Object[]>();
		synchronized (held) {
			authorized = value;
			if (value) {
				ready.addAll(held);
				held.clear();
			}
		}
		for (Object[] entry : ready) {
			write((Integer) entry[0], (Packet) entry[1]);
		}
	}

	public static boolean isLoggedIn() {
		return connected && authorized;
	}

	/**
	 * A new socket session starts without a login; requests held when a session ends are dropped.
	 */
	public static void setConnected(boolean value) {
		connected = value;
		setAuthorized(false);
		synchronized (held) {
			if (!value) {
				held.clear();
			}
		}
	}

	/**
	 * Asks the connection to connect again after its retry delay (when it reconnects on its own).
	 */
	public static void connect() {
		if (connection != null) {
			connection.connect(false);
		}
	}

	private static final class Timeout extends TimerTask {
		private final int seq;

		Timeout(int seq) {
			this.seq = seq;
		}

		public void run() {
			synchronized (held) {
				for (int i = held.size() - 1; i >= 0; i--) {
					if ((Integer) held.get(i)[0] == seq) {
						held.remove(i);
					}
				}
			}
			fail(seq, ERROR_TIMEOUT);
		}
	}
}
