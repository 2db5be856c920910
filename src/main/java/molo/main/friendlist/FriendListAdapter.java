/*
 * Feeds an expandable contact list in which each group is a ChatGroup whose children are ChatRoom
 * entries, drawn as titled section headers and contact rows. setGroups replaces the whole list and
 * clears the search key, while setSearchKey changes the key used to highlight names the next time
 * rows are drawn. Each row keeps its id, kind and room key in a ViewHolder tag, which the shared
 * FriendClickListener and FriendLongClickListener read back. Those listeners call the static show
 * methods, which bind a person or group into the fragment's FriendPanel and show it in the
 * fragment's single dialog.
 */
package molo.main.friendlist;

import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.events.ConnectionEvents;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.FriendManager;

import java.util.ArrayList;
import java.util.List;

import molo.Data.Extra.EmoticonParser;
import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatGroup;
import molo.ser.model.ChatRoom;
import molo.ser.model.GroupChatRoom;
import molo.ui.MoloUtils;

public final class FriendListAdapter extends BaseExpandableListAdapter
{

    public MainActivity activity;
    /**
     * List of ChatGroup sections; setGroups refills this same list object rather than replacing
     * it.
     */
    List groups;
    public FriendFragment fragment;
    /**
     * One click listener and one long-click listener serve every row; they tell rows apart through
     * the ViewHolder tag, not through per-row state.
     */
    private android.view.View.OnClickListener clickListener;
    private android.view.View.OnLongClickListener longClickListener;
    /**
     * Used only to highlight names in getChildView; empty or null draws plain names.
     */
    private String searchKey;
    /**
     * Reset to 0 by the constructor and by setGroups.
     */
    public int selectedIndex;

    public FriendListAdapter(MainActivity mainactivity, FriendFragment friendfragment)
    {
        selectedIndex = 0;
        searchKey = "";
        longClickListener = new FriendLongClickListener(this);
        clickListener = new FriendClickListener(this);
        activity = mainactivity;
        fragment = friendfragment;
        groups = new ArrayList();
    }

    /**
     * Looks up the signed-in user's own entry by their id, binds it with no group and third
     * argument 0, then shows the panel in the fragment's dialog.
     */
    static void showMyProfile(FriendListAdapter friendlistadapter)
    {
        FriendPanel profiledialog = friendlistadapter.fragment.profileDialog;
        FriendManager friendmanager = OfflineService.instance.getDataModel().friendManager;
        profiledialog.bindUser(friendmanager.findPlayer(OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid()), null, 0);
        friendlistadapter.fragment.dialog.setContentView(friendlistadapter.fragment.profileDialog.panel);
        friendlistadapter.fragment.dialog.show();
    }

    /**
     * Binds the player found for moloId with third argument 7; this is the path taken for relation
     * type 6 rows.
     */
    static void showStrangerProfile(FriendListAdapter friendlistadapter, long moloId)
    {
        FriendPanel profiledialog = friendlistadapter.fragment.profileDialog;
        profiledialog.bindUser(OfflineService.instance.getDataModel().friendManager.findPlayer(moloId), null, 7);
        friendlistadapter.fragment.dialog.setContentView(friendlistadapter.fragment.profileDialog.panel);
        friendlistadapter.fragment.dialog.show();
    }

    /**
     * The third bindUser argument follows the current user's membership, matched by MoloKey: 2
     * when their member state is 0, 9 for any other state, and 0 when they are not listed. The
     * loop does not break, so if the key appeared twice the last match would win.
     */
    static void showGroupProfile(FriendListAdapter friendlistadapter, GroupChatRoom groupchatroom)
    {
        int state = 0;
        for (BaseGroupMember basegroupmember : (List<BaseGroupMember>)groupchatroom.getMembers())
        {
            // state of the current user inside the group
            if (OfflineService.dataModel.selfManager.getUserInfo().getMoloKey().equals(basegroupmember.getMoloKey()))
            {
                if (basegroupmember.getState() == 0)
                    state = 2;
                else
                    state = 9;
            }
        }
        friendlistadapter.fragment.profileDialog.bindUser(null, groupchatroom, state);
        friendlistadapter.fragment.dialog.setContentView(friendlistadapter.fragment.profileDialog.panel);
        friendlistadapter.fragment.dialog.show();
    }

    /**
     * When chat is enabled, a message with code 10052 carrying the id is posted before the panel
     * opens; either way the friend is bound with third argument 1.
     */
    static void showFriendProfile(FriendListAdapter friendlistadapter, long moloId)
    {
        if (OfflineService.chatEnabled)
        {
            ConnectionEvents events = friendlistadapter.fragment.connectionEvents;
            Long boxedId = moloId;
            if (OfflineService.chatEnabled)
            {
                Message message = MessageFactory.create(10052, boxedId);
                OfflineService.dataModel.postMessage(message);
            }
        }
        FriendPanel profiledialog = friendlistadapter.fragment.profileDialog;
        profiledialog.bindUser(OfflineService.instance.getDataModel().friendManager.findPlayer(Long.valueOf(moloId).longValue()), null, 1);
        friendlistadapter.fragment.dialog.setContentView(friendlistadapter.fragment.profileDialog.panel);
        friendlistadapter.fragment.dialog.show();
    }

