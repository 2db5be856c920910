/*
 * Wraps one DatabaseHelper on the file "local.db" and runs raw SQL through it. The constructor
 * calls open, which sets opened. executeUpdate and query do nothing unless opened is true, and
 * each fetches a writable or readable database from the helper right before running its statement.
 */
package molo.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class LocalDatabase  {
    public DatabaseHelper helper;
    public SQLiteDatabase database;
    Context context;
    public boolean opened;

    public LocalDatabase(Context context) {
        this.context = context;
        open();

    }

    /**
     * Building the helper does not touch the file yet, because SQLiteOpenHelper opens it on the
     * first getWritableDatabase or getReadableDatabase call. Failures to open the file therefore
     * surface in executeUpdate or query.
     */
    public final boolean open() {
        opened = false;
        try {
            helper = new DatabaseHelper(this.context, "local.db");
            opened = true;
        } catch (Exception e) {
            System.out.println("資料庫連結出問題" + e);
            opened = false;
        }

        return this.opened;
    }

    public final boolean executeUpdate(String sql) {
        boolean result = false;
        if (this.opened) {
            try {
                System.out.println("下update:" + sql);
                this.database = this.helper.getWritableDatabase();
                this.database.execSQL(sql);
                result = true;
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        return result;
    }

    /**
     * Returns null when not opened or when the query throws; the caller owns any returned cursor
     * and must close it.
     */
    public final Cursor query(String sql) {
        Cursor cursor = null;
        if (this.opened) {
            try {
                this.database = this.helper.getReadableDatabase();
                cursor = this.database.rawQuery(sql, null);
            } catch (Exception e) {
                System.out.println(e);
            }
        }

        return cursor;
    }
}
