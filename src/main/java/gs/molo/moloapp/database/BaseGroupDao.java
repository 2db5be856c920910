/*
 * Maps group rows between BASE_GROUP and BaseGroup for greenDAO's AbstractDao. The key is the text
 * GID the caller supplies, so the rowid SQLite reports after an insert is ignored and the entity's
 * gid serves as the key. Type is stored as a SQLite integer and narrowed back to a byte on read;
 * the notify flag is stored as 1 or 0. Properties ordinals, CREATE TABLE column order, bind
 * indexes and cursor offsets must stay aligned.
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
 * DAO for table "BASE_GROUP".
*/
public class BaseGroupDao extends AbstractDao<BaseGroup, String> {

    public static final String TABLENAME = "BASE_GROUP";

    /**
     * Properties of entity BaseGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The primary key property at ordinal 0 is a String, which is why the DAO is typed
         * AbstractDao<BaseGroup, String>.
         */
        public final static Property Gid = new Property(0, String.class, "gid", true, "GID");
        public final static Property Type = new Property(1, byte.class, "type", false, "TYPE");
        public final static Property Icon = new Property(2, long.class, "icon", false, "ICON");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property MemberCount = new Property(4, int.class, "memberCount", false, "MEMBER_COUNT");
        public final static Property NeedNotifyMsg = new Property(5, boolean.class, "needNotifyMsg", false, "NEED_NOTIFY_MSG");
        public final static Property AuthCode = new Property(6, String.class, "authCode", false, "AUTH_CODE");
    };


    public BaseGroupDao(DaoConfig config) {
        super(config);
    }
    
    public BaseGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run against a database that already has the table; without it a
        // second call throws.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GID is NOT NULL, so an entity with a null gid, left unbound by bindValues, makes the
        // insert fail with a constraint error instead of storing a row without a key.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_GROUP\" (" + //
                "\"GID\" TEXT PRIMARY KEY NOT NULL ," + // 0: gid
                "\"TYPE\" INTEGER NOT NULL," + // 1: type
                "\"ICON\" INTEGER NOT NULL," + // 2: icon
                "\"NAME\" TEXT," + // 3: name
                "\"MEMBER_COUNT\" INTEGER NOT NULL," + // 4: memberCount
                "\"NEED_NOTIFY_MSG\" INTEGER NOT NULL," + // 5: needNotifyMsg
                "\"AUTH_CODE\" TEXT);"); // 6: authCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_GROUP\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseGroup entity) {
        // Clearing sets every parameter to NULL, so a null gid, name or authCode is written as
        // NULL rather than a value left from an earlier bind.
        stmt.clearBindings();

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(1, gid);
        }
        // The byte is widened with its sign, so type -1 is stored as -1 and reads back as -1.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getIcon());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getMemberCount());
        // The flag is stored as 1 for true and 0 for false.
        stmt.bindLong(6, entity.getNeedNotifyMsg() ? 1L: 0L);

        String authCode = entity.getAuthCode();
        if (authCode != null) {
            stmt.bindString(7, authCode);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // A NULL GID cannot be stored, but the check keeps the read safe for cursors that carry no
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseGroup readEntity(Cursor cursor, int offset) {
        // Type is read with getShort and cast to byte, which keeps only the low eight bits: a
        // stored 300 reads back as 44, while values written by bindValues (-128 to 127) come back
        // unchanged.
        BaseGroup entity = new BaseGroup( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // gid
            (byte) cursor.getShort(offset + 1), // type
            cursor.getLong(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // memberCount
            cursor.getShort(offset + 5) != 0, // needNotifyMsg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // authCode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseGroup entity, int offset) {
        entity.setGid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Same byte narrowing as the constructor path, applied to an existing instance so it keeps
        // its identity.
        entity.setType((byte) cursor.getShort(offset + 1));
        entity.setIcon(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMemberCount(cursor.getInt(offset + 4));
        entity.setNeedNotifyMsg(cursor.getShort(offset + 5) != 0);
        entity.setAuthCode(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BaseGroup entity, long rowId) {
        // A TEXT primary key is not an alias of SQLite's rowid, so rowId is only an internal row
        // number and the gid already on the entity is returned unchanged.
        return entity.getGid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BaseGroup entity) {
        // A null entity has no key, so null is returned.
        if(entity != null) {
            return entity.getGid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update and refresh work on groups.
        return true;
    }
    
}
