package gs.molo.moloapp.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import gs.molo.moloapp.communication.PacketSender;

/**
 * Runs as long as the application does and every CHECK_INTERVAL asks the socket session to come
 * back when it is down, so messages keep arriving (a session that is up is left alone).
 */
public class MessageCheckService extends Service {
	private static final long CHECK_INTERVAL = 60000;
	private final Handler handler = new Handler();
	private final Runnable check = new CheckTask(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		handler.removeCallbacks(check);
		handler.postDelayed(check, CHECK_INTERVAL);
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(check);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private static final class CheckTask implements Runnable {
		private final MessageCheckService service;

		CheckTask(MessageCheckService service) {
			this.service = service;
		}

		public void run() {
			PacketSender.connect();
			service.handler.postDelayed(this, CHECK_INTERVAL);
		}
	}
}
