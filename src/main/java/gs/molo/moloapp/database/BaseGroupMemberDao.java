/*
 * Maps group-member rows between BASE_GROUP_MEMBER and BaseGroupMember, and is the only DAO here
 * that gives its session to the entities it produces. attachEntity passes the session to each
 * member greenDAO attaches, which getChatUserInfo needs to load the BaseChatUserInfo keyed by
 * moloKey, and which delete, update and refresh need to reach this DAO. The _id SQLite assigns is
 * written back after insert, and createTable also builds an index on GID, the column that ties a
 * member to its group. Properties ordinals, the DDL, bind indexes and cursor offsets must stay
 * aligned.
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
 * DAO for table "BASE_GROUP_MEMBER".
*/
public class BaseGroupMemberDao extends AbstractDao<BaseGroupMember, Long> {

    public static final String TABLENAME = "BASE_GROUP_MEMBER";

    /**
     * Properties of entity BaseGroupMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Gid = new Property(1, String.class, "gid", false, "GID");
        public final static Property MoloKey = new Property(2, String.class, "moloKey", false, "MOLO_KEY");
        public final static Property State = new Property(3, byte.class, "state", false, "STATE");
        public final static Property LastRead = new Property(4, long.class, "lastRead", false, "LAST_READ");
        public final static Property ChangeStateTime = new Property(5, long.class, "changeStateTime", false, "CHANGE_STATE_TIME");
        public final static Property ReadStart = new Property(6, Long.class, "readStart", false, "READ_START");
        public final static Property ReadEnd = new Property(7, Long.class, "readEnd", false, "READ_END");
        public final static Property Permission = new Property(8, byte.class, "permission", false, "PERMISSION");
    };

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null, and the
     * entity's delete, update, refresh and getChatUserInfo throw DaoException.
     */
    private DaoSession daoSession;


    public BaseGroupMemberDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * A typed copy of the session is kept because attachEntity needs DaoSession itself to call
     * __setDaoSession.
     */
    public BaseGroupMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same constraint prefix is used for the index, so with ifNotExists true a second call
        // fails neither on the table nor on the index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GID and MOLO_KEY are nullable, so a member can be stored without a group or user key;
        // getChatUserInfo then loads with a null key.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_GROUP_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GID\" TEXT," + // 1: gid
                "\"MOLO_KEY\" TEXT," + // 2: moloKey
                "\"STATE\" INTEGER NOT NULL," + // 3: state
                "\"LAST_READ\" INTEGER NOT NULL," + // 4: lastRead
                "\"CHANGE_STATE_TIME\" INTEGER NOT NULL," + // 5: changeStateTime
                "\"READ_START\" INTEGER," + // 6: readStart
                "\"READ_END\" INTEGER," + // 7: readEnd
                "\"PERMISSION\" INTEGER NOT NULL);"); // 8: permission
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_BASE_GROUP_MEMBER_GID ON BASE_GROUP_MEMBER" +
                " (\"GID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite drops a table's indexes along with it, so IDX_BASE_GROUP_MEMBER_GID needs no
        // separate drop.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_GROUP_MEMBER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseGroupMember entity) {
        // Clearing sets every parameter to NULL, so each nullable field left unbound below is
        // stored as NULL, not a value left from the previous entity.
        stmt.clearBindings();

        // A null id leaves _id NULL so the AUTOINCREMENT key assigns a new rowid, later copied
        // back by updateKeyAfterInsert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(2, gid);
        }

        String moloKey = entity.getMoloKey();
        if (moloKey != null) {
            stmt.bindString(3, moloKey);
        }
        // State is a byte widened with its sign, so -1 is stored as -1.
        stmt.bindLong(4, entity.getState());
        stmt.bindLong(5, entity.getLastRead());
        stmt.bindLong(6, entity.getChangeStateTime());

        // ReadStart and readEnd are boxed so that "unset" is stored as NULL and reads back as
        // null, not as 0.
        Long readStart = entity.getReadStart();
        if (readStart != null) {
            stmt.bindLong(7, readStart);
        }

        Long readEnd = entity.getReadEnd();
        if (readEnd != null) {
            stmt.bindLong(8, readEnd);
        }
        // Permission is a byte stored the same signed way as state.
        stmt.bindLong(9, entity.getPermission());
    }

    @Override
    protected void attachEntity(BaseGroupMember entity) {
        // The base hook runs first, then the entity gets the session and, through it, this DAO.
        super.attachEntity(entity);
        // Without this call the entity's session and DAO stay null and its relation and active
        // methods throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key instead of the 0 that getLong would return.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseGroupMember readEntity(Cursor cursor, int offset) {
        // State and permission are read with getShort and cast to byte, keeping the low eight
        // bits; readStart and readEnd are null-checked so NULL stays null rather than becoming 0.
        BaseGroupMember entity = new BaseGroupMember( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // gid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moloKey
            (byte) cursor.getShort(offset + 3), // state
            cursor.getLong(offset + 4), // lastRead
            cursor.getLong(offset + 5), // changeStateTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // readStart
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // readEnd
            (byte) cursor.getShort(offset + 8) // permission
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseGroupMember entity, int offset) {
        // Refills an existing instance with the same mapping, so the object keeps its identity and
        // its attached session.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMoloKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setState((byte) cursor.getShort(offset + 3));
        entity.setLastRead(cursor.getLong(offset + 4));
        entity.setChangeStateTime(cursor.getLong(offset + 5));
        entity.setReadStart(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setReadEnd(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPermission((byte) cursor.getShort(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BaseGroupMember entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so the rowid is the key: rowId 7 becomes id 7 on the
        // member.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseGroupMember entity) {
        // A null entity has no key, so null is returned.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update and refresh work, which the member's own update
        // and refresh call.
        return true;
    }
    
}
