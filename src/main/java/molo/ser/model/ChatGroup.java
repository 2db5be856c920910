package molo.ser.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of the friend or chat list: its rows (ChatRoom or ChatRoomItem) and whether it is
 * open. In an invitation section the rows from invitedStart on are invitations.
 */
public final class ChatGroup {
    public int type;
    public String name;
    public boolean expanded = true;
    public int invitedStart;
    public List children = new ArrayList();

    public ChatGroup(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /** The rows of a section of person rooms (type 0). */
    public List getRooms() {
        return this.children;
    }

    /** The rows of a section of group rooms. */
    public List getGroupRooms() {
        return this.children;
    }
}
