package gs.molo.moloapp.communication;

/*
 * Socket framing (the stand-in server in stubs/server follows exactly this):
 * - One TCP connection to the first address of the SETTING_NEW_IP_LIST preference that accepts.
 * - Every frame, either way: a 4-byte big-endian length N, then N bytes: one type byte, then the
 *   frame's body. Fields are written as Packet writes them.
 * - FRAME_HELLO (0), server to client, the first frame of a session: int sessionId, bytes
 *   sessionKey (int length + bytes, at least 4 bytes: AppHelper.encodeMessage uses its first 4),
 *   int n, then n x (string host, int port): the server addresses, which the client stores in
 *   SETTING_NEW_IP_LIST for the next start.
 * - FRAME_PACKET (1), both ways: int sequence, then the packet's bytes (Packet.toByteArray, header
 *   bytes first). A request carries the sequence number PacketSender gave it (> 0), the reply to it
 *   carries the same number, and a packet the server pushes on its own carries 0.
 * - FRAME_TEXT (2), server to client: a UTF-8 text shown to the user.
 * - FRAME_REGISTER (3), client to server, after the hello: int serviceId, the service the session
 *   belongs to (AuthConfig.serviceId; 0 before the first login).
 */

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The socket session with the server. Reconnects on its own after RETRY_DELAY while auto-reconnect
 * is on and the application is online.
 */
public class Connection {
	public static final byte FRAME_HELLO = 0;
	public static final byte FRAME_PACKET = 1;
	public static final byte FRAME_TEXT = 2;
	public static final byte FRAME_REGISTER = 3;
	private static final int RETRY_DELAY = 5000;
	private static final int CONNECT_TIMEOUT = 10000;

	private final Context context;
	private final IpAddress[] addresses;
	private final CopyOnWriteArrayList<CallListener> listeners = new CopyOnWriteArrayList<CallListener>();
	private ConnectionListener connectionListener;
	private Socket socket;
	private DataOutputStream out;
	private boolean connecting = false;
	private boolean wasConnected = false;
	private volatile boolean autoReconnect = true;
	private volatile boolean online = true;
	private volatile boolean restartNow = false;
	private int sessionId;
	private byte[] sessionKey;
	private ArrayList<ServerAddress> serverAddresses = new ArrayList<ServerAddress>();

	public Connection(Context context, IpAddress[] addresses) {
		this.context = context;
		this.addresses = addresses == null ? new IpAddress[0] : addresses;
		PacketSender.connection = this;
	}

	public void setConnectionListener(ConnectionListener listener) {
		this.connectionListener = listener;
	}

