package molo.molo;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

final class OfflineLogListener extends RequestListener2 {
	final OfflineService offlineService;
	OfflineLogListener(OfflineService service) {
		this.offlineService = service;
	}
	@Override
	public final void onSuccess(String response) {							
		// Each successful response is written unchanged to the log.
		Log.i("OfflineLogListener", response);
	}
}
