/*
 * Shows chat search results as one group whose children are the messages in the host activity's
 * roomList. Each row converts its message with MessageDataAnalysis, stores the result in its
 * holder, and shows the sender name, avatar, content with the search key highlighted, and send
 * time. The header states how many results matched which key. Taps go to
 * SearchResultClickListener, which reads the stored message to open the matching chat history.
 */
package molo.main.chat;

import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.image.NetworkImageView;

import molo.Data.Extra.EmoticonParser;
import molo.chat.message.MessageDataAnalysis;
import molo.molo.R;

final class ChatSearchAdapter extends BaseExpandableListAdapter
{
  final ChatSearchActivity activity;
  /**
   * Shared by every result row and attached to each row's frame at inflation.
   */
  View.OnClickListener clickListener = new SearchResultClickListener(this);
  public ChatSearchAdapter(ChatSearchActivity host) { activity = host; }

  @Override
  public final Object getChild(int group, int position)
  {
    // The group index is ignored because there is only one group; position indexes roomList
    // directly.
    return activity.roomList.get(position);
  }

  @Override
  public final long getChildId(int group, int position) { return position; }

  @Override
  public final View getChildView(int group, int position, boolean last, View convert, ViewGroup parent)
  {
    ChatSearchChildHolder holder = null;

    // The chat list row layout is reused with the multi-avatar block, member count, remind icon,
    // news badge and delete button hidden, leaving a single face image.
    if (convert == null)
    {
      holder = new ChatSearchChildHolder(this);
      convert = LayoutInflater.from(activity.self).inflate(R.layout.chatlist_item, null);
      holder.frame = (FrameLayout) convert.findViewById(R.id.ll_list_item);
      holder.frame.setOnClickListener(clickListener);

      convert.findViewById(R.id.ll_multiHead).setVisibility(View.GONE);

      holder.faceImage = (NetworkImageView) convert.findViewById(R.id.img_chatlistitem_face);
      holder.faceImage.setVisibility(View.VISIBLE);
      holder.nameView = (TextView) convert.findViewById(R.id.lbl_chatlist_item_nickname);
      convert.findViewById(R.id.lbl_chatlist_item_member_num).setVisibility(View.GONE);
      convert.findViewById(R.id.img_chatlist_item_onremind).setVisibility(View.GONE);
      holder.lastMsgView = (TextView) convert.findViewById(R.id.lbl_chatlist_item_lastmsg);
      convert.findViewById(R.id.img_newscount).setVisibility(View.GONE);
      convert.findViewById(R.id.btn_chatlist_item_deleter).setVisibility(View.GONE);
      holder.timeView = (TextView) convert.findViewById(R.id.lbl_chatlist_item_time);

      convert.setTag(holder);
    }
    else holder = (ChatSearchChildHolder) convert.getTag();

    // The converted message is kept on the holder, so a recycled row carries the message it
    // currently shows; SearchResultClickListener reads the room and message ids from it.
    holder.message = MessageDataAnalysis.convertMessage((BaseMessage) holder.adapter.activity.roomList.get(position));
    holder.nameView.setText(holder.message.senderName);

    // Avatar loading is handed to the activity's own adapter, keyed by the sender key.
    holder.adapter.activity.adapter.displayImage(holder.message.senderKey, holder.faceImage);

    // Emoticons in the content are parsed, and occurrences of the activity's searchKey get a blue
    // foreground.
    Spannable spanStr = EmoticonParser.parseEmoticonsHighlighted(holder.adapter.activity.self,
        "01\t" + holder.message.content, holder.adapter.activity.searchKey,
        EmoticonParser.STYLE_FOREGROUND, "#0000FF");

    holder.lastMsgView.setText(spanStr);

    holder.timeView.setText(holder.adapter.activity.dateFormatter.formatTime(holder.message.sendTime));

    convert.setEnabled(true);

    return convert;
  }

  @Override
  public final int getChildrenCount(int group)
  {
    // The count comes straight from roomList, so an empty result leaves the header with no
    // children.
    return activity.roomList.size();
  }

  /**
   * The group object is just the boxed value 1; nothing here reads it.
   */
  @Override
  public final Object getGroup(int group) { return 1; }

  @Override
  public final int getGroupCount() { return 1; }

  @Override
  public final long getGroupId(int group) { return group; }

  @Override
  public final View getGroupView(int group, boolean expand, View convert, ViewGroup parent)
  {
    ChatSearchGroupHolder holder = null;

    if (convert == null)
    {
      LayoutInflater inflater = LayoutInflater.from(activity.self);
      holder = new ChatSearchGroupHolder(this);
      convert = inflater.inflate(R.layout.grouplist_title, null);
      holder.titleView = (TextView) convert.findViewById(R.id.tv_GroupTitle);
      convert.findViewById(R.id.img_arrow).setVisibility(View.GONE);
      convert.setTag(holder);
    }
    else holder = (ChatSearchGroupHolder) convert.getTag();

    // The chat_search_contain format string is filled with the result count first and the search
    // key second.
    holder.titleView.setText(String.format(holder.adapter.activity.getString(R.string.chat_search_contain), holder.adapter.activity.roomList.size(), holder.adapter.activity.searchKey));

    return convert;
  }

  @Override
  public final boolean hasStableIds() { return false; }

  /**
   * Rows are never selectable through the list; the frame's click listener handles taps.
   */
  @Override
  public final boolean isChildSelectable(int groupPosition, int childPosition)
  {
    return false;
  }
}
