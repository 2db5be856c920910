package gs.molo.moloapp.message;

import android.os.Message;

/**
 * Builds the messages the hubs and screens pass around: what is the code, obj the arguments as an
 * Object[] (receivers read them as ((Object[]) msg.obj)[i]).
 */
public final class MessageFactory {
	public static Message create(int what, Object... args) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = args;
		return msg;
	}
}
