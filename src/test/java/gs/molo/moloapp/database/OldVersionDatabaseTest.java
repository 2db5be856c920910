/*
 * Reads the registration row of an older local database through OldVersionDatabase. The result is
 * null until a USER_INFO table exists. With a row present, getAppidSimid returns the columns in
 * table order, moloid as a Long and country code as an Integer, and dropAppidSimid removes the
 * data so the next read is null again.
 */
package gs.molo.moloapp.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import molo.cache.LocalDatabase;
import molo.molo.OfflineService;

@RunWith(RobolectricTestRunner.class)
public class OldVersionDatabaseTest {
	@Test
	public void registrationIsCarriedOverOnce() {
		OfflineService service = (OfflineService) RuntimeEnvironment.getApplication();
		assertNull(OldVersionDatabase.getAppidSimid(service));
		LocalDatabase old = new LocalDatabase(service);
		old.executeUpdate("CREATE TABLE USER_INFO (APPID TEXT, SIMID TEXT, MOLOID INTEGER, COUNTRY_CODE INTEGER, PHONE_NUMBER INTEGER)");
		old.executeUpdate("INSERT INTO USER_INFO VALUES ('app', 'sim', 42, 886, 912345678)");
		Object[] row = OldVersionDatabase.getAppidSimid(service);
		assertEquals("app", row[0]);
		assertEquals(Long.valueOf(42), row[2]);
		assertEquals(Integer.valueOf(886), row[3]);
		OldVersionDatabase.dropAppidSimid(service);
		assertNull(OldVersionDatabase.getAppidSimid(service));
	}
}
