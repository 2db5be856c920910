package molo.main.friendlist;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.model.DataManager;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatGroup;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

/**
 * The sections of the friend list, as FriendListAdapter draws their types: 0 me, 1 new friends
 * (the friend model's notices), 2 favorites, 3 group invitations (wait_join_group) and groups, 4
 * friends (not the hidden ones) followed by the invited phone-book contacts, 6 one per friend
 * category. With a search text only the rows whose name holds it are kept, and empty sections are
 * left out.
 */
final class FriendSections
{
    static List<ChatGroup> build(List newFriends, String searchKey)
    {
        DataManager model = OfflineService.dataModel;
        MyUserInfo self = model.selfManager.getUserInfo();
        List<ChatGroup> sections = new ArrayList<ChatGroup>();

        List<ChatRoom> me = new ArrayList<ChatRoom>();
        me.add(self);
        add(sections, 0, AppUtils.getStringById(R.string.user_info), me, searchKey);
        add(sections, 1, AppUtils.getStringById(R.string.friendList_New), newFriends, searchKey);
        add(sections, 2, AppUtils.getStringById(R.string.btn_Favorite), model.friendManager.favorites, searchKey);

        List<ChatRoom> invitations = new ArrayList<ChatRoom>();
        List<ChatRoom> groups = new ArrayList<ChatRoom>();
        for (GroupChatRoom group : (List<GroupChatRoom>) model.groupManager.getGroupList())
        {
            // Member state 0 is an invitation not answered yet, 1 a member; a group left (2) is kept
            // by the group sync but not listed.
            int state = model.groupManager.getGroupMember(group.getChatroomKey(), self.getMoloKey()).getState();
            if (state == 0)
                invitations.add(group);
            else if (state == 1)
                groups.add(group);
        }
        add(sections, 3, AppUtils.getStringById(R.string.wait_join_group), invitations, searchKey);
        add(sections, 3, AppUtils.getStringById(R.string.group_Talk), groups, searchKey);

        List<ChatRoom> friends = filter(model.friendManager.getFriends(), searchKey);
        // hidden friends (category 1000) stay off the list
        for (int i = friends.size() - 1; i >= 0; i--)
        {
            if (((ChatUser) friends.get(i)).getClassID() == ChatUser.CLASS_HIDDENCLASS)
                friends.remove(i);
        }
        int invitedStart = friends.size();
        friends.addAll(filter(model.friendManager.getInvitedFriends(), searchKey));
        ChatGroup friendSection = add(sections, 4, AppUtils.getStringById(R.string.tab_Friends), friends, null);
        if (friendSection != null)
            friendSection.invitedStart = invitedStart;

        if (OfflineService.friendCategoryEnabled)
        {
            for (FriendCategory category : model.friendManager.getCategories())
            {
                add(sections, 6, category.getName(), model.friendManager.getCategoryPlayers((int) category.getCategoryID()), searchKey);
            }
        }
        return sections;
    }

    private static ChatGroup add(List<ChatGroup> sections, int type, String name, List rows, String searchKey)
    {
        List<ChatRoom> kept = filter(rows, searchKey);
        if (kept.isEmpty())
            return null;
        ChatGroup section = new ChatGroup(type, name);
        section.children.addAll(kept);
        sections.add(section);
        return section;
    }

    private static List<ChatRoom> filter(List rows, String searchKey)
    {
        List<ChatRoom> kept = new ArrayList<ChatRoom>();
        for (ChatRoom room : (List<ChatRoom>) rows)
        {
            if (TextUtils.isEmpty(searchKey) || (room.getRoomName() != null && room.getRoomName().contains(searchKey)))
                kept.add(room);
        }
        return kept;
    }
}
