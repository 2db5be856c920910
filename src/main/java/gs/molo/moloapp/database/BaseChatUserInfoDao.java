/*
 * Maps BaseChatUserInfo objects to BASE_CHAT_USER_INFO rows for greenDAO's AbstractDao, keyed by
 * the String moloKey. Its four columns keep one order across Properties, the CREATE statement, the
 * bind indexes and the cursor offsets. bindValues stores null Strings as NULL, while icon, a
 * primitive long, is always written.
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
 * DAO for table "BASE_CHAT_USER_INFO".
*/
public class BaseChatUserInfoDao extends AbstractDao<BaseChatUserInfo, String> {

    public static final String TABLENAME = "BASE_CHAT_USER_INFO";

    /**
     * Properties of entity BaseChatUserInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Only this property carries the primary-key flag; its TEXT column is NOT NULL, so moloKey
         * must be set before inserting.
         */
        public final static Property MoloKey = new Property(0, String.class, "moloKey", true, "MOLO_KEY");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(2, long.class, "icon", false, "ICON");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
    };


    public BaseChatUserInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BaseChatUserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails when the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_CHAT_USER_INFO\" (" + //
                "\"MOLO_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: moloKey
                "\"NAME\" TEXT," + // 1: name
                "\"ICON\" INTEGER NOT NULL," + // 2: icon
                "\"STATUS\" TEXT);"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_CHAT_USER_INFO\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseChatUserInfo entity) {
        // Clears old bindings so a null name or status is written as NULL instead of a value left
        // from a previous entity.
        stmt.clearBindings();

        String moloKey = entity.getMoloKey();
        if (moloKey != null) {
            stmt.bindString(1, moloKey);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // ICON is NOT NULL and the field is primitive, so an icon never set is stored as 0.
        stmt.bindLong(3, entity.getIcon());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset points at the first of this entity's columns in the row, so the key is read from
        // column offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseChatUserInfo readEntity(Cursor cursor, int offset) {
        // With offset 0 the columns read are 0 to 3 in constructor order; only icon has no null
        // check, since its column is NOT NULL.
        BaseChatUserInfo entity = new BaseChatUserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // moloKey
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // status
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseChatUserInfo entity, int offset) {
        entity.setMoloKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIcon(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BaseChatUserInfo entity, long rowId) {
        // The String key is already set on the entity, so the rowId SQLite reports is not kept.
        return entity.getMoloKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BaseChatUserInfo entity) {
        // Gives null only for a null entity; otherwise the entity's moloKey, which may itself be
        // null.
        if(entity != null) {
            return entity.getMoloKey();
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
