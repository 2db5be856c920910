/*
 * Adapts a BaseChatUser to the GroupMember interface by building a new instance from the source's
 * six stored values. The interface's read-time getters and setters are mapped onto the entity's
 * lastRead, readStart and readEnd accessors.
 */
package gs.molo.moloapp.wrapper;

import gs.molo.moloapp.database.BaseChatUser;
import gs.molo.moloapp.group.GroupMember;

public final class ChatUserWrapper extends BaseChatUser implements GroupMember{
  public ChatUserWrapper(BaseChatUser chatUser){
    super(chatUser.getId(),chatUser.getChatroomID(),chatUser.getMoloKey(),chatUser.getLastRead(),chatUser.getReadStart(),chatUser.getReadEnd());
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
  public String getMoloKey() {
    // Delegates to the entity's stored key.
    return super.getMoloKey();
  }
}