    /**
     * Uses showRoom instead of bindUser, passing the found player as a ChatRoom.
     */
    static void showChatSessionProfile(FriendListAdapter friendlistadapter, long moloId)
    {
        FriendPanel profiledialog = friendlistadapter.fragment.profileDialog;
        // The caller has found the player for this id first.
        profiledialog.showRoom((ChatRoom)OfflineService.instance.getDataModel().friendManager.findPlayer(Long.valueOf(moloId)));
        friendlistadapter.fragment.dialog.setContentView(friendlistadapter.fragment.profileDialog.panel);
        friendlistadapter.fragment.dialog.show();
    }

    /**
     * Returns child j of section i; positions outside either list throw from List.get.
     */
    public final Object getChild(int i, int j)
    {
        return ((ChatGroup)groups.get(i)).children.get(j);
    }

    /**
     * Ids are plain child positions and hasStableIds returns false, so ids shift whenever the list
     * is refilled.
     */
    public final long getChildId(int i, int j)
    {
        return (long)j;
    }

    /**
     * Reuses a recycled row when one is given; otherwise it inflates contact_listcontent and
     * caches the row's views in a new ViewHolder stored as the tag. A position past the section's
     * children shows the null mask instead of content. Otherwise the background, the tag fields
     * the listeners read, the name and the optional status line are filled from the ChatRoom.
     */
    public final View getChildView(int i, int j, boolean isLastChild, View view, ViewGroup viewgroup)
    {
        // Starts true and is cleared for any section whose type is not 3, so only type 3 sections
        // produce type 1 (group) rows.
        boolean isGroupRow = true;
        ViewHolder viewholder;
        if (view == null)
        {
            LayoutInflater layoutinflater = LayoutInflater.from(activity);
            viewholder = new ViewHolder();
            fragment.profileDialog.dialog.setCanceledOnTouchOutside(true);
            view = layoutinflater.inflate(R.layout.contact_listcontent, null);
            viewholder.rowLayout = (FrameLayout)view.findViewById(R.id.ll_list_item);
            viewholder.rowLayout.setOnClickListener(clickListener);
            viewholder.rowLayout.setOnLongClickListener(longClickListener);
            viewholder.selectPanel = (FrameLayout)view.findViewById(R.id.img_friend_selectPanel);
            viewholder.selector = (ImageView)view.findViewById(R.id.img_friend_selector);
            viewholder.face = (NetworkImageView)view.findViewById(R.id.img_list_face);
            viewholder.nickname = (TextView)view.findViewById(R.id.lbl_list_nickname);
            viewholder.msg = (TextView)view.findViewById(R.id.lbl_list_msg);
            viewholder.msg.setVisibility(View.VISIBLE);
            viewholder.memberNum = (TextView)view.findViewById(R.id.tv_MemberNum);
            viewholder.nullMask = (FrameLayout)view.findViewById(R.id.fl_null_mask);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        // Guards against a stale section index after groups has shrunk; in that case the row is
        // returned as it was.
        if (i < groups.size())
        {
            ChatGroup chatgroup = (ChatGroup)groups.get(i);
            // Positions beyond the children show the mask with no click handler set on it.
            if (j >= chatgroup.children.size())
            {
                viewholder.nullMask.setVisibility(View.VISIBLE);
                viewholder.nullMask.setOnClickListener(null);
            } else
            {
                viewholder.nullMask.setVisibility(View.GONE);
                ChatRoom chatroom = (ChatRoom)chatgroup.children.get(j);
                // Background colours are checked in this order: type 3 sections named with the
                // waiting-to-join string, then type 4 entries from invitedStart onward, then type
                // 1 sections, else the base colour. For example, a type 4 section with
                // invitedStart 5 gives children 5 and up the phone book colour.
                if (chatgroup.type == 3 && chatgroup.name.equals(AppUtils.getStringById(R.string.wait_join_group)))
                    viewholder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.friendList_news));
                else
                if (chatgroup.type == 4 && j >= chatgroup.invitedStart)
                    viewholder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.friendList_Phonebook));
                else
                if (chatgroup.type == 1)
                    viewholder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.friendList_news));
                else
                    viewholder.rowLayout.setBackgroundColor(activity.getResources().getColor(R.color.friend_base_color));
                // The status line is hidden first and shown again below only when a status exists,
                // so a recycled row never keeps an old status.
                viewholder.msg.setVisibility(View.GONE);
                if (chatgroup.type != 3)
                    isGroupRow = false;
                // The roomer id is stored both as a secondary view tag and in the holder, where
                // the click listeners read it.
                view.setTag(R.id.tag_second, Long.valueOf(chatroom.getRoomerMoloID()));
                viewholder.moloId = chatroom.getRoomerMoloID();
                byte rowType;
                if (isGroupRow)
                    rowType = 1;
                else
                    rowType = 0;
                viewholder.type = rowType;
                String roomName = chatroom.getRoomName();
                String roomStatus = chatroom.getRoomStatus();
                // Group rows append the member count and drop the status; for example, a room
                // named Team with 12 members reads "Team (12)".
                if (chatgroup.type == 3)
                {
                    viewholder.chatroomKey = chatroom.getChatroomKey();
                    roomName = (new StringBuilder(String.valueOf(roomName))).append(" (").append(chatroom.getRoomMemberCount()).append(")").toString();
                    roomStatus = "";
                }
                try
                {
                    // Invited entries get a fixed image given by a numeric string; all others get
                    // the room image from the main pager adapter.
                    if (chatgroup.type == 4 && j >= chatgroup.invitedStart)
                        viewholder.face.loadImage("2130837823", null);
                    else
                        activity.mainPagerAdapter.displayRoomImage(chatroom, viewholder.face);
                    if (TextUtils.isEmpty(searchKey))
                        viewholder.nickname.setText(roomName);
                    else
                    {
                        // A prefix of "01" and a tab is put before the name for the emoticon
                        // parser, which highlights the search key in red.
                        Spannable spannable = EmoticonParser.parseEmoticonsHighlighted(activity, (new StringBuilder("01\t")).append(roomName).toString(), searchKey, EmoticonParser.STYLE_FOREGROUND, "#ff0000");
                        viewholder.nickname.setText(spannable);
                    }
                    if (!roomStatus.equals(""))
                    {
                        viewholder.msg.setVisibility(View.VISIBLE);
                        viewholder.msg.setText(roomStatus);
                    }
                }
                catch (Exception exception)
                {
                    // a row that fails to render is left as it is
                }
            }
        }
        return view;
    }

    public final int getChildrenCount(int i)
    {
        // Returns 0 when the list is null or empty; otherwise i must be a valid section index.
        return groups == null || groups.size() <= 0 ? 0 : ((ChatGroup)groups.get(i)).children.size();
    }

    public final Object getGroup(int i)
    {
        return groups.get(i);
    }

    public final int getGroupCount()
    {
        return groups.size();
    }

    public final long getGroupId(int i)
    {
        return (long)i;
    }

    /**
     * Header rows cache their arrow and title in a GroupViewHolder tag the same way child rows do;
     * the arrow reflects the section's expanded flag.
     */
    public final View getGroupView(int i, boolean isExpanded, View view, ViewGroup viewgroup)
    {
        GroupViewHolder groupviewholder;
        if (view == null)
        {
            LayoutInflater layoutinflater = LayoutInflater.from(activity);
            groupviewholder = new GroupViewHolder(this);
            view = layoutinflater.inflate(R.layout.grouplist_title, null);
            groupviewholder.arrow = (ImageView)view.findViewById(R.id.img_arrow);
            groupviewholder.title = (TextView)view.findViewById(R.id.tv_GroupTitle);
            view.setTag(groupviewholder);
        } else
        {
            groupviewholder = (GroupViewHolder)view.getTag();
        }
        if (i < groups.size())
        {
            ChatGroup chatgroup = (ChatGroup)groups.get(i);
            String title = "";
            // Types 1, 2, 3, 4 and 6 append the child count with no space; for example, a section
            // named Friends with 8 children reads "Friends(8)". Types 0 and 5 show the bare name,
            // and any other type leaves the title empty.
            switch (chatgroup.type)
            {
                default:
                    break;

                case 1: // '\001'
                case 2: // '\002'
                case 3: // '\003'
                case 4: // '\004'
                case 6: // '\006'
                    title = (new StringBuilder(String.valueOf(chatgroup.name))).append("(").append(chatgroup.children.size()).append(")").toString();
                    break;

                case 0: // '\0'
                case 5: // '\005'
                    title = chatgroup.name;
                    break;
            }
            groupviewholder.title.setText(title);
            MoloUtils.setUnderButtonState(groupviewholder.arrow, chatgroup.expanded);
        }
        return view;
    }

    public final boolean hasStableIds()
    {
        return false;
    }

    /**
     * Rows report as not selectable here; taps are handled by the listeners set on each row's
     * layout instead.
     */
    public final boolean isChildSelectable(int i, int j)
    {
        return false;
    }

    /**
     * Copies the entries into the existing list, resets selectedIndex, and sets searchKey to null,
     * which TextUtils.isEmpty treats as empty so names draw plain; then it redraws.
     */
    public final void setGroups(List list)
    {
        selectedIndex = 0;
        groups.clear();
        groups.addAll(list);
        searchKey = null;
        notifyDataSetChanged();
    }

    /**
     * Does not call notifyDataSetChanged, so the key applies only to rows drawn afterwards, and a
     * later setGroups clears it.
     */
    public final void setSearchKey(String s)
    {
        searchKey = s;
    }

}
