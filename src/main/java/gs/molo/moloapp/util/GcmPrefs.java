package gs.molo.moloapp.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Keeps the push registration id with the application version it was issued for (preferences file
 * "GcmPrefs"): a new version has to register again.
 */
public final class GcmPrefs {
	public static final String PREFS = "GcmPrefs";

	public static void storeRegistrationId(Context context, String registrationId) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("registration_id", registrationId)
				.putInt("app_version", appVersion(context))
				.commit();
	}

	private static int appVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
