/*
 * On each connectivity broadcast, refreshes the owning OfflineService's connectivityManager and
 * networkInfo fields from the system. Only a CONNECTED active network has an effect: it marks the
 * shared connection as connected and starts CheckReadService.
 */
package molo.molo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {				
		final OfflineService offlineService;
		NetworkStateReceiver(OfflineService service) {
			super();
			this.offlineService = service;
		}
		@Override
		public final void onReceive(Context context, Intent intent) {	
			
			offlineService.connectivityManager = (ConnectivityManager) offlineService
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			offlineService.networkInfo = offlineService.connectivityManager
					.getActiveNetworkInfo();
			
			// With no active network, or in any other state, nothing changes; the connection flag
			// is never set back to false here.
			if (offlineService.networkInfo != null) {
				NetworkInfo.State state = offlineService.networkInfo.getState();
				if (state == NetworkInfo.State.CONNECTED) { // 有網路之後
					OfflineService.connection.setConnected(true);
					Intent intentService = new Intent(offlineService,
							CheckReadService.class);
					offlineService.startService(intentService);
	
				} else if (state == NetworkInfo.State.CONNECTING) {
				} else if (state == NetworkInfo.State.DISCONNECTED
						|| state == NetworkInfo.State.DISCONNECTING
						|| state == NetworkInfo.State.SUSPENDED) {}
				else if (state == NetworkInfo.State.UNKNOWN) {}
			}
		}
	}
