/*
 * Handles messages for the owning OfflineService on the looper given at construction. What 1
 * registers with Google Cloud Messaging and saves the returned ID through GcmPrefs and the
 * TEMP_GCM_ID preference. When the user is logged in and the ID differs from the stored GCM_ID
 * preference, it also posts message 12015 with the ID. What 3 schedules the service's refreshTask
 * on uiHandler; other what values are ignored.
 */
package molo.molo;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import gs.molo.moloapp.util.GcmPrefs;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.communication.PacketSender;
import molo.Data.Extra.AppHelper;

public final class GcmMessageHandler extends Handler{
		
		final OfflineService offlineService;
		public GcmMessageHandler(OfflineService service, Looper looper) {
			super(looper);
			this.offlineService = service;
		}
		@Override
		public final void handleMessage(Message message) {
			switch (message.what) {
			case 1: {
				String registrationId;
				try {
					registrationId = GoogleCloudMessaging.getInstance(OfflineService.instance)
							.register("YOUR_GCM_SENDER_ID");
					if (!TextUtils.isEmpty(registrationId)) {
						GcmPrefs.storeRegistrationId(OfflineService.instance, registrationId);

						AppHelper.setPreference("TEMP_GCM_ID", registrationId, String.class);
						if (PacketSender.isLoggedIn()) {
							Log.i("OfflineService", "isLogin");
							if(!TextUtils.isEmpty(registrationId)){
								if(!registrationId.equals((String)AppHelper.getPreference("GCM_ID", "",String.class))){
									OfflineService.dataModel.postMessage(MessageFactory.create(12015, registrationId));
								}
							}
						}
					}
				} catch (Exception e) {
					// Any exception from registering or storing is only printed, and nothing here
					// retries.
					e.printStackTrace();
				}
				break;
			}
			case 3: {
				Log.i("newcontract", "我接到五秒倒數");
				// Runs refreshTask (ClearDataTimeoutTask) once after 5000 ms (5 s).
				offlineService.uiHandler.postDelayed(offlineService.refreshTask, 5000L);
			}
			}
		}
	}
