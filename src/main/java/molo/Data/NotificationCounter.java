/*
 * Reads one saved notification count from the MoloApp shared preferences when constructed,
 * choosing the key by type: 0 for NOTIFICATION_FRIEND, 1 for NOTIFICATION_CHAT and 3 for
 * NOTIFICATION_ADDFRIEND. Any other type leaves count at 0.
 */
package molo.Data;

import android.content.Context;
import android.content.SharedPreferences;

import molo.molo.OfflineService;

public final class NotificationCounter
{
	OfflineService service;
	SharedPreferences prefs;
	int type;
	int count;

	public NotificationCounter(OfflineService service, int type)
	{
		this.service = service;
		this.type = type;
		Context otherContext = null;
		// Preferences are opened through a package context created for the service's own package
		// with CONTEXT_INCLUDE_CODE.
		try {otherContext = this.service.createPackageContext(service.getPackageName(), Context.CONTEXT_INCLUDE_CODE);} catch (Exception e) {e.printStackTrace();}
		this.prefs = otherContext.getSharedPreferences("MoloApp", Context.MODE_PRIVATE);
		switch(this.type)
		{
		case 0:
			count = prefs.getInt("NOTIFICATION_FRIEND", 0);
			break;
		case 1:
			count = prefs.getInt("NOTIFICATION_CHAT", 0);
			break;
		case 3:
			count = prefs.getInt("NOTIFICATION_ADDFRIEND", 0);
			break;
		}
	}
}
