/*
 * Gathers the fourteen DAO classes of schema version 1 into one place for creating, dropping and
 * opening the database. createAllTables and dropAllTables call each DAO's static DDL method in
 * turn, OpenHelper creates everything on first open, and DevOpenHelper rebuilds everything on a
 * version change. The constructor registers each DAO class with AbstractDaoMaster, and newSession
 * hands the database and those registered configurations to a fresh DaoSession. A new table must
 * be added to all three lists.
 */
package gs.molo.moloapp.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

// Master in the form greenDAO's generator writes it.
/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to SQLiteOpenHelper and AbstractDaoMaster; raising it on an existing database
     * triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        BaseMessageDao.createTable(db, ifNotExists);
        BaseChatRoomDao.createTable(db, ifNotExists);
        BaseChatUserDao.createTable(db, ifNotExists);
        BaseChatUserInfoDao.createTable(db, ifNotExists);
        BaseGroupDao.createTable(db, ifNotExists);
        BaseGroupMemberDao.createTable(db, ifNotExists);
        BaseUserDao.createTable(db, ifNotExists);
        BaseCategoryDao.createTable(db, ifNotExists);
        BaseContactDao.createTable(db, ifNotExists);
        BaseNewFriendDao.createTable(db, ifNotExists);
        BasePhotoPasteDao.createTable(db, ifNotExists);
        BaseVipCardDao.createTable(db, ifNotExists);
        BaseVipCardMemberDao.createTable(db, ifNotExists);
        BaseVipCardPointItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        BaseMessageDao.dropTable(db, ifExists);
        BaseChatRoomDao.dropTable(db, ifExists);
        BaseChatUserDao.dropTable(db, ifExists);
        BaseChatUserInfoDao.dropTable(db, ifExists);
        BaseGroupDao.dropTable(db, ifExists);
        BaseGroupMemberDao.dropTable(db, ifExists);
        BaseUserDao.dropTable(db, ifExists);
        BaseCategoryDao.dropTable(db, ifExists);
        BaseContactDao.dropTable(db, ifExists);
        BaseNewFriendDao.dropTable(db, ifExists);
        BasePhotoPasteDao.dropTable(db, ifExists);
        BaseVipCardDao.dropTable(db, ifExists);
        BaseVipCardMemberDao.dropTable(db, ifExists);
        BaseVipCardPointItemDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because SQLiteOpenHelper's onUpgrade is abstract and this class supplies only
     * onCreate.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when the database file is new, so plain CREATE TABLE is used
            // here.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table and all its rows are removed before being recreated empty. Example:
            // opening a version-1 file with SCHEMA_VERSION 2 drops all fourteen tables and
            // recreates them with no data.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Each registration creates the DaoConfig that newSession later passes to DaoSession; a DAO
     * missing here would have no config in daoConfigMap.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BaseMessageDao.class);
        registerDaoClass(BaseChatRoomDao.class);
        registerDaoClass(BaseChatUserDao.class);
        registerDaoClass(BaseChatUserInfoDao.class);
        registerDaoClass(BaseGroupDao.class);
        registerDaoClass(BaseGroupMemberDao.class);
        registerDaoClass(BaseUserDao.class);
        registerDaoClass(BaseCategoryDao.class);
        registerDaoClass(BaseContactDao.class);
        registerDaoClass(BaseNewFriendDao.class);
        registerDaoClass(BasePhotoPasteDao.class);
        registerDaoClass(BaseVipCardDao.class);
        registerDaoClass(BaseVipCardMemberDao.class);
        registerDaoClass(BaseVipCardPointItemDao.class);
    }
    
    public DaoSession newSession() {
        // Defaults to a session-wide identity scope; the overload below lets the caller pick
        // another IdentityScopeType.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
