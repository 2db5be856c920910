package molo.ser.model;

/**
 * What a chat list row or a room shows of the friend, group or member it talks to.
 */
public interface ChatRoom {
    String getChatroomKey();

    String getImageKey();

    int getRoomMemberCount();

    String getRoomName();

    String getRoomStatus();

    /**
     * 1 friend, 3 official account, 0x7f other person; 2, 4 and 5 groups.
     */
    byte getRoomType();

    long getRoomerMoloID();
}
