/*
 * Maps contact rows between the BASE_CONTACT SQLite table and BaseContact objects for greenDAO's
 * AbstractDao, which calls these hooks from its insert, update, load and query methods. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the
 * cursor offsets (offset plus ordinal) must stay in step, or values land in the wrong columns. The
 * id is nullable: a null id leaves the key parameter unbound so SQLite assigns one, and
 * updateKeyAfterInsert copies that number back into the entity.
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
 * DAO for table "BASE_CONTACT".
*/
public class BaseContactDao extends AbstractDao<BaseContact, Long> {

    /**
     * Kept equal to the table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "BASE_CONTACT";

    /**
     * Properties of entity BaseContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property CountryCode = new Property(2, int.class, "countryCode", false, "COUNTRY_CODE");
        public final static Property PhoneNumber = new Property(3, long.class, "phoneNumber", false, "PHONE_NUMBER");
        /**
         * Stored in an INTEGER column as 1 or 0 by bindValues; any nonzero value reads back as
         * true.
         */
        public final static Property IsFriend = new Property(4, boolean.class, "isFriend", false, "IS_FRIEND");
    };


    public BaseContactDao(DaoConfig config) {
        super(config);
    }
    
    public BaseContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the call can run against a database that already has the table;
        // with false a second call throws an SQLException.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BASE_CONTACT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"COUNTRY_CODE\" INTEGER NOT NULL," + // 2: countryCode
                "\"PHONE_NUMBER\" INTEGER NOT NULL," + // 3: phoneNumber
                "\"IS_FRIEND\" INTEGER NOT NULL);"); // 4: isFriend
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BASE_CONTACT\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, BaseContact entity) {
        // After clearing, every parameter is NULL until bound, so a null id or name is written as
        // NULL; without it, a reused statement would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id as NULL, and the INTEGER PRIMARY KEY AUTOINCREMENT column then
        // takes a new rowid above any used before in this table.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getCountryCode());
        stmt.bindLong(4, entity.getPhoneNumber());
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        stmt.bindLong(5, entity.getIsFriend() ? 1L: 0L);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Columns are read from offset onward so the entity can be read from a cursor whose first
        // columns belong to another table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BaseContact readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row; a stored IS_FRIEND of 2 would still read back as true
        // because only zero maps to false.
        BaseContact entity = new BaseContact( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // countryCode
            cursor.getLong(offset + 3), // phoneNumber
            cursor.getShort(offset + 4) != 0 // isFriend
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BaseContact entity, int offset) {
        // Overwrites an existing instance in place with the same column mapping as the constructor
        // path, so its identity is kept across a reload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCountryCode(cursor.getInt(offset + 2));
        entity.setPhoneNumber(cursor.getLong(offset + 3));
        entity.setIsFriend(cursor.getShort(offset + 4) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(BaseContact entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY it is the rowid itself, so rowId 42 becomes id 42
        // on the entity and is the key returned.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BaseContact entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update and refresh work on these entities.
        return true;
    }
    
}
