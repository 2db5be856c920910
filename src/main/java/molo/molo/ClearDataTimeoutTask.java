/*
 * When run, zeroes the owning OfflineService's timeoutCount and retryCount and sets its
 * dataCleared flag; it keeps no state of its own.
 */
package molo.molo;

import android.util.Log;

final class ClearDataTimeoutTask implements Runnable {
	final OfflineService offlineService;
	ClearDataTimeoutTask(OfflineService service) {
		this.offlineService = service;
	}
	@Override
	public final void run() {
		Log.i("newcontract", "超過時間了  我要去清掉資料");
		offlineService.timeoutCount = 0;
		offlineService.retryCount = 0;
		offlineService.dataCleared = true;				
	}
}
