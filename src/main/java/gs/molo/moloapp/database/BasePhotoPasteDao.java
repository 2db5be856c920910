/*
 * Stores BasePhotoPaste objects in a six-column SQLite table through greenDAO's AbstractDao, with
 * an auto-assigned _id as key. The base class fills statements through bindValues, rebuilds
 * objects through readKey and the two readEntity methods, and writes the row id SQLite chose back
 * into the entity through updateKeyAfterInsert. Property ordinals, cursor offsets and bind indices
 * (ordinal plus one) must stay aligned; width, for example, is ordinal 4, cursor column offset+4
 * and bind index 5.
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
 * DAO for table "BASE_PHOTO_PASTE".
*/
public class BasePhotoPasteDao extends AbstractDao<BasePhotoPaste, Long> {

    public static final String TABLENAME = "BASE_PHOTO_PASTE";

    /**
     * Properties of entity BasePhotoPaste.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * id is a Long so an entity that has not been inserted can carry null until SQLite assigns
         * a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SendMolokey = new Property(1, String.class, "sendMolokey", false, "SEND_MOLOKEY");
        public final static Property IconST = new Property(2, long.class, "iconST", false, "ICON_ST");
        public final static Property IconLocation = new Property(3, int.class, "iconLocation", false, "ICON_LOCATION");
        public final static Property Width = new Property(4, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(5, int.class, "height", false, "HEIGHT");
    };


    public BasePhotoPasteDao(DaoConfig config) {
        super(config);
    }
    
    public BasePhotoPasteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and SEND_MOLOKEY accept NULL; the four integer columns are NOT NULL, matching
        // the primitive fields of BasePhotoPaste.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_PHOTO_PASTE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SEND_MOLOKEY\" TEXT," + // 1: sendMolokey
                "\"ICON_ST\" INTEGER NOT NULL," + // 2: iconST
                "\"ICON_LOCATION\" INTEGER NOT NULL," + // 3: iconLocation
                "\"WIDTH\" INTEGER NOT NULL," + // 4: width
                "\"HEIGHT\" INTEGER NOT NULL);"); // 5: height
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_PHOTO_PASTE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BasePhotoPaste entity) {
        // Without clearing, a null id or sendMolokey would keep the previous entity's value,
        // because those slots are skipped below.
        stmt.clearBindings();

        // Leaving slot 1 unbound inserts NULL, so SQLite picks the next AUTOINCREMENT id; if 7 is
        // the largest id ever used, the new row gets 8.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String sendMolokey = entity.getSendMolokey();
        if (sendMolokey != null) {
            stmt.bindString(2, sendMolokey);
        }
        stmt.bindLong(3, entity.getIconST());
        stmt.bindLong(4, entity.getIconLocation());
        stmt.bindLong(5, entity.getWidth());
        stmt.bindLong(6, entity.getHeight());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The isNull check keeps the key null for a NULL column, where getLong alone would return
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BasePhotoPaste readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so NULL becomes null; the NOT NULL integer columns
        // are read directly.
        BasePhotoPaste entity = new BasePhotoPaste( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // sendMolokey
            cursor.getLong(offset + 2), // iconST
            cursor.getInt(offset + 3), // iconLocation
            cursor.getInt(offset + 4), // width
            cursor.getInt(offset + 5) // height
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BasePhotoPaste entity, int offset) {
        // Refreshes an existing instance in place, using the same column order as the constructor
        // call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSendMolokey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIconST(cursor.getLong(offset + 2));
        entity.setIconLocation(cursor.getInt(offset + 3));
        entity.setWidth(cursor.getInt(offset + 4));
        entity.setHeight(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BasePhotoPaste entity, long rowId) {
        // Stores the id SQLite assigned, so the entity matches its row and later updates reach
        // that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BasePhotoPaste entity) {
        // Returns null for an entity whose id was never set.
        if(entity != null) {
            return entity.getId();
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
