/*
 * Long-click handler shared by all contact rows; it reads the row's ViewHolder tag and opens a
 * menu chosen by row type. For a person row (type 0) that is a real friend, it stores the id and
 * type in the fragment and shows a four-item menu handled by FriendActionListener. For a group row
 * (type 1), it shows a two-item menu handled by GroupActionListener, but only when the current
 * user's member state in that group is 1. It returns true on every path, so the long press counts
 * as consumed.
 */
package molo.main.friendlist;

import android.view.View;

import gs.molo.moloapp.model.GroupManager;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;

final class FriendLongClickListener
        implements android.view.View.OnLongClickListener
{

    final FriendListAdapter adapter;

    FriendLongClickListener(FriendListAdapter friendlistadapter)
    {
        this.adapter = friendlistadapter;
    }

    public final boolean onLongClick(View view)
    {
        ViewHolder viewholder = (ViewHolder)view.getTag();
        if (viewholder.type == 0)
        {
            // Rows with id 0, and players for whom isRealFriend is false, get no menu.
            if (viewholder != null && viewholder.moloId != 0L)
            {
                ChatUser chatuser = OfflineService.instance.getDataModel().friendManager.findPlayer(viewholder.moloId);
                if (OfflineService.instance.getDataModel().friendManager.isRealFriend((ChatRoom)chatuser))
                {
                    FriendFragment friendfragment = adapter.fragment;
                    ViewHolder clickedHolder = (ViewHolder)view.getTag();
                    // The fragment's userId must be set before the menu is shown, because the
                    // hide, block and delete confirm handlers read it rather than the menu's
                    // ChatUser.
                    friendfragment.userId = clickedHolder.moloId;
                    friendfragment.clickedType = clickedHolder.type;
                    // The item order must match the case indexes in FriendActionListener: 0 chat,
                    // 1 hidden, 2 block, 3 delete.
                    String items[] = new String[4];
                    items[0] = friendfragment.getString(R.string.title_Chat);
                    items[1] = friendfragment.getString(R.string.string_btn_Hidden);
                    items[2] = friendfragment.getString(R.string.block_user);
                    items[3] = AppUtils.getStringById(R.string.string_item_DeletContacts);
                    android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(friendfragment.activity);
                    ChatUser selectedUser = OfflineService.instance.getDataModel().friendManager.findPlayer(Long.valueOf(friendfragment.userId).longValue());
                    builder.setTitle(selectedUser.getShowName());
                    builder.setItems(items, new FriendActionListener(friendfragment, selectedUser));
                    // The cancel button has no listener; it only closes the menu.
                    builder.setNeutralButton(R.string.cancel, null);
                    builder.show();
                }
            }
        } else
        if (viewholder.type == 1)
        {
            FriendFragment groupFragment = adapter.fragment;
            String groupItems[] = new String[2];
            groupItems[0] = groupFragment.getString(R.string.group_Talk);
            groupItems[1] = groupFragment.getString(R.string.quit_Group);
            android.app.AlertDialog.Builder groupBuilder = new android.app.AlertDialog.Builder(groupFragment.activity);
            ViewHolder groupHolder = (ViewHolder)view.getTag();
            // The title is the name text already drawn on the row, which for groups includes the
            // member count.
            groupBuilder.setTitle(groupHolder.nickname.getText());
            String roomKey = groupHolder.chatroomKey;
            GroupManager groupmanager = OfflineService.dataModel.groupManager;
            GroupManager.lastAction = "FriendFragment PopEditGroupList";
            // For any member state other than 1 no menu appears, yet the long press is still
            // consumed.
            if (OfflineService.dataModel.groupManager.getGroupMember(roomKey, OfflineService.dataModel.selfManager.getUserInfo().getMoloKey()).getState() == 1)
            {
                groupBuilder.setItems(groupItems, new GroupActionListener(groupFragment, roomKey));
                groupBuilder.setNeutralButton(R.string.cancel, null);
                groupBuilder.show();
            }
        }
        return true;
    }
}
