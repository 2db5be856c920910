package gs.molo.moloapp.communication;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Splits the socket stream into frames (see Connection) and hands packet frames to onReceiveBytes
 * and text frames to onReceiveText. A frame cut off by the end of a read waits for the next read.
 */
public abstract class BasePacketReceiver implements CallListener {
	protected int messageType;
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	public BasePacketReceiver(int serviceId) {
		this.messageType = serviceId;
	}

	public int getServiceId() {
		return messageType;
	}

	public void setServiceId(int serviceId) {
		this.messageType = serviceId;
	}

	public void onData(byte[] data, int length) {
		synchronized (pending) {
			pending.write(data, 0, length);
			byte[] buffer = pending.toByteArray();
			int pos = 0;
			while (buffer.length - pos >= 4) {
				int size = new Packet(Arrays.copyOfRange(buffer, pos, pos + 4)).readInt();
				if (buffer.length - pos - 4 < size) {
					break;
				}
				byte type = buffer[pos + 4];
				byte[] body = Arrays.copyOfRange(buffer, pos + 5, pos + 4 + size);
				pos += 4 + size;
				if (type == Connection.FRAME_PACKET) {
					onReceiveBytes(body);
				} else if (type == Connection.FRAME_TEXT) {
					onReceiveText(MessageCodec.bytesToText(body));
				}
			}
			pending.reset();
			pending.write(buffer, pos, buffer.length - pos);
		}
	}

	public void onClosed() {
		clear();
		onClose();
	}

	public void clear() {
		synchronized (pending) {
			pending.reset();
		}
	}

	public void reset() {
		clear();
	}

	public abstract void onReceiveText(String text);

	public abstract void onReceiveBytes(byte[] data);

	public abstract void onClose();
}
