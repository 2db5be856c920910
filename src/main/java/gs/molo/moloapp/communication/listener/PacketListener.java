package gs.molo.moloapp.communication.listener;

import android.os.Handler;

import gs.molo.moloapp.communication.Packet;

/**
 * Waits for the reply to one request sent through PacketSender. onResponse gets the reply (read
 * from its first header byte); onError gets PacketSender.ERROR_TIMEOUT when no reply came in time,
 * ERROR_DISCONNECTED when the request could not be sent. With a Handler both run on its thread,
 * otherwise on the thread that received the reply or noticed the timeout.
 */
public abstract class PacketListener {
	public Object extra;
	public Object[] params;
	public long sendTime;
	private final Handler handler;

	public PacketListener() {
		this(null);
	}

	public PacketListener(Handler handler) {
		this.handler = handler;
	}

	protected void onResponse(Packet packet) {
	}

	protected void onError(int code) {
	}

	/** Called by PacketSender: the reply, or the error code when packet is null. */
	public final void deliver(Packet packet, int code) {
		Runnable delivery = new Delivery(this, packet, code);
		if (handler == null) {
			delivery.run();
		} else {
			handler.post(delivery);
		}
	}

	private static final class Delivery implements Runnable {
		private final PacketListener listener;
		private final Packet packet;
		private final int code;

		Delivery(PacketListener listener, Packet packet, int code) {
			this.listener = listener;
			this.packet = packet;
			this.code = code;
		}

		public void run() {
			if (packet != null) {
				listener.onResponse(packet);
			} else {
				listener.onError(code);
			}
		}
	}
}
