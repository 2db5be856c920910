/*
 * Maps BaseChatUser objects to BASE_CHAT_USER rows for greenDAO's AbstractDao, keyed by a nullable
 * Long id that SQLite can assign on insert. createTable also builds an index on CHATROOM_ID,
 * bindValues leaves every null field unbound so it is stored as NULL, and the readEntity pair turn
 * NULL columns back into null. After an insert, updateKeyAfterInsert copies the new rowid into the
 * entity so later updates and deletes find the row.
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
 * DAO for table "BASE_CHAT_USER".
*/
public class BaseChatUserDao extends AbstractDao<BaseChatUser, Long> {

    public static final String TABLENAME = "BASE_CHAT_USER";

    /**
     * Properties of entity BaseChatUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The column is named _id, the name Android's CursorAdapter expects for a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChatroomID = new Property(1, String.class, "chatroomID", false, "CHATROOM_ID");
        public final static Property MoloKey = new Property(2, String.class, "moloKey", false, "MOLO_KEY");
        /**
         * lastRead is the only NOT NULL column besides the key; as a primitive long it always has
         * a value to bind.
         */
        public final static Property LastRead = new Property(3, long.class, "lastRead", false, "LAST_READ");
        public final static Property ReadStart = new Property(4, Long.class, "readStart", false, "READ_START");
        public final static Property ReadEnd = new Property(5, Long.class, "readEnd", false, "READ_END");
    };


    public BaseChatUserDao(DaoConfig config) {
        super(config);
    }
    
    public BaseChatUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for the index statement, so ifNotExists makes both the table
        // and the index creation tolerate objects that already exist.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite choose an id larger than any used before in this table, so
        // ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_CHAT_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHATROOM_ID\" TEXT," + // 1: chatroomID
                "\"MOLO_KEY\" TEXT," + // 2: moloKey
                "\"LAST_READ\" INTEGER NOT NULL," + // 3: lastRead
                "\"READ_START\" INTEGER," + // 4: readStart
                "\"READ_END\" INTEGER);"); // 5: readEnd
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BASE_CHAT_USER_CHATROOM_ID ON BASE_CHAT_USER" +
                " (\"CHATROOM_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also removes its CHATROOM_ID index.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_CHAT_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseChatUser entity) {
        stmt.clearBindings();

        // A null id is left unbound, so SQLite assigns the next id; a non-null id is inserted as
        // given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String chatroomID = entity.getChatroomID();
        if (chatroomID != null) {
            stmt.bindString(2, chatroomID);
        }

        String moloKey = entity.getMoloKey();
        if (moloKey != null) {
            stmt.bindString(3, moloKey);
        }
        stmt.bindLong(4, entity.getLastRead());

        // readStart and readEnd are Long, so null stays distinct from 0 and is stored as NULL
        // rather than as a number.
        Long readStart = entity.getReadStart();
        if (readStart != null) {
            stmt.bindLong(5, readStart);
        }

        Long readEnd = entity.getReadEnd();
        if (readEnd != null) {
            stmt.bindLong(6, readEnd);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Cursor.getLong has no null result, so the isNull check is what keeps a NULL _id as null
        // instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseChatUser readEntity(Cursor cursor, int offset) {
        BaseChatUser entity = new BaseChatUser( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatroomID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moloKey
            cursor.getLong(offset + 3), // lastRead
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // readStart
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // readEnd
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseChatUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChatroomID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMoloKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLastRead(cursor.getLong(offset + 3));
        // The same null check keeps an absent readStart or readEnd from becoming 0 when the row is
        // loaded.
        entity.setReadStart(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setReadEnd(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BaseChatUser entity, long rowId) {
        // Example: an entity inserted with a null id that SQLite stores as row 7 gets id 7 here,
        // and 7 is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseChatUser entity) {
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
