/*
 * Maps BaseVipCardPointItem objects to the BASE_VIP_CARD_POINT_ITEM SQLite table through
 * greenDAO's AbstractDao, keyed by the Long itemID. Unlike the string-keyed DAOs, ITEM_ID is an
 * INTEGER PRIMARY KEY, so SQLite can assign it on insert, and updateKeyAfterInsert copies the
 * assigned rowid back into the entity. bindValues writes the six fields in column order, and
 * readKey and readEntity read them back from the same positions. The DDL order, Property ordinals,
 * bind indices and cursor offsets must stay aligned.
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
 * DAO for table "BASE_VIP_CARD_POINT_ITEM".
*/
public class BaseVipCardPointItemDao extends AbstractDao<BaseVipCardPointItem, Long> {

    public static final String TABLENAME = "BASE_VIP_CARD_POINT_ITEM";

    /**
     * Properties of entity BaseVipCardPointItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ItemID = new Property(0, Long.class, "itemID", true, "ITEM_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Point = new Property(2, Integer.class, "point", false, "POINT");
        public final static Property TimeStart = new Property(3, Long.class, "timeStart", false, "TIME_START");
        public final static Property TimeEnd = new Property(4, Long.class, "timeEnd", false, "TIME_END");
        /**
         * CARD_KEY is a plain TEXT column; the DDL declares no foreign key, so the database does
         * not check it against any other table.
         */
        public final static Property CardKey = new Property(5, String.class, "cardKey", false, "CARD_KEY");
    };


    public BaseVipCardPointItemDao(DaoConfig config) {
        super(config);
    }
    
    public BaseVipCardPointItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without NOT NULL makes ITEM_ID an alias of SQLite's rowid, so a NULL
        // key on insert gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_VIP_CARD_POINT_ITEM\" (" + //
                "\"ITEM_ID\" INTEGER PRIMARY KEY ," + // 0: itemID
                "\"NAME\" TEXT," + // 1: name
                "\"POINT\" INTEGER," + // 2: point
                "\"TIME_START\" INTEGER," + // 3: timeStart
                "\"TIME_END\" INTEGER," + // 4: timeEnd
                "\"CARD_KEY\" TEXT);"); // 5: cardKey
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_VIP_CARD_POINT_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseVipCardPointItem entity) {
        // The statement is reused, so bindings are cleared to make skipped null fields NULL rather
        // than the previous entity's values.
        stmt.clearBindings();

        Long itemID = entity.getItemID();
        // A null itemID leaves parameter 1 NULL, which lets SQLite assign the key; a non-null
        // value is stored as given.
        if (itemID != null) {
            stmt.bindLong(1, itemID);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        Integer point = entity.getPoint();
        if (point != null) {
            stmt.bindLong(3, point);
        }

        Long timeStart = entity.getTimeStart();
        if (timeStart != null) {
            stmt.bindLong(4, timeStart);
        }

        Long timeEnd = entity.getTimeEnd();
        if (timeEnd != null) {
            stmt.bindLong(5, timeEnd);
        }

        String cardKey = entity.getCardKey();
        if (cardKey != null) {
            stmt.bindString(6, cardKey);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when the key column is NULL, and otherwise the rowid-based Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseVipCardPointItem readEntity(Cursor cursor, int offset) {
        // Positional arguments that must match the BaseVipCardPointItem constructor and the column
        // order.
        BaseVipCardPointItem entity = new BaseVipCardPointItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // itemID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // point
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // timeStart
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // timeEnd
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // cardKey
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseVipCardPointItem entity, int offset) {
        // Refreshes an existing entity in place, overwriting every field including with null.
        entity.setItemID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPoint(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTimeStart(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setTimeEnd(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setCardKey(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BaseVipCardPointItem entity, long rowId) {
        // Example: inserting an item whose itemID is null lets SQLite pick rowid 7; the entity's
        // itemID is then set to 7 and 7 is returned as its key.
        entity.setItemID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseVipCardPointItem entity) {
        // A null entity yields null; an entity not yet inserted with a null itemID also yields
        // null.
        if(entity != null) {
            return entity.getItemID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows readEntity(cursor, entity, offset) to refresh loaded entities in
        // place.
        return true;
    }
    
}
