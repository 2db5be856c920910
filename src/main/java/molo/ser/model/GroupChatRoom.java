/*
 * Adapts a stored group to the ChatRoom interface. It fetches the member list from the offline
 * data model on each call rather than caching it. The member count, and the room name of type 1
 * groups, come from members whose state is 1.
 */
package molo.ser.model;

import android.text.TextUtils;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import gs.molo.moloapp.database.BaseGroup;

import java.util.List;

import molo.molo.OfflineService;

public final class GroupChatRoom extends BaseGroup implements ChatRoom {

    public GroupChatRoom(BaseGroup g) {
        super(g.getGid(), g.getType(), g.getIcon(), g.getName(), g.getMemberCount(), g.getNeedNotifyMsg(), g.getAuthCode());
    }

    public GroupChatRoom(String gid) {
        super(gid);
    }


    /**
     * 取话聊群成员列表
     *
     * @return List of GroupMemberWrapper;
     */
    public final List getMembers() {
        return OfflineService.dataModel.groupManager.getGroupMembers(getGid());
    }

    //>>>>> ChatRoom <<<<<//

    @Override
    public final String getChatroomKey() {
        return getGid();
    }

    @Override
    public final String getImageKey() {
        return String.valueOf(getIcon());
    }

    @Override
    public final int getRoomMemberCount() {
        int count = 0;
        // Members in any state other than 1 are not counted.
        for (GroupMemberWrapper member : (List<GroupMemberWrapper>) getMembers()) {
            if (member.getState() == 1) {
                count++;
            }
        }
        return count;
    }

    @Override
    public final String getRoomName() {
        String name = "";
        if (super.getType() == 1) {
            for (GroupMemberWrapper member : (List<GroupMemberWrapper>) getMembers()) {
                if (member.getState() == 1) {
                    // Names are comma-joined without spaces, so members Ann and Bo give "Ann,Bo".
                    // A group with no state-1 members gets an empty name.
                    name += (!TextUtils.isEmpty(name) ? "," : "") + member.getChatUserInfo().getName();
                }
            }
        } else {
            name = getName();
        }
        return name;
    }

    @Override
    public final String getRoomStatus() {
        return String.valueOf(getType());
    }

    @Override
    public final byte getRoomType() {
        // Group type 0 maps to room type 2, type 1 to room type 4, and any other type to room type
        // 5.
        return super.getType() == 0 ? (byte) 2 : super.getType() == 1 ? (byte) 4 : (byte) 5;
    }

    @Override
    public final long getRoomerMoloID() {
        return 0;
    }
}
