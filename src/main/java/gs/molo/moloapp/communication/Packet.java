package gs.molo.moloapp.communication;

import java.util.Arrays;

/**
 * One protocol packet: written field by field for a request, read back with a cursor from a reply
 * or a push. Big-endian: byte 1, short and char 2, int 4, long 8 bytes; a string is its UTF-8 byte
 * length as an unsigned short followed by those bytes; a byte array is its length as an int
 * followed by the bytes.
 */
public class Packet {
	byte[] data;
	int length;
	private int position;

	public Packet() {
		data = new byte[64];
	}

	public Packet(byte[] bytes) {
		data = bytes;
		length = bytes.length;
	}

	private void ensure(int more) {
		if (length + more > data.length) {
			data = Arrays.copyOf(data, Math.max(data.length * 2, length + more));
		}
	}

	public final void writeByte(int value) {
		ensure(1);
		data[length++] = (byte) value;
	}

	public final void writeShort(int value) {
		writeByte(value >> 8);
		writeByte(value);
	}

	public final void writeInt(int value) {
		writeShort(value >> 16);
		writeShort(value);
	}

	public final void writeLong(long value) {
		writeInt((int) (value >> 32));
		writeInt((int) value);
	}

	public final void writeRawBytes(byte[] bytes) {
		ensure(bytes.length);
		System.arraycopy(bytes, 0, data, length, bytes.length);
		length += bytes.length;
	}

	public final void writeBytes(byte[] bytes) {
		writeInt(bytes.length);
		writeRawBytes(bytes);
	}

	public final void writeString(String value) {
		byte[] bytes = MessageCodec.textToBytes(value == null ? "" : value);
		writeShort(bytes.length);
		writeRawBytes(bytes);
	}

	public final byte[] toByteArray() {
		return Arrays.copyOf(data, length);
	}

	public final byte readByte() {
		if (position >= length) {
			throw new IndexOutOfBoundsException("packet ends at " + length);
		}
		return data[position++];
	}

	public final short readShort() {
		return (short) (((readByte() & 0xFF) << 8) | (readByte() & 0xFF));
	}

	public final char readChar() {
		return (char) readShort();
	}

	public final int readInt() {
		return (readChar() << 16) | readChar();
	}

	public final long readUInt() {
		return readInt() & 0xFFFFFFFFL;
	}

	public final long readLong() {
		return ((long) readInt() << 32) | readUInt();
	}

	public final byte[] readBytes() {
		int size = readInt();
		if (size < 0 || position + size > length) {
			throw new IndexOutOfBoundsException("packet ends at " + length);
		}
		byte[] bytes = Arrays.copyOfRange(data, position, position + size);
		position += size;
		return bytes;
	}

	public final String readString() {
		int size = readChar();
		if (position + size > length) {
			throw new IndexOutOfBoundsException("packet ends at " + length);
		}
		String value = MessageCodec.bytesToText(Arrays.copyOfRange(data, position, position + size));
		position += size;
		return value;
	}

	public final void seek(int position) {
		this.position = position;
	}

	public final void skip(int count) {
		position += count;
	}

	public final int getPosition() {
		return position;
	}

	public final int length() {
		return length;
	}
}
