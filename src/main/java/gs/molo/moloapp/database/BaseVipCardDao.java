/*
 * Maps BaseVipCard objects to rows of the BASE_VIP_CARD SQLite table for greenDAO's AbstractDao,
 * keyed by the string moloKey. createTable and dropTable issue the DDL, bindValues writes an
 * entity's 19 fields into a prepared statement, and readKey and the two readEntity methods rebuild
 * keys and objects from a cursor row. Each column's position is kept in step in four places: the
 * CREATE TABLE column list, the Property ordinal, the bind index (ordinal plus one) and the cursor
 * offset. Any column change must edit all four together. A null field is written as SQL NULL and
 * read back as null, so no default value is ever invented.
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
 * DAO for table "BASE_VIP_CARD".
*/
public class BaseVipCardDao extends AbstractDao<BaseVipCard, String> {

    /**
     * Table name as used in the DDL below; the CREATE and DROP strings spell it out again rather
     * than reading this constant, so a rename must touch all three.
     */
    public static final String TABLENAME = "BASE_VIP_CARD";

    /**
     * Properties of entity BaseVipCard.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag true mark moloKey as the entity key; query builders
         * use the column name MOLO_KEY from here.
         */
        public final static Property MoloKey = new Property(0, String.class, "moloKey", true, "MOLO_KEY");
        public final static Property ServiceID = new Property(1, Integer.class, "serviceID", false, "SERVICE_ID");
        public final static Property StoreName = new Property(2, String.class, "storeName", false, "STORE_NAME");
        public final static Property CardImage = new Property(3, Long.class, "cardImage", false, "CARD_IMAGE");
        public final static Property AddTime = new Property(4, Long.class, "addTime", false, "ADD_TIME");
        public final static Property Sort = new Property(5, Integer.class, "sort", false, "SORT");
        public final static Property IsFavorite = new Property(6, Integer.class, "isFavorite", false, "IS_FAVORITE");
        public final static Property Activity = new Property(7, Integer.class, "activity", false, "ACTIVITY");
        public final static Property State = new Property(8, Integer.class, "state", false, "STATE");
        public final static Property Point = new Property(9, Integer.class, "point", false, "POINT");
        public final static Property Moloid = new Property(10, Long.class, "moloid", false, "MOLOID");
        public final static Property Name = new Property(11, String.class, "name", false, "NAME");
        public final static Property Qrcode = new Property(12, String.class, "qrcode", false, "QRCODE");
        public final static Property Intro = new Property(13, String.class, "intro", false, "INTRO");
        public final static Property Url = new Property(14, String.class, "url", false, "URL");
        public final static Property Addr = new Property(15, String.class, "addr", false, "ADDR");
        public final static Property ShowOrder = new Property(16, Integer.class, "showOrder", false, "SHOW_ORDER");
        public final static Property Phone = new Property(17, String.class, "phone", false, "PHONE");
        /**
         * Declared Boolean, but the column is an INTEGER that holds 1 or 0, as converted in
         * bindValues and readEntity.
         */
        public final static Property IsNew = new Property(18, Boolean.class, "isNew", false, "IS_NEW");
    };


    /**
     * Builds a DAO without a session, so it has no DaoSession to reach other DAOs through.
     */
    public BaseVipCardDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Form used when a DaoSession creates its DAOs, passing the session along to the base class.
     */
    public BaseVipCardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "BASE_VIP_CARD"
        // (...), which does nothing on a database that already has the table; with false, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // MOLO_KEY is a TEXT primary key with NOT NULL, so it is not SQLite's rowid alias and an
        // insert must supply it. All other columns allow NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_VIP_CARD\" (" + //
                "\"MOLO_KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: moloKey
                "\"SERVICE_ID\" INTEGER," + // 1: serviceID
                "\"STORE_NAME\" TEXT," + // 2: storeName
                "\"CARD_IMAGE\" INTEGER," + // 3: cardImage
                "\"ADD_TIME\" INTEGER," + // 4: addTime
                "\"SORT\" INTEGER," + // 5: sort
                "\"IS_FAVORITE\" INTEGER," + // 6: isFavorite
                "\"ACTIVITY\" INTEGER," + // 7: activity
                "\"STATE\" INTEGER," + // 8: state
                "\"POINT\" INTEGER," + // 9: point
                "\"MOLOID\" INTEGER," + // 10: moloid
                "\"NAME\" TEXT," + // 11: name
                "\"QRCODE\" TEXT," + // 12: qrcode
                "\"INTRO\" TEXT," + // 13: intro
                "\"URL\" TEXT," + // 14: url
                "\"ADDR\" TEXT," + // 15: addr
                "\"SHOW_ORDER\" INTEGER," + // 16: showOrder
                "\"PHONE\" TEXT," + // 17: phone
                "\"IS_NEW\" INTEGER);"); // 18: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_VIP_CARD\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseVipCard entity) {
        // Prepared statements are reused from one entity to the next, so clearing first makes
        // every skipped null field bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String moloKey = entity.getMoloKey();
        if (moloKey != null) {
            // SQLite parameters are 1-based, so ordinal 0 binds at index 1. A null moloKey stays
            // NULL here and the NOT NULL constraint then rejects the insert.
            stmt.bindString(1, moloKey);
        }

        Integer serviceID = entity.getServiceID();
        if (serviceID != null) {
            // The Integer is widened to long for bindLong; SQLite keeps it as an INTEGER, and
            // readEntity narrows it back with getInt.
            stmt.bindLong(2, serviceID);
        }

        String storeName = entity.getStoreName();
        if (storeName != null) {
            stmt.bindString(3, storeName);
        }

        Long cardImage = entity.getCardImage();
        if (cardImage != null) {
            stmt.bindLong(4, cardImage);
        }

        Long addTime = entity.getAddTime();
        if (addTime != null) {
            stmt.bindLong(5, addTime);
        }

        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(6, sort);
        }

        Integer isFavorite = entity.getIsFavorite();
        if (isFavorite != null) {
            stmt.bindLong(7, isFavorite);
        }

        Integer activity = entity.getActivity();
        if (activity != null) {
            stmt.bindLong(8, activity);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(9, state);
        }

        Integer point = entity.getPoint();
        if (point != null) {
            stmt.bindLong(10, point);
        }

        Long moloid = entity.getMoloid();
        if (moloid != null) {
            stmt.bindLong(11, moloid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(12, name);
        }

        String qrcode = entity.getQrcode();
        if (qrcode != null) {
            stmt.bindString(13, qrcode);
        }

        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(14, intro);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }

        String addr = entity.getAddr();
        if (addr != null) {
            stmt.bindString(16, addr);
        }

        Integer showOrder = entity.getShowOrder();
        if (showOrder != null) {
            stmt.bindLong(17, showOrder);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(18, phone);
        }

        Boolean isNew = entity.getIsNew();
        if (isNew != null) {
            // Booleans go in as 1 for true and 0 for false, matching the getShort(...) != 0 test
            // used when reading.
            stmt.bindLong(19, isNew ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is always the
        // first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseVipCard readEntity(Cursor cursor, int offset) {
        // Values are passed positionally, so this argument order must match the BaseVipCard
        // constructor's parameter order as well as the column order.
        BaseVipCard entity = new BaseVipCard( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // moloKey
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // serviceID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // storeName
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // cardImage
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // addTime
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // sort
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // isFavorite
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // activity
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // state
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // point
            cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10), // moloid
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // qrcode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // intro
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // url
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // addr
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // showOrder
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // phone
            cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0 // isNew
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseVipCard entity, int offset) {
        // Refreshes an existing object in place rather than building a new one. Every field is
        // overwritten, including with null where the column is NULL.
        entity.setMoloKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServiceID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStoreName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCardImage(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setAddTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setSort(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setIsFavorite(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setActivity(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setPoint(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setMoloid(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setQrcode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIntro(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setAddr(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setShowOrder(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setPhone(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        entity.setIsNew(cursor.isNull(offset + 18) ? null : cursor.getShort(offset + 18) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(BaseVipCard entity, long rowId) {
        // The key is the text column, not the SQLite rowid, so rowId is ignored and the entity's
        // own moloKey is returned unchanged.
        return entity.getMoloKey();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(BaseVipCard entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getMoloKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows readEntity(cursor, entity, offset) to refresh already-loaded
        // objects in place.
        return true;
    }
    
}
