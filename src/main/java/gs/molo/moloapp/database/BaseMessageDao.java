/*
 * Maps message rows between BASE_MESSAGE and BaseMessage for greenDAO's AbstractDao. The key msgID
 * is a primitive long that is always bound, so each row is stored under the id the entity already
 * carries rather than one SQLite picks. Because MSG_ID is an INTEGER PRIMARY KEY it is also the
 * rowid, so the value updateKeyAfterInsert receives equals the bound id. createTable adds an index
 * on CHAT_ROOM_ID for queries that filter by room. Properties ordinals, the DDL, bind indexes and
 * cursor offsets must stay aligned.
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
 * DAO for table "BASE_MESSAGE".
*/
public class BaseMessageDao extends AbstractDao<BaseMessage, Long> {

    public static final String TABLENAME = "BASE_MESSAGE";

    /**
     * Properties of entity BaseMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key property is a primitive long, so a message can never carry a null key.
         */
        public final static Property MsgID = new Property(0, long.class, "msgID", true, "MSG_ID");
        public final static Property ChatRoomID = new Property(1, String.class, "chatRoomID", false, "CHAT_ROOM_ID");
        public final static Property MsgType = new Property(2, byte.class, "msgType", false, "MSG_TYPE");
        public final static Property Status = new Property(3, byte.class, "status", false, "STATUS");
        public final static Property SendTime = new Property(4, long.class, "sendTime", false, "SEND_TIME");
        public final static Property SenderID = new Property(5, String.class, "senderID", false, "SENDER_ID");
        public final static Property Content = new Property(6, String.class, "content", false, "CONTENT");
        public final static Property ReadCount = new Property(7, int.class, "readCount", false, "READ_COUNT");
    };


    public BaseMessageDao(DaoConfig config) {
        super(config);
    }
    
    public BaseMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix is reused for the index, so with ifNotExists true a second call fails on
        // neither the table nor the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_MESSAGE\" (" + //
                "\"MSG_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: msgID
                "\"CHAT_ROOM_ID\" TEXT," + // 1: chatRoomID
                "\"MSG_TYPE\" INTEGER NOT NULL," + // 2: msgType
                "\"STATUS\" INTEGER NOT NULL," + // 3: status
                "\"SEND_TIME\" INTEGER NOT NULL," + // 4: sendTime
                "\"SENDER_ID\" TEXT," + // 5: senderID
                "\"CONTENT\" TEXT," + // 6: content
                "\"READ_COUNT\" INTEGER NOT NULL);"); // 7: readCount
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BASE_MESSAGE_CHAT_ROOM_ID ON BASE_MESSAGE" +
                " (\"CHAT_ROOM_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops the table's indexes along with it, so IDX_BASE_MESSAGE_CHAT_ROOM_ID is not
        // dropped separately.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_MESSAGE\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseMessage entity) {
        // Clearing sets every parameter to NULL, so a null chatRoomID, senderID or content is
        // stored as NULL, not a value left from the previous message.
        stmt.clearBindings();
        // No null check is needed because msgID is primitive; an entity from the no-argument
        // constructor is stored under key 0, and a plain insert of an id already in the table
        // fails on the primary key.
        stmt.bindLong(1, entity.getMsgID());

        String chatRoomID = entity.getChatRoomID();
        if (chatRoomID != null) {
            stmt.bindString(2, chatRoomID);
        }
        // MsgType and status are bytes widened with their sign, so -1 is stored as -1.
        stmt.bindLong(3, entity.getMsgType());
        stmt.bindLong(4, entity.getStatus());
        stmt.bindLong(5, entity.getSendTime());

        String senderID = entity.getSenderID();
        if (senderID != null) {
            stmt.bindString(6, senderID);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(7, content);
        }
        // The int read count is widened to long for binding and read back with getInt.
        stmt.bindLong(8, entity.getReadCount());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // MSG_ID is NOT NULL, so the key is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseMessage readEntity(Cursor cursor, int offset) {
        // The two byte fields are read with getShort and cast to byte, keeping the low eight bits,
        // so any value written by bindValues comes back unchanged.
        BaseMessage entity = new BaseMessage( //
            cursor.getLong(offset + 0), // msgID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chatRoomID
            (byte) cursor.getShort(offset + 2), // msgType
            (byte) cursor.getShort(offset + 3), // status
            cursor.getLong(offset + 4), // sendTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // senderID
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // content
            cursor.getInt(offset + 7) // readCount
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseMessage entity, int offset) {
        // Refills an existing instance with the same mapping, keeping the object's identity across
        // a reload.
        entity.setMsgID(cursor.getLong(offset + 0));
        entity.setChatRoomID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgType((byte) cursor.getShort(offset + 2));
        entity.setStatus((byte) cursor.getShort(offset + 3));
        entity.setSendTime(cursor.getLong(offset + 4));
        entity.setSenderID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContent(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadCount(cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BaseMessage entity, long rowId) {
        // The rowid equals the bound msgID, so a message inserted with id 1234 gets rowId 1234 and
        // setting it changes nothing.
        entity.setMsgID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseMessage entity) {
        if(entity != null) {
            // The long is boxed, so a non-null entity always yields a non-null key; only a null
            // entity yields null.
            return entity.getMsgID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update and refresh work on messages.
        return true;
    }
    
}
