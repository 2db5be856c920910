package gs.molo.moloapp.database;

import de.greenrobot.dao.DaoException;

// Entity in the form greenDAO's generator writes it; hand-written code only inside the KEEP sections.
// KEEP INCLUDES - put your custom includes here
// KEEP INCLUDES END
/**
 * Entity mapped to table "BASE_GROUP_MEMBER".
 */
public class BaseGroupMember {

    private Long id;
    private String gid;
    private String moloKey;
    private byte state;
    private long lastRead;
    private long changeStateTime;
    private Long readStart;
    private Long readEnd;
    private byte permission;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BaseGroupMemberDao myDao;

    private BaseChatUserInfo chatUserInfo;
    private String chatUserInfo__resolvedKey;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public BaseGroupMember() {
    }

    public BaseGroupMember(Long id) {
        this.id = id;
    }

    public BaseGroupMember(Long id, String gid, String moloKey, byte state, long lastRead, long changeStateTime, Long readStart, Long readEnd, byte permission) {
        this.id = id;
        this.gid = gid;
        this.moloKey = moloKey;
        this.state = state;
        this.lastRead = lastRead;
        this.changeStateTime = changeStateTime;
        this.readStart = readStart;
        this.readEnd = readEnd;
        this.permission = permission;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBaseGroupMemberDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getMoloKey() {
        return moloKey;
    }

    public void setMoloKey(String moloKey) {
        this.moloKey = moloKey;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public long getLastRead() {
        return lastRead;
    }

    public void setLastRead(long lastRead) {
        this.lastRead = lastRead;
    }

    public long getChangeStateTime() {
        return changeStateTime;
    }

    public void setChangeStateTime(long changeStateTime) {
        this.changeStateTime = changeStateTime;
    }

    public Long getReadStart() {
        return readStart;
    }

    public void setReadStart(Long readStart) {
        this.readStart = readStart;
    }

    public Long getReadEnd() {
        return readEnd;
    }

    public void setReadEnd(Long readEnd) {
        this.readEnd = readEnd;
    }

    public byte getPermission() {
        return permission;
    }

    public void setPermission(byte permission) {
        this.permission = permission;
    }

    /** To-one relationship, resolved on first access. */
    public BaseChatUserInfo getChatUserInfo() {
        String __key = this.moloKey;
        if (chatUserInfo__resolvedKey == null || chatUserInfo__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BaseChatUserInfoDao targetDao = daoSession.getBaseChatUserInfoDao();
            BaseChatUserInfo chatUserInfoNew = targetDao.load(__key);
            synchronized (this) {
                chatUserInfo = chatUserInfoNew;
            	chatUserInfo__resolvedKey = __key;
            }
        }
        return chatUserInfo;
    }

    public void setChatUserInfo(BaseChatUserInfo chatUserInfo) {
        synchronized (this) {
            this.chatUserInfo = chatUserInfo;
            moloKey = chatUserInfo == null ? null : chatUserInfo.getMoloKey();
            chatUserInfo__resolvedKey = moloKey;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }    
        myDao.refresh(this);
    }

    // KEEP METHODS - put your custom methods here

    /** The session this entity is attached to, handed on to wrappers built from it. */
    public DaoSession getDaoSession() {
        return daoSession;
    }
    // KEEP METHODS END

}
