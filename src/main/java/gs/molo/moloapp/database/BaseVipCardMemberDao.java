/*
 * Maps BaseVipCardMember objects to the BASE_VIP_CARD_MEMBER SQLite table through greenDAO's
 * AbstractDao, using the string moloKey as key. createTable and dropTable run the DDL, bindValues
 * copies an entity into a prepared statement, and readKey and the two readEntity methods turn a
 * cursor row back into a key or an entity. Column position is shared by the DDL order, the
 * Property ordinal, the bind index (ordinal plus one) and the cursor offset; they must change
 * together.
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
 * DAO for table "BASE_VIP_CARD_MEMBER".
*/
public class BaseVipCardMemberDao extends AbstractDao<BaseVipCardMember, String> {

    /**
     * Table name used by query building; the DDL strings below repeat it literally.
     */
    public static final String TABLENAME = "BASE_VIP_CARD_MEMBER";

    /**
     * Properties of entity BaseVipCardMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag true; this is the column readKey and getKey work
         * from.
         */
        public final static Property MoloKey = new Property(0, String.class, "moloKey", true, "MOLO_KEY");
        public final static Property ServiceID = new Property(1, Integer.class, "serviceID", false, "SERVICE_ID");
        public final static Property Icon = new Property(2, Long.class, "icon", false, "ICON");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(4, String.class, "phone", false, "PHONE");
        public final static Property Email = new Property(5, String.class, "email", false, "EMAIL");
        public final static Property AddTime = new Property(6, Long.class, "addTime", false, "ADD_TIME");
        public final static Property State = new Property(7, Integer.class, "state", false, "STATE");
        /**
         * Boolean property kept in an INTEGER column as 1 or 0.
         */
        public final static Property IsNew = new Property(8, Boolean.class, "isNew", false, "IS_NEW");
        public final static Property Point = new Property(9, Integer.class, "point", false, "POINT");
        public final static Property Moloid = new Property(10, Long.class, "moloid", false, "MOLOID");
        public final static Property Qrcode = new Property(11, String.class, "qrcode", false, "QRCODE");
    };


    public BaseVipCardMemberDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Constructor used when a DaoSession creates its DAOs; the session is handed to the base
     * class.
     */
    public BaseVipCardMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // For true this yields CREATE TABLE IF NOT EXISTS, so an existing table is left untouched;
        // for false an existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MOLO_KEY is TEXT PRIMARY KEY NOT NULL, so SQLite cannot generate it; each insert must
        // carry a key.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_VIP_CARD_MEMBER\" (" + //
                "\"MOLO_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: moloKey
                "\"SERVICE_ID\" INTEGER," + // 1: serviceID
                "\"ICON\" INTEGER," + // 2: icon
                "\"NAME\" TEXT," + // 3: name
                "\"PHONE\" TEXT," + // 4: phone
                "\"EMAIL\" TEXT," + // 5: email
                "\"ADD_TIME\" INTEGER," + // 6: addTime
                "\"STATE\" INTEGER," + // 7: state
                "\"IS_NEW\" INTEGER," + // 8: isNew
                "\"POINT\" INTEGER," + // 9: point
                "\"MOLOID\" INTEGER," + // 10: moloid
                "\"QRCODE\" TEXT);"); // 11: qrcode
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is not an error; this also removes all of the table's
        // rows.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_VIP_CARD_MEMBER\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseVipCardMember entity) {
        // The statement is reused across entities; clearing ensures a null field here binds as
        // NULL instead of inheriting the last entity's value.
        stmt.clearBindings();

        String moloKey = entity.getMoloKey();
        if (moloKey != null) {
            // Index 1 is column 0; a null key stays unbound and the NOT NULL constraint rejects
            // the insert.
            stmt.bindString(1, moloKey);
        }

        Integer serviceID = entity.getServiceID();
        if (serviceID != null) {
            stmt.bindLong(2, serviceID);
        }

        Long icon = entity.getIcon();
        if (icon != null) {
            stmt.bindLong(3, icon);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(5, phone);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(6, email);
        }

        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(7, addTime);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(8, state);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            // true binds 1 and false binds 0; null leaves the parameter NULL.
            stmt.bindLong(9, isNew ? 1L: 0L);
        }

        Integer point = entity.getPoint();
        if (point != null) {
            stmt.bindLong(10, point);
        }

        Long moloid = entity.getMoloid();
        if (moloid != null) {
            stmt.bindLong(11, moloid);
        }

        String qrcode = entity.getQrcode();
        if (qrcode != null) {
            stmt.bindString(12, qrcode);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block in the cursor, which begins at
        // offset.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseVipCardMember readEntity(Cursor cursor, int offset) {
        // Arguments are positional and must follow both the column order and the BaseVipCardMember
        // constructor's parameter order.
        BaseVipCardMember entity = new BaseVipCardMember( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // moloKey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // serviceID
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // icon
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // phone
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // email
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // addTime
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // state
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0, // isNew
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // point
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // moloid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // qrcode
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseVipCardMember entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting null where a column
        // is NULL.
        entity.setMoloKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServiceID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setIcon(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPhone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmail(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAddTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setIsNew(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
        entity.setPoint(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMoloid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setQrcode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BaseVipCardMember entity, long rowId) {
        // The key is text and not the rowid, so rowId is not used and the entity keeps the key it
        // was inserted with.
        return entity.getMoloKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BaseVipCardMember entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getMoloKey();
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
