/*
 * Stores BaseUser objects in the 22-column BASE_USER table through greenDAO's AbstractDao. The key
 * column MOLOID is second, not first, so the key sits at ordinal 1, cursor column offset+1 and
 * bind index 2, while PLAYER_ID comes first. The base class calls bindValues to fill statements,
 * readKey and the two readEntity methods to rebuild objects, and updateKeyAfterInsert to store the
 * row id in moloid. Every ordinal, offset and bind index below must stay in step with the column
 * list in createTable.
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
 * DAO for table "BASE_USER".
*/
public class BaseUserDao extends AbstractDao<BaseUser, Long> {

    public static final String TABLENAME = "BASE_USER";

    /**
     * Properties of entity BaseUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 but not the key; the false flag marks it as an ordinary column.
         */
        public final static Property PlayerID = new Property(0, long.class, "playerID", false, "PLAYER_ID");
        /**
         * The key property, flagged by true; its ordinal 1 is why readKey reads offset+1.
         */
        public final static Property Moloid = new Property(1, long.class, "moloid", true, "MOLOID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property CustomName = new Property(3, String.class, "customName", false, "CUSTOM_NAME");
        public final static Property ShowName = new Property(4, String.class, "showName", false, "SHOW_NAME");
        public final static Property Status = new Property(5, String.class, "status", false, "STATUS");
        public final static Property SerivceID = new Property(6, int.class, "serivceID", false, "SERIVCE_ID");
        public final static Property MoloKey = new Property(7, String.class, "moloKey", false, "MOLO_KEY");
        public final static Property ChatroomKey = new Property(8, String.class, "chatroomKey", false, "CHATROOM_KEY");
        public final static Property RelationType = new Property(9, int.class, "relationType", false, "RELATION_TYPE");
        public final static Property ClassID = new Property(10, int.class, "classID", false, "CLASS_ID");
        public final static Property CreateTime = new Property(11, long.class, "createTime", false, "CREATE_TIME");
        public final static Property SyncTime = new Property(12, long.class, "syncTime", false, "SYNC_TIME");
        public final static Property NotifyUpdateTime = new Property(13, long.class, "notifyUpdateTime", false, "NOTIFY_UPDATE_TIME");
        public final static Property AddFriendTime = new Property(14, long.class, "addFriendTime", false, "ADD_FRIEND_TIME");
        public final static Property HeadCT = new Property(15, long.class, "headCT", false, "HEAD_CT");
        /**
         * Declared boolean but kept in an INTEGER column holding 1 or 0.
         */
        public final static Property IsFavorite = new Property(16, boolean.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property Intro = new Property(17, String.class, "intro", false, "INTRO");
        public final static Property AddBy = new Property(18, int.class, "addBy", false, "ADD_BY");
        public final static Property CountryCode = new Property(19, int.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property PhoneNumber = new Property(20, long.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property NeedNotifyMsg = new Property(21, boolean.class, "needNotifyMsg", false, "NEED_NOTIFY_MSG");
    };


    public BaseUserDao(DaoConfig config) {
        super(config);
    }
    
    public BaseUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL throw an
        // SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT columns allow NULL, matching the String fields, and every INTEGER column is NOT
        // NULL, matching the primitive fields; MOLOID as INTEGER PRIMARY KEY is SQLite's row id,
        // so a plain insert of an existing moloid conflicts with the stored row.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_USER\" (" + //
                "\"PLAYER_ID\" INTEGER NOT NULL," + // 0: playerID
                "\"MOLOID\" INTEGER PRIMARY KEY NOT NULL ," + // 1: moloid
                "\"NAME\" TEXT," + // 2: name
                "\"CUSTOM_NAME\" TEXT," + // 3: customName
                "\"SHOW_NAME\" TEXT," + // 4: showName
                "\"STATUS\" TEXT," + // 5: status
                "\"SERIVCE_ID\" INTEGER NOT NULL," + // 6: serivceID
                "\"MOLO_KEY\" TEXT," + // 7: moloKey
                "\"CHATROOM_KEY\" TEXT," + // 8: chatroomKey
                "\"RELATION_TYPE\" INTEGER NOT NULL," + // 9: relationType
                "\"CLASS_ID\" INTEGER NOT NULL," + // 10: classID
                "\"CREATE_TIME\" INTEGER NOT NULL," + // 11: createTime
                "\"SYNC_TIME\" INTEGER NOT NULL," + // 12: syncTime
                "\"NOTIFY_UPDATE_TIME\" INTEGER NOT NULL," + // 13: notifyUpdateTime
                "\"ADD_FRIEND_TIME\" INTEGER NOT NULL," + // 14: addFriendTime
                "\"HEAD_CT\" INTEGER NOT NULL," + // 15: headCT
                "\"IS_FAVORITE\" INTEGER NOT NULL," + // 16: isFavorite
                "\"INTRO\" TEXT," + // 17: intro
                "\"ADD_BY\" INTEGER NOT NULL," + // 18: addBy
                "\"COUNTRY_CODE\" INTEGER NOT NULL," + // 19: countryCode
                "\"PHONE_NUMBER\" INTEGER NOT NULL," + // 20: phoneNumber
                "\"NEED_NOTIFY_MSG\" INTEGER NOT NULL);"); // 21: needNotifyMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_USER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseUser entity) {
        // The compiled statement is reused; clearing first makes each skipped null String slot
        // hold NULL rather than the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getPlayerID());
        // Bind index is ordinal plus one, so moloid at ordinal 1 goes to slot 2.
        stmt.bindLong(2, entity.getMoloid());

        // A null String is left unbound and so stored as NULL; customName, showName, status,
        // moloKey, chatroomKey and intro follow the same pattern.
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String customName = entity.getCustomName();
        if (customName != null) {
            stmt.bindString(4, customName);
        }

        String showName = entity.getShowName();
        if (showName != null) {
            stmt.bindString(5, showName);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(6, status);
        }
        // The int widens to long for bindLong, so every int value fits.
        stmt.bindLong(7, entity.getSerivceID());

        String moloKey = entity.getMoloKey();
        if (moloKey != null) {
            stmt.bindString(8, moloKey);
        }

        String chatroomKey = entity.getChatroomKey();
        if (chatroomKey != null) {
            stmt.bindString(9, chatroomKey);
        }
        stmt.bindLong(10, entity.getRelationType());
        stmt.bindLong(11, entity.getClassID());
        stmt.bindLong(12, entity.getCreateTime());
        stmt.bindLong(13, entity.getSyncTime());
        stmt.bindLong(14, entity.getNotifyUpdateTime());
        stmt.bindLong(15, entity.getAddFriendTime());
        stmt.bindLong(16, entity.getHeadCT());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(17, entity.getIsFavorite() ? 1L: 0L);

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(18, intro);
        }
        stmt.bindLong(19, entity.getAddBy());
        stmt.bindLong(20, entity.getCountryCode());
        stmt.bindLong(21, entity.getPhoneNumber());
        stmt.bindLong(22, entity.getNeedNotifyMsg() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key comes from offset+1, the MOLOID column; offset+0 holds playerID.
        return cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public BaseUser readEntity(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 3 playerID
        // comes from column 3 and moloid from column 4; String columns go through isNull so NULL
        // becomes null, while NOT NULL columns are read directly.
        BaseUser entity = new BaseUser( //
            cursor.getLong(offset + 0), // playerID
            cursor.getLong(offset + 1), // moloid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // customName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // showName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // status
            cursor.getInt(offset + 6), // serivceID
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // moloKey
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // chatroomKey
            cursor.getInt(offset + 9), // relationType
            cursor.getInt(offset + 10), // classID
            cursor.getLong(offset + 11), // createTime
            cursor.getLong(offset + 12), // syncTime
            cursor.getLong(offset + 13), // notifyUpdateTime
            cursor.getLong(offset + 14), // addFriendTime
            cursor.getLong(offset + 15), // headCT
            cursor.getShort(offset + 16) != 0, // isFavorite
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // intro
            cursor.getInt(offset + 18), // addBy
            cursor.getInt(offset + 19), // countryCode
            cursor.getLong(offset + 20), // phoneNumber
            cursor.getShort(offset + 21) != 0 // needNotifyMsg
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseUser entity, int offset) {
        // Fills an existing instance in the same column order as the constructor call above, so a
        // loaded object can be refreshed in place.
        entity.setPlayerID(cursor.getLong(offset + 0));
        entity.setMoloid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCustomName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShowName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSerivceID(cursor.getInt(offset + 6));
        entity.setMoloKey(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setChatroomKey(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRelationType(cursor.getInt(offset + 9));
        entity.setClassID(cursor.getInt(offset + 10));
        entity.setCreateTime(cursor.getLong(offset + 11));
        entity.setSyncTime(cursor.getLong(offset + 12));
        entity.setNotifyUpdateTime(cursor.getLong(offset + 13));
        entity.setAddFriendTime(cursor.getLong(offset + 14));
        entity.setHeadCT(cursor.getLong(offset + 15));
        // Any nonzero value counts as true, so a stored 2 also reads as a favorite.
        entity.setIsFavorite(cursor.getShort(offset + 16) != 0);
        entity.setIntro(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAddBy(cursor.getInt(offset + 18));
        entity.setCountryCode(cursor.getInt(offset + 19));
        entity.setPhoneNumber(cursor.getLong(offset + 20));
        entity.setNeedNotifyMsg(cursor.getShort(offset + 21) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BaseUser entity, long rowId) {
        // Since MOLOID is the row id, rowId equals the bound moloid; inserting moloid 1001 returns
        // 1001 and leaves the field unchanged.
        entity.setMoloid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseUser entity) {
        // moloid is primitive, so any non-null entity has a key, including 0 for one built with
        // the no-argument constructor.
        if(entity != null) {
            return entity.getMoloid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that this entity's fields may be changed in place, as
        // updateKeyAfterInsert does.
        return true;
    }
    
}
