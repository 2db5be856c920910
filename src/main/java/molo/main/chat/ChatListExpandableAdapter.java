/*
 * Feeds an expandable list whose groups are ChatGroup objects held in items and whose children are
 * that group's rooms. A group of type 0 takes its children from getRooms(), and any other type
 * takes them from getGroupRooms(); child counts and child lookups both follow that split. setItems
 * replaces the whole list and is how new data reaches the view. Row binding is left to
 * ChatItemViewHolder, and taps on a row go to ChatItemClickListener2 rather than through list
 * selection.
 */
package molo.main.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.image.CircleLinearLayout;
import gs.molo.moloapp.image.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import molo.main.MainActivity;
import molo.molo.R;

public final class ChatListExpandableAdapter extends BaseExpandableListAdapter
{
  public String searchKey = "";
  public List items = null;
  MainActivity activity = null;
  private ChatFragment callback = null;
  /**
   * Cleared together with items on every setItems call, so nothing cached survives a data change.
   */
  HashMap childCache = null;
  ChatDateFormatter timeFormatter = null;
  /**
   * Closed and dropped on every setItems call, before the new list is copied in.
   */
  LazyList cursor = null;
  /**
   * One listener serves every row; it is attached to each row's frame when the row is first
   * inflated.
   */
  View.OnClickListener itemClickListener = new ChatItemClickListener2(this);

  public ChatListExpandableAdapter(MainActivity activity, ChatFragment callback)
  {
    this.activity = activity;
    this.callback = callback;
    items = new ArrayList();
    childCache = new HashMap();
    timeFormatter = new ChatDateFormatter();
  }

  /**
   * Copies the given list's elements into items rather than keeping the list, so later changes to
   * the caller's list reach the adapter only through another setItems call; notifyDataSetChanged
   * makes the list query counts and views again.
   */
  public final void setItems(List list)
  {
    if (cursor != null)
    {
      cursor.close();
      cursor = null;
    }
    items.clear();
    items.addAll(list);
    childCache.clear();
    this.notifyDataSetChanged();
  }

  @Override
  public final Object getChild(int group, int child)
  {
    // Type 0 groups hold plain rooms and every other type holds group rooms, matching
    // getChildrenCount so indexes stay in range.
    if(((ChatGroup)items.get(group)).type == 0)
    {
      List list = ((ChatGroup)items.get(group)).getRooms();
      return list.get(child);
    }
    else
    {
      List list = ((ChatGroup)items.get(group)).getGroupRooms();
      return list.get(child);
    }
  }

  /**
   * Ids are just positions, which is why hasStableIds returns false.
   */
  @Override
  public final long getChildId(int group, int child) { return child; }

  @Override
  public final View getChildView(int group, int child, boolean last, View convert, ViewGroup parent)
  {

    ChatItemViewHolder holder = null;

    // A new row is inflated and its views are looked up once; the holder is stored as the row's
    // tag so recycled rows skip the lookups.
    if (convert == null)
    {
      holder = new ChatItemViewHolder(this, (byte) 0);
      LayoutInflater inflater = LayoutInflater.from(activity);

      convert = inflater.inflate(R.layout.chatlist_item, null);
      holder.frame = (FrameLayout) convert.findViewById(R.id.ll_list_item);
      holder.frame.setOnClickListener(itemClickListener);

      holder.roomIconGroup = (CircleLinearLayout) convert.findViewById(R.id.ll_multiHead);
      holder.avatarRow = (LinearLayout) convert.findViewById(R.id.ll_mulitHead_R);
      holder.avatarGroup = (LinearLayout) convert.findViewById(R.id.ll_mulitHead_L);
      holder.avatar1 = (NetworkImageView) convert.findViewById(R.id.iv_LT_multiImageView);
      holder.avatar2 = (NetworkImageView) convert.findViewById(R.id.iv_LB_multiImageView);
      holder.avatar4 = (NetworkImageView) convert.findViewById(R.id.iv_RT_multiImageView);
      holder.avatar3 = (NetworkImageView) convert.findViewById(R.id.iv_RB_multiImageView);

      holder.singleAvatar = (NetworkImageView) convert.findViewById(R.id.img_chatlistitem_face);

      holder.roomNameView = (TextView) convert.findViewById(R.id.lbl_chatlist_item_nickname);
      holder.memberCountView = (TextView) convert.findViewById(R.id.lbl_chatlist_item_member_num);

      // These three widgets are hidden only when a row is first inflated, and nothing in this
      // method shows them again.
      convert.findViewById(R.id.img_chatlist_item_onremind).setVisibility(View.GONE);
      holder.lastMsgView = (TextView) convert.findViewById(R.id.lbl_chatlist_item_lastmsg);
      convert.findViewById(R.id.img_newscount).setVisibility(View.GONE);
      convert.findViewById(R.id.btn_chatlist_item_deleter).setVisibility(View.GONE);
      holder.timeView = (TextView) convert.findViewById(R.id.lbl_chatlist_item_time);
      holder.searchIcon = (ImageView) convert.findViewById(R.id.iv_chatlist_arrow_right);
      convert.setTag(holder);
    }
    else holder = (ChatItemViewHolder) convert.getTag();

    // The holder receives the whole group plus the child index and picks the room itself.
    holder.bind(((ChatGroup)items.get(group)),child);

    convert.setEnabled(true);

    return convert;
  }

  @Override
  public final int getChildrenCount(int group) { return items.size() > 0 ?
      ((((ChatGroup)items.get(group)).type == 0) ? ((ChatGroup)items.get(group)).getRooms().size()
          : ((ChatGroup)items.get(group)).getGroupRooms().size()) : 0; }

  @Override
  public final Object getGroup(int group) { return items.get(group); }

  @Override
  public final int getGroupCount() { return items.size(); }

  @Override
  public final long getGroupId(int group) { return group; }

  @Override
  public final View getGroupView(int group, boolean expand, View convert, ViewGroup parent)
  {
    ChatListGroupHolder holder = null;

    if (convert == null)
    {
      LayoutInflater inflater = LayoutInflater.from(activity);
      holder = new ChatListGroupHolder();
      convert = inflater.inflate(R.layout.grouplist_title, null);
      holder.titleView = (TextView) convert.findViewById(R.id.tv_GroupTitle);
      holder.arrowIcon = (ImageView) convert.findViewById(R.id.img_arrow);
      convert.setTag(holder);
    }
    else holder = (ChatListGroupHolder) convert.getTag();

    ChatGroup g = (ChatGroup)items.get(group);
    String str = "";

    // Only types 0 and 1 get a title; for example, a type 0 group titled Friends with three rooms
    // shows "Friends(3)". Any other type leaves the header blank.
    switch (g.type)
    {
      case 0:
        str = g.title + "("+g.getRooms().size()+")";
        break;

      case 1:
        str = g.title + "("+g.getGroupRooms().size()+")";
        break;
    }

    holder.titleView.setText(str);

    // The arrow image follows the group's expanded flag, which this adapter reads but never sets.
    holder.arrowIcon.setImageResource(g.expanded ? R.drawable.but_under_1 : R.drawable.but_under_2);

    return convert;
  }

  @Override
  public final boolean hasStableIds() { return false; }

  /**
   * Children are never selectable; taps are handled by the listener on each row's frame instead.
   */
  @Override
  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return false;
  }
}
