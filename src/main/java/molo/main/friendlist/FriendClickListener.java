/*
 * Click handler shared by every child row of FriendListAdapter; it reads the row's ViewHolder tag
 * and opens the matching profile panel through the adapter's static show methods. Person rows are
 * routed by the tagged id, checked in this order: self, stranger, real friend, then any other
 * known player. Group rows, with type 1, open the group profile looked up by chatroom key.
 */
package molo.main.friendlist;

import android.view.View;

import molo.molo.OfflineService;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;

final class FriendClickListener
        implements android.view.View.OnClickListener
{

    final FriendListAdapter adapter;

    FriendClickListener(FriendListAdapter friendlistadapter)
    {
        this.adapter = friendlistadapter;
    }

    public final void onClick(View view)
    {
        ViewHolder viewholder = (ViewHolder)view.getTag();
        ChatUser chatuser = OfflineService.instance.getDataModel().friendManager.findPlayer(viewholder.moloId);
        // An id of 0 skips the person branches; relation type 6 is tested before friendship, so a
        // stranger never reaches the friend profile.
        if (viewholder != null && viewholder.moloId != 0L)
        {
            long moloId = viewholder.moloId;
            if (moloId == OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid())
            {
                FriendListAdapter.showMyProfile(this.adapter);
            } else
            if (chatuser.getRelationType() == 6)
            {
                FriendListAdapter.showStrangerProfile(this.adapter, chatuser.getMoloid());
            } else
            if (OfflineService.instance.getDataModel().friendManager.isRealFriend((ChatRoom)chatuser))
            {
                FriendListAdapter.showFriendProfile(this.adapter, viewholder.moloId);
            } else
            if (OfflineService.instance.getDataModel().friendManager.findPlayer(viewholder.moloId) != null)
            {
                FriendListAdapter.showChatSessionProfile(this.adapter, viewholder.moloId);
            }
        }
        // This check runs apart from the person branch above and uses the chatroomKey that the
        // adapter stores only for group rows.
        if (viewholder.type == 1)
        {
            FriendListAdapter.showGroupProfile(this.adapter, OfflineService.instance.getDataModel().groupManager.getGroup(viewholder.chatroomKey));
        }
    }
}
