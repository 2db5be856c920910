package molo.molo;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import gs.molo.moloapp.dispatch.ChatModule;

/**
 * Started when the network comes back: asks for the read states again (message 11025) and stays
 * up for a minute while they arrive.
 */
public class CheckReadService extends Service {
	ChatModule chatModule;
	final Handler handler = new Handler();
	final Runnable checkTask = new ReadCheckTimeoutRunnable(this);
	boolean isRunning = false;
	long startTime;
	long lastCheckTime;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!isRunning) {
			handler.post(new InitServiceTask(this));
		}
		return START_NOT_STICKY;
	}

	final void startChecking() {
		isRunning = true;
		startTime = System.currentTimeMillis();
	}

	@Override
	public void onDestroy() {
		isRunning = false;
		handler.removeCallbacks(checkTask);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
