package molo.molo;

import java.lang.reflect.Field;

import molo.Data.Extra.AppHelper;

/**
 * The tests' application (robolectric.properties): each test gets a new application, but the
 * classes, and so their statics, last the whole run. AppHelper keeps the first application's
 * "MoloApp" preferences in a static, which is right for the one application of a process; here
 * each test starts from its own application's preferences, before the app reads any of them.
 */
public class TestOfflineService extends OfflineService {
	@Override
	public void onCreate() {
		try {
			Field preferences = AppHelper.class.getDeclaredField("defaultPreferences");
			preferences.setAccessible(true);
			preferences.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}
}
