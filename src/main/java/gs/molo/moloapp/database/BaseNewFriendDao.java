/*
 * Stores BaseNewFriend objects in a one-column SQLite table through greenDAO's AbstractDao, keyed
 * by moloID. createTable and dropTable manage the schema. The base class calls bindValues to fill
 * statements, readKey and readEntity to rebuild objects from cursor rows, and updateKeyAfterInsert
 * after an insert. Column index 0 is used in Properties, in the cursor offsets and, plus one, as
 * the 1-based bind index, and these must stay in step.
 */
package gs.molo.moloapp.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

// DAO in the form greenDAO's generator writes it.
/** 
 * DAO for table "BASE_NEW_FRIEND".
*/
public class BaseNewFriendDao extends AbstractDao<BaseNewFriend, Long> {

    public static final String TABLENAME = "BASE_NEW_FRIEND";

    /**
     * Properties of entity BaseNewFriend.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 ties this property to cursor column offset+0 and bind index 1; the true flag
         * marks it as the primary key.
         */
        public final static Property MoloID = new Property(0, long.class, "moloID", true, "MOLO_ID");
    };


    public BaseNewFriendDao(DaoConfig config) {
        super(config);
    }
    
    public BaseNewFriendDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MOLO_ID is INTEGER PRIMARY KEY, so SQLite uses it as the row id, and a plain insert of
        // an existing moloID conflicts with the stored row.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_NEW_FRIEND\" (" + //
                "\"MOLO_ID\" INTEGER PRIMARY KEY NOT NULL );"); // 0: moloID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_NEW_FRIEND\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseNewFriend entity) {
        // The compiled statement is reused between entities, so earlier bindings are cleared
        // before binding new ones.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMoloID());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // MOLO_ID is NOT NULL and read as a primitive, so the key is never null; a row holding 0
        // yields key 0.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseNewFriend readEntity(Cursor cursor, int offset) {
        BaseNewFriend entity = new BaseNewFriend( //
            cursor.getLong(offset + 0) // moloID
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseNewFriend entity, int offset) {
        entity.setMoloID(cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BaseNewFriend entity, long rowId) {
        // Because MOLO_ID is the row id, rowId equals the bound moloID, so inserting moloID 42
        // returns 42 and leaves the field as it was.
        entity.setMoloID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseNewFriend entity) {
        // A non-null entity always yields a key, including 0 for one built with the no-argument
        // constructor.
        if(entity != null) {
            return entity.getMoloID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
