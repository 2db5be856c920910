package gs.molo.moloapp.communication;

import java.nio.charset.Charset;

/**
 * Text to bytes and back for the wire and for AppHelper's encoded messages: UTF-8.
 */
public final class MessageCodec {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	public static byte[] textToBytes(String text) {
		return text.getBytes(UTF8);
	}

	public static String bytesToText(byte[] bytes) {
		return new String(bytes, UTF8);
	}
}
