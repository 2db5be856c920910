/*
 * Presents a stored group member both as a GroupMember and as a ChatRoom. It builds a new instance
 * from the member's nine persisted values, its DAO session and, when present, its chat user info.
 * The GroupMember methods map onto the entity's read-time fields. The ChatRoom methods derive room
 * values from the member's id, key and state and from the attached user's name and icon.
 */
package gs.molo.moloapp.wrapper;

import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.group.GroupMember;
import molo.ser.model.ChatRoom;

public final class GroupMemberWrapper extends BaseGroupMember implements GroupMember,ChatRoom{
  public GroupMemberWrapper(){}
  public GroupMemberWrapper(BaseGroupMember baseGroupMember){
    super(baseGroupMember.getId(),baseGroupMember.getGid(),baseGroupMember.getMoloKey(),baseGroupMember.getState(),baseGroupMember.getLastRead(),baseGroupMember.getChangeStateTime(),baseGroupMember.getReadStart(),baseGroupMember.getReadEnd(),baseGroupMember.getPermission());
    // Carrying the session over attaches the copy to the same DAO session as the source member.
    this.__setDaoSession(baseGroupMember.getDaoSession());
    if(baseGroupMember.getChatUserInfo()!=null){
      this.setChatUserInfo(baseGroupMember.getChatUserInfo());
    }
  }
  @Override
  public long getLastReadTime() {
    return getLastRead();
  }
  @Override
  public void setLastReadTime(long lastReadTime) {
    setLastRead(lastReadTime);
  }
  @Override
  public Long getReadStartTime() {
    return getReadStart();
  }
  @Override
  public void setReadStartTime(long readStartTime) {
    setReadStart(readStartTime);
  }
  @Override
  public Long getReadEndTime() {
    return getReadEnd();
  }
  @Override
  public void setReadEndTime(long readEndTime) {
    setReadEnd(readEndTime);
  }

  @Override
  public long getRoomerMoloID() {
    return getId();
  }
  @Override
  public String getChatroomKey() {
    return getMoloKey();
  }
  @Override
  public String getImageKey() {
    // getImageKey and getRoomName both read the attached chat user info, so they need a member
    // whose user info is available.
    return String.valueOf(getChatUserInfo().getIcon());
  }
  @Override
  public String getMoloKey() {
    return super.getMoloKey();
  }
  @Override
  public int getRoomMemberCount() {
    // The room member count and the room type are both fixed at 0 for a wrapped member.
    return 0;
  }
  @Override
  public String getRoomName() {
    return getChatUserInfo().getName();
  }
  @Override
  public String getRoomStatus() {
    // The state is turned into its string form, so a state of 2 gives "2".
    return String.valueOf(getState());
  }
  @Override
  public byte getRoomType() {
    return 0;
  }
}
