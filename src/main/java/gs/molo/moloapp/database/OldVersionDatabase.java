package gs.molo.moloapp.database;

import android.database.Cursor;

import molo.cache.LocalDatabase;
import molo.molo.OfflineService;

/**
 * The previous version of the app kept the device registration (APPID, SIMID) and the account's
 * moloid and phone in "local.db". On the first start without saved user info they are carried
 * over once, then dropped.
 */
public final class OldVersionDatabase {
    private static final String DB_NAME = "local.db";

    private OldVersionDatabase() {
    }

    /**
     * @return {APPID, SIMID, moloid (Long), country code (Integer), phone number (Long)}, or null
     *         when the old database or its row is missing.
     */
    public static Object[] getAppidSimid(OfflineService service) {
        if (!service.getDatabasePath(DB_NAME).exists()) {
            return null;
        }
        Object[] result = null;
        Cursor cursor = new LocalDatabase(service).query("SELECT APPID, SIMID, MOLOID, COUNTRY_CODE, PHONE_NUMBER FROM USER_INFO");
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    result = new Object[] {cursor.getString(0), cursor.getString(1), Long.valueOf(cursor.getLong(2)),
                            Integer.valueOf(cursor.getInt(3)), Long.valueOf(cursor.getLong(4))};
                }
            } finally {
                cursor.close();
            }
        }
        return result;
    }

    public static void dropAppidSimid(OfflineService service) {
        if (service.getDatabasePath(DB_NAME).exists()) {
            new LocalDatabase(service).executeUpdate("DROP TABLE IF EXISTS USER_INFO");
        }
    }
}
