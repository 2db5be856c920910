/*
 * Builds and holds one data-access object for each of fourteen entity tables over a single SQLite
 * database, as one greenDAO session. The constructor copies each table's shared configuration,
 * gives the copy an identity scope of the requested type, builds the DAO on that copy and
 * registers it under its entity class. The base session's generic entity methods find the right
 * DAO through that registration. clear empties every table's identity scope at once, and the
 * getters hand out the same DAO instances for the session's whole life.
 */
package gs.molo.moloapp.database;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

// Session in the form greenDAO's generator writes it.
/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One configuration per table, each a private copy made in the constructor. Its identity scope
     * caches the entities this session has loaded, so the cache belongs to this session and not to
     * other sessions built from the same map.
     */
    private final DaoConfig baseMessageDaoConfig;
    private final DaoConfig baseChatRoomDaoConfig;
    private final DaoConfig baseChatUserDaoConfig;
    private final DaoConfig baseChatUserInfoDaoConfig;
    private final DaoConfig baseGroupDaoConfig;
    private final DaoConfig baseGroupMemberDaoConfig;
    private final DaoConfig baseUserDaoConfig;
    private final DaoConfig baseCategoryDaoConfig;
    private final DaoConfig baseContactDaoConfig;
    private final DaoConfig baseNewFriendDaoConfig;
    private final DaoConfig basePhotoPasteDaoConfig;
    private final DaoConfig baseVipCardDaoConfig;
    private final DaoConfig baseVipCardMemberDaoConfig;
    private final DaoConfig baseVipCardPointItemDaoConfig;

    /**
     * Each DAO is built on the matching configuration above and bound to this session; the getters
     * return these same objects.
     */
    private final BaseMessageDao baseMessageDao;
    private final BaseChatRoomDao baseChatRoomDao;
    private final BaseChatUserDao baseChatUserDao;
    private final BaseChatUserInfoDao baseChatUserInfoDao;
    private final BaseGroupDao baseGroupDao;
    private final BaseGroupMemberDao baseGroupMemberDao;
    private final BaseUserDao baseUserDao;
    private final BaseCategoryDao baseCategoryDao;
    private final BaseContactDao baseContactDao;
    private final BaseNewFriendDao baseNewFriendDao;
    private final BasePhotoPasteDao basePhotoPasteDao;
    private final BaseVipCardDao baseVipCardDao;
    private final BaseVipCardMemberDao baseVipCardMemberDao;
    private final BaseVipCardPointItemDao baseVipCardPointItemDao;

    /**
     * The map must hold an entry for every one of the fourteen DAO classes. A missing key gives
     * null, and calling clone on it throws a NullPointerException before any DAO is built. The
     * same identity scope type is applied to every table.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The base session keeps the database handle, which its generic entity methods work on.
        super(db);

        // Cloning leaves the caller's map untouched, so several sessions can be built from one
        // map, each with its own identity scope. Setting up the scope on the shared entry instead
        // would make those sessions share cached entities.
        baseMessageDaoConfig = daoConfigMap.get(BaseMessageDao.class).clone();
        // The scope must exist before the DAO below is constructed on this configuration, so every
        // table follows this clone-then-scope pair.
        baseMessageDaoConfig.initIdentityScope(type);

        baseChatRoomDaoConfig = daoConfigMap.get(BaseChatRoomDao.class).clone();
        baseChatRoomDaoConfig.initIdentityScope(type);

        baseChatUserDaoConfig = daoConfigMap.get(BaseChatUserDao.class).clone();
        baseChatUserDaoConfig.initIdentityScope(type);

        baseChatUserInfoDaoConfig = daoConfigMap.get(BaseChatUserInfoDao.class).clone();
        baseChatUserInfoDaoConfig.initIdentityScope(type);

        baseGroupDaoConfig = daoConfigMap.get(BaseGroupDao.class).clone();
        baseGroupDaoConfig.initIdentityScope(type);

        baseGroupMemberDaoConfig = daoConfigMap.get(BaseGroupMemberDao.class).clone();
        baseGroupMemberDaoConfig.initIdentityScope(type);

        baseUserDaoConfig = daoConfigMap.get(BaseUserDao.class).clone();
        baseUserDaoConfig.initIdentityScope(type);

        baseCategoryDaoConfig = daoConfigMap.get(BaseCategoryDao.class).clone();
        baseCategoryDaoConfig.initIdentityScope(type);

        baseContactDaoConfig = daoConfigMap.get(BaseContactDao.class).clone();
        baseContactDaoConfig.initIdentityScope(type);

        baseNewFriendDaoConfig = daoConfigMap.get(BaseNewFriendDao.class).clone();
        baseNewFriendDaoConfig.initIdentityScope(type);

        basePhotoPasteDaoConfig = daoConfigMap.get(BasePhotoPasteDao.class).clone();
        basePhotoPasteDaoConfig.initIdentityScope(type);

        baseVipCardDaoConfig = daoConfigMap.get(BaseVipCardDao.class).clone();
        baseVipCardDaoConfig.initIdentityScope(type);

        baseVipCardMemberDaoConfig = daoConfigMap.get(BaseVipCardMemberDao.class).clone();
        baseVipCardMemberDaoConfig.initIdentityScope(type);

        baseVipCardPointItemDaoConfig = daoConfigMap.get(BaseVipCardPointItemDao.class).clone();
        baseVipCardPointItemDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all fourteen configurations are ready, each with its own
        // configuration and this session.
        baseMessageDao = new BaseMessageDao(baseMessageDaoConfig, this);
        baseChatRoomDao = new BaseChatRoomDao(baseChatRoomDaoConfig, this);
        baseChatUserDao = new BaseChatUserDao(baseChatUserDaoConfig, this);
        baseChatUserInfoDao = new BaseChatUserInfoDao(baseChatUserInfoDaoConfig, this);
        baseGroupDao = new BaseGroupDao(baseGroupDaoConfig, this);
        baseGroupMemberDao = new BaseGroupMemberDao(baseGroupMemberDaoConfig, this);
        baseUserDao = new BaseUserDao(baseUserDaoConfig, this);
        baseCategoryDao = new BaseCategoryDao(baseCategoryDaoConfig, this);
        baseContactDao = new BaseContactDao(baseContactDaoConfig, this);
        baseNewFriendDao = new BaseNewFriendDao(baseNewFriendDaoConfig, this);
        basePhotoPasteDao = new BasePhotoPasteDao(basePhotoPasteDaoConfig, this);
        baseVipCardDao = new BaseVipCardDao(baseVipCardDaoConfig, this);
        baseVipCardMemberDao = new BaseVipCardMemberDao(baseVipCardMemberDaoConfig, this);
        baseVipCardPointItemDao = new BaseVipCardPointItemDao(baseVipCardPointItemDaoConfig, this);

        // Registration maps each entity class to its DAO. The base session's generic methods, such
        // as insert, load and delete by entity object or class, use it to route to the right
        // table. An entity class left out here would not be found by those methods.
        registerDao(BaseMessage.class, baseMessageDao);
        registerDao(BaseChatRoom.class, baseChatRoomDao);
        registerDao(BaseChatUser.class, baseChatUserDao);
        registerDao(BaseChatUserInfo.class, baseChatUserInfoDao);
        registerDao(BaseGroup.class, baseGroupDao);
        registerDao(BaseGroupMember.class, baseGroupMemberDao);
        registerDao(BaseUser.class, baseUserDao);
        registerDao(BaseCategory.class, baseCategoryDao);
        registerDao(BaseContact.class, baseContactDao);
        registerDao(BaseNewFriend.class, baseNewFriendDao);
        registerDao(BasePhotoPaste.class, basePhotoPasteDao);
        registerDao(BaseVipCard.class, baseVipCardDao);
        registerDao(BaseVipCardMember.class, baseVipCardMemberDao);
        registerDao(BaseVipCardPointItem.class, baseVipCardPointItemDao);
    }
    
    /**
     * Empties the identity scope of every table, so later loads read rows from the database again
     * instead of returning cached objects. Entities already handed out keep their current field
     * values.
     */
    public void clear() {
        baseMessageDaoConfig.getIdentityScope().clear();
        baseChatRoomDaoConfig.getIdentityScope().clear();
        baseChatUserDaoConfig.getIdentityScope().clear();
        baseChatUserInfoDaoConfig.getIdentityScope().clear();
        baseGroupDaoConfig.getIdentityScope().clear();
        baseGroupMemberDaoConfig.getIdentityScope().clear();
        baseUserDaoConfig.getIdentityScope().clear();
        baseCategoryDaoConfig.getIdentityScope().clear();
        baseContactDaoConfig.getIdentityScope().clear();
        baseNewFriendDaoConfig.getIdentityScope().clear();
        basePhotoPasteDaoConfig.getIdentityScope().clear();
        baseVipCardDaoConfig.getIdentityScope().clear();
        baseVipCardMemberDaoConfig.getIdentityScope().clear();
        baseVipCardPointItemDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the instance built in the constructor, so the same object comes back on
     * every call for the life of this session.
     */
    public BaseMessageDao getBaseMessageDao() {
        return baseMessageDao;
    }

    public BaseChatRoomDao getBaseChatRoomDao() {
        return baseChatRoomDao;
    }

    public BaseChatUserDao getBaseChatUserDao() {
        return baseChatUserDao;
    }

    public BaseChatUserInfoDao getBaseChatUserInfoDao() {
        return baseChatUserInfoDao;
    }

    public BaseGroupDao getBaseGroupDao() {
        return baseGroupDao;
    }

    public BaseGroupMemberDao getBaseGroupMemberDao() {
        return baseGroupMemberDao;
    }

    public BaseUserDao getBaseUserDao() {
        return baseUserDao;
    }

    public BaseCategoryDao getBaseCategoryDao() {
        return baseCategoryDao;
    }

    public BaseContactDao getBaseContactDao() {
        return baseContactDao;
    }

    public BaseNewFriendDao getBaseNewFriendDao() {
        return baseNewFriendDao;
    }

    public BasePhotoPasteDao getBasePhotoPasteDao() {
        return basePhotoPasteDao;
    }

    public BaseVipCardDao getBaseVipCardDao() {
        return baseVipCardDao;
    }

    public BaseVipCardMemberDao getBaseVipCardMemberDao() {
        return baseVipCardMemberDao;
    }

    public BaseVipCardPointItemDao getBaseVipCardPointItemDao() {
        return baseVipCardPointItemDao;
    }

}
