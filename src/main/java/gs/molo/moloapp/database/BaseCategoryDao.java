/*
 * Maps BaseCategory objects to rows of the BASE_CATEGORY table and back for greenDAO's
 * AbstractDao, keyed by the long categoryID. createTable and dropTable manage the schema,
 * bindValues fills insert or update statements from an entity, and readKey and the two readEntity
 * methods turn cursor rows back into objects. Column order is shared by the Properties ordinals,
 * the CREATE column list, the 1-based statement bindings and the 0-based cursor offsets, so all
 * four must change together.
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
 * DAO for table "BASE_CATEGORY".
*/
public class BaseCategoryDao extends AbstractDao<BaseCategory, Long> {

    /**
     * Must match the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "BASE_CATEGORY";

    /**
     * Properties of entity BaseCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position and the fourth marks the primary key; each
         * ordinal equals the cursor offset that readEntity adds.
         */
        public final static Property CategoryID = new Property(0, long.class, "categoryID", true, "CATEGORY_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Sort = new Property(2, int.class, "sort", false, "SORT");
        public final static Property Type = new Property(3, byte.class, "type", false, "TYPE");
        public final static Property SyncTime = new Property(4, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property NotifyUpdateTime = new Property(5, long.class, "notifyUpdateTime", false, "NOTIFY_UPDATE_TIME");
    };


    public BaseCategoryDao(DaoConfig config) {
        super(config);
    }
    
    public BaseCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_CATEGORY\" (" + //
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: categoryID
                "\"NAME\" TEXT," + // 1: name
                "\"SORT\" INTEGER NOT NULL," + // 2: sort
                "\"TYPE\" INTEGER NOT NULL," + // 3: type
                "\"SYNC_TIME\" INTEGER NOT NULL," + // 4: syncTime
                "\"NOTIFY_UPDATE_TIME\" INTEGER NOT NULL);"); // 5: notifyUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_CATEGORY\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseCategory entity) {
        // Clearing first stops values bound for an earlier entity from carrying over; NAME is the
        // only parameter that can stay unbound, and it is then written as NULL.
        stmt.clearBindings();
        // categoryID is a primitive and always bound, so the row key is exactly the entity's
        // value, 0 for an instance made with the no-argument constructor, and SQLite never picks
        // one itself.
        stmt.bindLong(1, entity.getCategoryID());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSort());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSyncTime());
        stmt.bindLong(6, entity.getNotifyUpdateTime());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseCategory readEntity(Cursor cursor, int offset) {
        BaseCategory entity = new BaseCategory( //
            cursor.getLong(offset + 0), // categoryID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // sort
            (byte) cursor.getShort(offset + 3), // type
            cursor.getLong(offset + 4), // syncTime
            cursor.getLong(offset + 5) // notifyUpdateTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseCategory entity, int offset) {
        entity.setCategoryID(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSort(cursor.getInt(offset + 2));
        // Read as a short and narrowed to byte, so a stored 300 would come back as 44, that is 300
        // - 256.
        entity.setType((byte) cursor.getShort(offset + 3));
        entity.setSyncTime(cursor.getLong(offset + 4));
        entity.setNotifyUpdateTime(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BaseCategory entity, long rowId) {
        // Because CATEGORY_ID is an INTEGER PRIMARY KEY, SQLite uses it as the rowid, so inserting
        // categoryID 42 reports rowId 42 and this setter writes the same value back.
        entity.setCategoryID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseCategory entity) {
        if(entity != null) {
            return entity.getCategoryID();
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
