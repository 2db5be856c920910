package molo.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalDatabaseTest {
	@Test
	public void storesRowsAndReportsBadSql() {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		assertTrue(db.executeUpdate("CREATE TABLE t (name TEXT)"));
		assertTrue(db.executeUpdate("INSERT INTO t VALUES ('a')"));
		assertFalse(db.executeUpdate("INSERT INTO missing VALUES ('a')"));
		Cursor cursor = db.query("SELECT name FROM t");
		assertTrue(cursor.moveToFirst());
		assertEquals("a", cursor.getString(0));
		cursor.close();
	}
}