	public void attach(CallListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void detach(CallListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Attaches the listener and tells the server the service it is registered with.
	 */
	public void register(CallListener listener) {
		attach(listener);
		Packet body = new Packet();
		body.writeInt(listener.getServiceId());
		writeFrame(FRAME_REGISTER, body.toByteArray());
	}

	/**
	 * Starts a new session for the listener (its service changed): a running session reconnects at
	 * once as it ends.
	 */
	public void restart(CallListener listener) {
		attach(listener);
		restartNow = true;
		closeSocket();
		connect(true);
	}

	/**
	 * now false waits RETRY_DELAY first and gives up when auto-reconnect is off or the application
	 * is offline by then.
	 */
	public synchronized void connect(boolean now) {
		if (connecting || socket != null) {
			return;
		}
		connecting = true;
		new Session(now).start();
	}

	/**
	 * stop also turns auto-reconnect off.
	 */
	public void close(boolean stop) {
		if (stop) {
			autoReconnect = false;
		}
		closeSocket();
	}

	public synchronized boolean isConnected() {
		return socket != null;
	}

	/**
	 * The device's network came up or went down: when up, the session comes back at once.
	 */
	public void setConnected(boolean networkUp) {
		if (networkUp && online) {
			connect(true);
		}
	}

	public void setOnline(boolean online) {
		this.online = online;
		if (online) {
			connect(true);
		} else {
			closeSocket();
		}
	}

	public void setAutoReconnect(boolean autoReconnect) {
		this.autoReconnect = autoReconnect;
	}

	public byte[] getSessionKey() {
		return sessionKey;
	}

	public int getSessionId() {
		return sessionId;
	}

	public ArrayList<ServerAddress> getServerAddresses() {
		return serverAddresses;
	}

	/**
	 * The server ended the session; reconnect says whether the client may come back on its own.
	 */
	public void handleKick(String reason, boolean reconnect) {
		Log.w("Connection", "kicked: " + reason);
		autoReconnect = reconnect;
		closeSocket();
		if (!reconnect) {
			showError(reason, true);
		}
	}

	public void handleText(String text, boolean longDuration) {
		showError(text, longDuration);
	}

	public void showError(String message, boolean longDuration) {
		new Handler(Looper.getMainLooper()).post(new ToastTask(context, message, longDuration));
	}

	boolean write(int seq, byte[] packet) {
		Packet body = new Packet();
		body.writeInt(seq);
		body.writeRawBytes(packet);
		return writeFrame(FRAME_PACKET, body.toByteArray());
	}

	private synchronized boolean writeFrame(byte type, byte[] body) {
		if (out == null) {
			return false;
		}
		try {
			out.writeInt(body.length + 1);
			out.writeByte(type);
			out.write(body);
			out.flush();
			return true;
		} catch (IOException e) {
			closeSocket();
			return false;
		}
	}

	private synchronized void closeSocket() {
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private Socket open() {
		for (IpAddress address : addresses) {
			Socket s = new Socket();
			try {
				s.connect(new InetSocketAddress(address.host, address.port), CONNECT_TIMEOUT);
				return s;
			} catch (IOException e) {
				Log.w("Connection", address.host + ":" + address.port + " " + e);
			}
		}
		return null;
	}

	private void readHello(DataInputStream in) throws IOException {
		byte[] frame = new byte[in.readInt()];
		in.readFully(frame);
		Packet hello = new Packet(frame);
		if (hello.readByte() != FRAME_HELLO) {
			throw new IOException("no hello");
		}
		sessionId = hello.readInt();
		sessionKey = hello.readBytes();
		ArrayList<ServerAddress> list = new ArrayList<ServerAddress>();
		for (int n = hello.readInt(); n > 0; n--) {
			list.add(new ServerAddress(hello.readString(), hello.readInt()));
		}
		serverAddresses = list;
	}

	/**
	 * Runs one session: connect, hello, then the stream goes to the attached listeners until the
	 * socket closes.
	 */
	private void run(boolean now) throws InterruptedException {
		if (!now && !restartNow) {
			Thread.sleep(RETRY_DELAY);
			if (!autoReconnect || !online) {
				synchronized (this) {
					connecting = false;
				}
				return;
			}
		}
		restartNow = false;
		Socket s = open();
		boolean established = false;
		try {
			if (s != null) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				s.setSoTimeout(CONNECT_TIMEOUT);
				readHello(in);
				s.setSoTimeout(0);
				synchronized (this) {
					socket = s;
					out = new DataOutputStream(s.getOutputStream());
					connecting = false;
				}
				PacketSender.setConnected(true);
				established = true;
				if (connectionListener != null) {
					connectionListener.onConnected();
					if (wasConnected) {
						connectionListener.onReconnect();
					}
					connectionListener.onNetworkStateChanged(true);
				}
				wasConnected = true;
				byte[] buffer = new byte[8192];
				InputStream stream = s.getInputStream();
				for (int n = stream.read(buffer); n > 0; n = stream.read(buffer)) {
					for (CallListener listener : listeners) {
						listener.onData(buffer, n);
					}
				}
			}
		} catch (IOException e) {
			Log.w("Connection", e.toString());
		}
		synchronized (this) {
			if (s != null) {
				try {
					s.close();
				} catch (IOException e) {
				}
			}
			socket = null;
			out = null;
			connecting = false;
		}
		for (CallListener listener : listeners) {
			listener.onClosed();
		}
		if (connectionListener != null) {
			connectionListener.onDisconnected();
			if (established) {
				connectionListener.onNetworkStateChanged(false);
			}
		}
	}

	private final class Session extends Thread {
		private final boolean now;

		Session(boolean now) {
			super("Connection");
			this.now = now;
		}

		public void run() {
			try {
				Connection.this.run(now);
			} catch (InterruptedException e) {
			}
		}
	}

	private static final class ToastTask implements Runnable {
		private final Context context;
		private final String text;
		private final boolean longDuration;

		ToastTask(Context context, String text, boolean longDuration) {
			this.context = context;
			this.text = text;
			this.longDuration = longDuration;
		}

		public void run() {
			Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
		}
	}
}
