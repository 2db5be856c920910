package molo.dispatch;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import gs.molo.moloapp.error.ErrorReporter;
import gs.molo.moloapp.message.MessageFactory;

import java.lang.reflect.Constructor;

/**
 * Owns the MessageDispatcher: messages sent here are handled on the main thread by the screen in
 * front.
 */
public class MessageHost {
	/** When the socket session last connected (ms). */
	public long lastConnectTime = 0;
	private final Handler handler = new Handler(Looper.getMainLooper(), newDispatcher(this));

	/**
	 * The dispatcher is built by name: it names every screen, and the screen tracker that all of
	 * them use must not depend on them in turn. Without it the messages are dropped.
	 */
	private static Handler.Callback newDispatcher(MessageHost host) {
		try {
			Constructor<?> constructor = Class.forName("molo.dispatch.MessageDispatcher").getDeclaredConstructor(MessageHost.class);
			constructor.setAccessible(true);
			return (Handler.Callback) constructor.newInstance(host);
		} catch (Exception e) {
			ErrorReporter.report(e);
			return null;
		}
	}

	/** A message whose obj is the arguments as an Object[]. */
	protected final void send(int what, Object... args) {
		handler.sendMessage(MessageFactory.create(what, args));
	}

	/** A message whose obj is the value itself. */
	protected final void sendValue(int what, Object value) {
		Message msg = handler.obtainMessage(what, value);
		handler.sendMessage(msg);
	}

	protected final void sendDelayed(int what, long delayMillis) {
		handler.sendMessageDelayed(MessageFactory.create(what), delayMillis);
	}
}
