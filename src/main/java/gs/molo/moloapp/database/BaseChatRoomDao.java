/*
 * Maps BaseChatRoom objects to BASE_CHAT_ROOM rows for greenDAO's AbstractDao, keyed by the String
 * chatRoomID. createTable and dropTable manage the schema, bindValues fills statements from an
 * entity, and readKey and the readEntity pair rebuild objects from a cursor. The Properties
 * ordinals, the CREATE column list, the 1-based bind indexes and the 0-based cursor offsets all
 * follow one order of thirteen columns, so adding or moving a column means editing each of them.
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
 * DAO for table "BASE_CHAT_ROOM".
*/
public class BaseChatRoomDao extends AbstractDao<BaseChatRoom, String> {

    /**
     * Kept equal to the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "BASE_CHAT_ROOM";

    /**
     * Properties of entity BaseChatRoom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Arguments are column position, Java type, field name, primary-key flag and column name;
         * only this property sets the flag.
         */
        public final static Property ChatRoomID = new Property(0, String.class, "chatRoomID", true, "CHAT_ROOM_ID");
        public final static Property RoomName = new Property(1, String.class, "roomName", false, "ROOM_NAME");
        /**
         * A Java boolean is kept in an INTEGER column holding 1 or 0.
         */
        public final static Property NeedNotifyMsg = new Property(2, boolean.class, "needNotifyMsg", false, "NEED_NOTIFY_MSG");
        public final static Property MsgCount = new Property(3, int.class, "msgCount", false, "MSG_COUNT");
        public final static Property ReadCount = new Property(4, int.class, "readCount", false, "READ_COUNT");
        public final static Property MyLastReadTime = new Property(5, long.class, "myLastReadTime", false, "MY_LAST_READ_TIME");
        public final static Property SortTime = new Property(6, long.class, "sortTime", false, "SORT_TIME");
        public final static Property LastMsg = new Property(7, String.class, "lastMsg", false, "LAST_MSG");
        public final static Property LastMsgTime = new Property(8, long.class, "lastMsgTime", false, "LAST_MSG_TIME");
        public final static Property MsgNotifyTime = new Property(9, long.class, "msgNotifyTime", false, "MSG_NOTIFY_TIME");
        public final static Property ReadNotifyTime = new Property(10, long.class, "readNotifyTime", false, "READ_NOTIFY_TIME");
        public final static Property LastReadTime = new Property(11, long.class, "lastReadTime", false, "LAST_READ_TIME");
        public final static Property InputText = new Property(12, String.class, "inputText", false, "INPUT_TEXT");
    };


    public BaseChatRoomDao(DaoConfig config) {
        super(config);
    }
    
    public BaseChatRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With a TEXT primary key SQLite still keeps a separate hidden rowid, which is why
        // updateKeyAfterInsert has no use for the rowId it receives.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_CHAT_ROOM\" (" + //
                "\"CHAT_ROOM_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: chatRoomID
                "\"ROOM_NAME\" TEXT," + // 1: roomName
                "\"NEED_NOTIFY_MSG\" INTEGER NOT NULL," + // 2: needNotifyMsg
                "\"MSG_COUNT\" INTEGER NOT NULL," + // 3: msgCount
                "\"READ_COUNT\" INTEGER NOT NULL," + // 4: readCount
                "\"MY_LAST_READ_TIME\" INTEGER NOT NULL," + // 5: myLastReadTime
                "\"SORT_TIME\" INTEGER NOT NULL," + // 6: sortTime
                "\"LAST_MSG\" TEXT," + // 7: lastMsg
                "\"LAST_MSG_TIME\" INTEGER NOT NULL," + // 8: lastMsgTime
                "\"MSG_NOTIFY_TIME\" INTEGER NOT NULL," + // 9: msgNotifyTime
                "\"READ_NOTIFY_TIME\" INTEGER NOT NULL," + // 10: readNotifyTime
                "\"LAST_READ_TIME\" INTEGER NOT NULL," + // 11: lastReadTime
                "\"INPUT_TEXT\" TEXT);"); // 12: inputText
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_CHAT_ROOM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseChatRoom entity) {
        // Resets every parameter to NULL so fields skipped below do not keep values bound for a
        // previous entity.
        stmt.clearBindings();

        String chatRoomID = entity.getChatRoomID();
        // A null key is left unbound and becomes NULL, which the NOT NULL on CHAT_ROOM_ID rejects,
        // so chatRoomID must be set before inserting.
        if (chatRoomID != null) {
            stmt.bindString(1, chatRoomID);
        }

        String roomName = entity.getRoomName();
        if (roomName != null) {
            stmt.bindString(2, roomName);
        }
        stmt.bindLong(3, entity.getNeedNotifyMsg() ? 1L: 0L);
        stmt.bindLong(4, entity.getMsgCount());
        stmt.bindLong(5, entity.getReadCount());
        stmt.bindLong(6, entity.getMyLastReadTime());
        stmt.bindLong(7, entity.getSortTime());

        // lastMsg, like roomName and inputText, is optional; leaving it unbound stores NULL, which
        // readEntity turns back into null.
        String lastMsg = entity.getLastMsg();
        if (lastMsg != null) {
            stmt.bindString(8, lastMsg);
        }
        stmt.bindLong(9, entity.getLastMsgTime());
        stmt.bindLong(10, entity.getMsgNotifyTime());
        stmt.bindLong(11, entity.getReadNotifyTime());
        stmt.bindLong(12, entity.getLastReadTime());

        String inputText = entity.getInputText();
        if (inputText != null) {
            stmt.bindString(13, inputText);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the column where this entity's columns begin in the row; a NULL key column
        // yields null rather than a string.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseChatRoom readEntity(Cursor cursor, int offset) {
        // Values are passed in constructor order, so offset + n must line up with parameter n;
        // with offset 2, needNotifyMsg comes from column 4 and is read as a short, where any
        // nonzero value such as 2 becomes true.
        BaseChatRoom entity = new BaseChatRoom( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // chatRoomID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // roomName
            cursor.getShort(offset + 2) != 0, // needNotifyMsg
            cursor.getInt(offset + 3), // msgCount
            cursor.getInt(offset + 4), // readCount
            cursor.getLong(offset + 5), // myLastReadTime
            cursor.getLong(offset + 6), // sortTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // lastMsg
            cursor.getLong(offset + 8), // lastMsgTime
            cursor.getLong(offset + 9), // msgNotifyTime
            cursor.getLong(offset + 10), // readNotifyTime
            cursor.getLong(offset + 11), // lastReadTime
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // inputText
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseChatRoom entity, int offset) {
        // Refills an existing instance with the same column mapping as the constructor-based
        // readEntity above, so the two must be kept in step.
        entity.setChatRoomID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setRoomName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNeedNotifyMsg(cursor.getShort(offset + 2) != 0);
        entity.setMsgCount(cursor.getInt(offset + 3));
        entity.setReadCount(cursor.getInt(offset + 4));
        entity.setMyLastReadTime(cursor.getLong(offset + 5));
        entity.setSortTime(cursor.getLong(offset + 6));
        entity.setLastMsg(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLastMsgTime(cursor.getLong(offset + 8));
        entity.setMsgNotifyTime(cursor.getLong(offset + 9));
        entity.setReadNotifyTime(cursor.getLong(offset + 10));
        entity.setLastReadTime(cursor.getLong(offset + 11));
        entity.setInputText(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BaseChatRoom entity, long rowId) {
        // The String key is already on the entity, so the SQLite rowId is dropped and the entity
        // is left unchanged.
        return entity.getChatRoomID();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BaseChatRoom entity) {
        // Returns null only for a null entity; otherwise the entity's chatRoomID, which may itself
        // be null.
        if(entity != null) {
            return entity.getChatRoomID();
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
