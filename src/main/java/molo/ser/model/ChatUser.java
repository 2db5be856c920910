/*
 * Models one contact as a one-member chat room, layering room accessors, relation and add-source
 * codes and in-memory session fields over the stored BaseUser record. The name setters keep the
 * stored show name in step with name and custom name. getShowName recomputes the same rule on each
 * call, custom name first. getRoomType turns the relation type into a room type code, and the
 * other room accessors forward to user fields.
 */
package molo.ser.model;

import android.text.TextUtils;

import gs.molo.moloapp.database.BaseUser;

import java.util.List;

public class ChatUser extends BaseUser implements ChatRoom {
    /*********************************** 关系类型定义 **********************************************/
    public static final int ADD_BY_NONE = 0;
    public static final int ADD_BY_QRCODE = 1;
    public static final int ADD_BY_CONTACT = 2;
    public static final int ADD_BY_PUBLICID = 3;
    public static final int ADD_BY_FRIEND_INTRO = 4;
    public static final int ADD_BY_SHAKING = 5;

    /**
     * Relation codes start at 1. A user built from an id alone starts as RELATION_TYPE_DELETE, and
     * only FRIEND and OFFICIAL get their own room type.
     */
    public static final int RELATION_TYPE_FRIEND = 1;
    public static final int RELATION_TYPE_INVITEFRIEND = 2;
    public static final int RELATION_TYPE_BLACKER = 3;
    public static final int RELATION_TYPE_DELETE = 4;
    public static final int RELATION_TYPE_STRANGER = 5;
    public static final int RELATION_TYPE_OFFICIAL = 6;

    public static final int CLASS_NOCLASS = 0; //不属于分组
    public static final int CLASS_HIDDENCLASS = 1000; //隐藏分组

    /*********************************** 临时参数定义 **********************************************/
    private String tag;
    /**
     * Fields from here on live only in memory. The BaseUser copy constructor does not set them, so
     * copies start from these initial values.
     */
    public String address = "";
    public int port = 0;
    public boolean isSync = false; //是否已经获取该用户信息
    public long statusST = 0; //缓存的状态的sync 时间戳
    public long syncST = 0; //sync 时间戳
    public long nameST = 0; //name的更新时间戳
    public long customNameST = 0; //customname的更新时间戳
    public String groupid;

    public ChatUser() {
        this(0);
    }

    /**
     * Every text field starts as an empty string, so getShowName and the room name and status give
     * an empty string, not null, until real data arrives.
     */
    public ChatUser(long userID) {
        super();
        setMoloid(userID);
        setName("");
        setCustomName("");
        setStatus("");
        setSerivceID(0);
        setMoloKey("");
        setRelationType(RELATION_TYPE_DELETE);
        setClassID(0);
        setHeadCT(0L);
    }

    /**
     * Only the id and network endpoint are set; other BaseUser fields keep what its no-argument
     * constructor leaves.
     */
    public ChatUser(long userID, String address, int port) {
        super();
        setMoloid(userID);
        this.address = address;
        this.port = port;
    }

    public ChatUser(BaseUser u) {
        super(u.getPlayerID(), u.getMoloid(), u.getName(), u.getCustomName(), u.getShowName(), u.getStatus(), u.getSerivceID(), u.getMoloKey(), u.getChatroomKey(), u.getRelationType(), u.getClassID(),
                u.getCreateTime(), u.getSyncTime(), u.getNotifyUpdateTime(), u.getAddFriendTime(), u.getHeadCT(), u.getIsFavorite(),
                u.getIntro(), u.getAddBy(), u.getCountryCode(), u.getPhoneNumber(), u.getNeedNotifyMsg());
    }

    public String getChatroomKey() {
        return super.getChatroomKey();
    }

    public String getGroupid() {
        return groupid;
    }

    public String getImageKey() {
        return getChatroomKey();
    }

    public int getRoomMemberCount() {
        return 1;
    }

    public List getRoomMemberList() {
        return null;
    }

    public String getRoomName() {
        return getShowName();
    }

    public String getRoomStatus() {
        return getStatus();
    }

    public byte getRoomType() {
        // Relations other than friend or official, such as stranger (5) or blacker (3), keep 0x7f,
        // which is 127.
        byte ret = 0x7f;
        switch (getRelationType()) {
            case ChatUser.RELATION_TYPE_FRIEND:
                ret = 1;
                break;
            case ChatUser.RELATION_TYPE_OFFICIAL:
                ret = 3;
                break;
        }
        return ret;
    }

    public long getRoomerMoloID() {
        return getMoloid();
    }

    public String getShowName() {
        // A null or empty custom name counts as unset, so a name of "Ann" with an empty custom
        // name shows as "Ann".
        return TextUtils.isEmpty(getCustomName()) ? getName() : getCustomName();
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void setCustomName(String customName) {
        super.setCustomName(customName);
        synchronized (this) {
            // The stored show name is replaced only when the new custom name is non-empty, and
            // setName replaces it only while the custom name is empty. In both setters the check
            // and the write run under the object's lock.
            if (!TextUtils.isEmpty(getCustomName())) {
                setShowName(customName);
            }
        }
    }

    public void setGroupid(String gid) {
        this.groupid = gid;
    }

    @Override
    public void setName(String name) {
        super.setName(name);
        synchronized (this) {
            if (TextUtils.isEmpty(getCustomName())) {
                setShowName(name);
            }
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
