package molo.main.chat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.image.CircleLinearLayout;
import gs.molo.moloapp.image.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import molo.DataStructure.ChatRoomItem;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.EmoticonParser;
import molo.ui.MoloUtils;
import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

/**
 * Adapter over the room list in OfflineService's data model. The row count and each row's room are
 * read from that list on every call, so rows change only when the view is told the data changed.
 */
public final class ChatListAdapter extends BaseAdapter
{
  MainActivity activity = null;
  ChatFragment   host = null;
  /**
   * Row mode. At 1 each row shows its delete button, hides time and unread badge, and is disabled;
   * any other value draws the normal list.
   */
  public byte mode = 0;
  private ChatModule chatHistoryManager = null;
  private AlertDialog.Builder dialogBuilder = null;
  private ChatDateFormatter timeFormatter = null;
  /**
   * Chatroom key to the member keys shown in that room's multi-head avatar. This class fills each
   * entry once and never removes one, so a cached room keeps its heads after its members change.
   */
  public HashMap headCache = null;

  /**
   * One listener of each kind is shared by every row; each finds its row through the clicked
   * view's tag.
   */
  View.OnClickListener    itemClickListener    = new ChatItemClickListener(this);
  View.OnClickListener    deleteClickListener  = new DeleteClickListener(this);
  View.OnLongClickListener longClickListener   = new ChatLongClickListener(this);

  public ChatListAdapter(MainActivity main, ChatFragment callback)
  {
    activity = main;
    host     = callback;

    mode = 0;

    // ChatModule is looked up once, when the adapter is built.
    chatHistoryManager = (ChatModule) OfflineService.serviceLocator.findComponent(ChatModule.class);
    dialogBuilder = new AlertDialog.Builder(activity);
    timeFormatter = new ChatDateFormatter();

    headCache = new HashMap();
  }

  @Override
  public int getCount()
  {
    // Reads the live room list, so the count follows additions and deletions on the next layout.
    return OfflineService.getDataModel().chatManager.getSortedRoomList().size();
  }

  @Override
  public Object getItem(int position) { return null; }

  @Override
  public long getItemId(int position) { return 0; }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    long start = System.currentTimeMillis();

    ChatListHolder view = null;
    ChatRoomItem   data = null;

    if (convertView == null)
    {
      LayoutInflater inflater = LayoutInflater.from(activity);
      view = new ChatListHolder();

      convertView = inflater.inflate(R.layout.chatlist_item, null);
      view.frame = (FrameLayout) convertView.findViewById(R.id.ll_list_item);
      view.frame.setOnClickListener(itemClickListener);
      view.frame.setOnLongClickListener(longClickListener);

      //MultiHead Image Construct
      view.multiHead = (CircleLinearLayout) convertView.findViewById(R.id.ll_multiHead);
      view.multiHeadRight = (LinearLayout) convertView.findViewById(R.id.ll_mulitHead_R);
      view.multiHeadLeft = (LinearLayout) convertView.findViewById(R.id.ll_mulitHead_L);
      view.avatarTopLeft = (NetworkImageView) convertView.findViewById(R.id.iv_LT_multiImageView);
      view.avatarBottomLeft = (NetworkImageView) convertView.findViewById(R.id.iv_LB_multiImageView);
      view.avatarTopRight = (NetworkImageView) convertView.findViewById(R.id.iv_RT_multiImageView);
      view.avatarBottomRight = (NetworkImageView) convertView.findViewById(R.id.iv_RB_multiImageView);

      //SingleHead Image Construct
      view.faceImage = (NetworkImageView) convertView.findViewById(R.id.img_chatlistitem_face);
      view.nameView = (TextView) convertView.findViewById(R.id.lbl_chatlist_item_nickname);
      view.memberCountView = (TextView)convertView.findViewById(R.id.lbl_chatlist_item_member_num);
      view.onRemindIcon = (ImageView) convertView.findViewById(R.id.img_chatlist_item_onremind);
      view.lastMsgView = (TextView) convertView.findViewById(R.id.lbl_chatlist_item_lastmsg);
      view.timeView = (TextView) convertView.findViewById(R.id.lbl_chatlist_item_time);
      view.newsCountButton = (Button) convertView.findViewById(R.id.img_newscount);
      view.deleteButton = (Button)convertView.findViewById(R.id.btn_chatlist_item_deleter);
      view.deleteButton.setOnClickListener(deleteClickListener);
      // The delete button carries the holder so DeleteClickListener can reach the row's room.
      view.deleteButton.setTag(view);
      view.nullMask = (FrameLayout)convertView.findViewById(R.id.fl_null_mask);

      // Holder kept on the row root; recycled rows reuse it and skip the view lookups.
      convertView.setTag(view);
    }
    else
    {
      view = (ChatListHolder) convertView.getTag();
    }

    // Any failure reading the room at this position leaves data null, and the row then shows only
    // the null mask.
    try
    {
      data = (ChatRoomItem) OfflineService.getDataModel().chatManager.getSortedRoomList().get(position);
    }
    catch (Exception error) { }


    if (data != null)
    {
      // Undo what a masked or delete-mode pass may have left on a recycled row.
      view.nullMask.setVisibility(View.GONE);
      convertView.setEnabled(true);

      view.deleteButton.setVisibility(View.GONE);

      // Each case picks the single face or the multi-head avatar and sets roomName, which the name
      // label gets after the switch.
      switch (data.roomType)
      {
        case 2 :
          roomName = "";
          roomName = data.roomData.getRoomName();

          view.faceImage.setVisibility(View.VISIBLE);
          view.multiHead.setVisibility(View.GONE);
          // For this type the avatar is loaded from the room data itself, and the member count
          // shows in parentheses, e.g. "(5)".
          activity.mainPagerAdapter.displayRoomImage(data.roomData, view.faceImage);

          view.memberCountView.setVisibility(View.VISIBLE);
          view.memberCountView.setText("(" + data.roomData.getRoomMemberCount() + ")");

          break;

        case 1:
        case 3:
        case 127:
          roomName = data.roomData.getRoomName();
          // These types cast roomData to ChatUser; the face is loaded by its molo key.
          ChatUser roomerInfo = (ChatUser)data.roomData;

          view.faceImage.setVisibility(View.VISIBLE);
          view.multiHead.setVisibility(View.GONE);
          activity.mainPagerAdapter.displayImage(roomerInfo.getMoloKey(), view.faceImage);

          view.memberCountView.setVisibility(View.GONE);

          break;

        case 4:
          view.faceImage.setVisibility(View.GONE);
          view.multiHead.setVisibility(View.VISIBLE);

          // The head list is built once per chatroom key and reused from headCache afterwards.
          List myList = (List)headCache.get(data.roomData.getChatroomKey());
          List groupMember = ((GroupChatRoom) data.roomData).getMembers();

          roomName = "";
          if(myList == null)
          {
            myList = new ArrayList();

            for(Object obj : groupMember)
            {
              GroupMemberWrapper wrapper = (GroupMemberWrapper)obj;
              if(wrapper.getState() == 1)
              {
                // Caps the heads at four, one per avatar slot, taken in member order from members
                // whose state is 1.
                if(myList.size()<4)
                myList.add(wrapper.getMoloKey());
              }
            }
          }

          // The name is rebuilt on every bind from all members, whatever their state, joined by
          // commas: members A, B, C give "A,B,C".
          for(Object obj : groupMember)
          {
            GroupMemberWrapper wrapper = (GroupMemberWrapper)obj;
            if(!roomName.equals(""))
            roomName =  roomName + "," + wrapper.getChatUserInfo().getName();
            else
            roomName = roomName + wrapper.getChatUserInfo().getName();

          }

          headCache.put(data.roomData.getChatroomKey(),myList);

          showHeadImages(myList, view);

          view.memberCountView.setVisibility(View.VISIBLE);
          view.memberCountView.setText("(" + data.roomData.getRoomMemberCount() + ")");

          break;

        // A fixed label and a fixed face; INVISIBLE keeps the member count's space in the layout.
        case 5:
          roomName = AppUtils.getStringById(R.string.no_member);
          view.faceImage.setVisibility(View.VISIBLE);
          view.multiHead.setVisibility(View.GONE);

          view.memberCountView.setVisibility(View.INVISIBLE);
          view.faceImage.loadImage("2130837826",null);
          break;

        default:

          break;
      }

      // Rooms with no messages hide both the time and the last-message line.
      if(OfflineService.getDataModel().chatManager.database.getMessageCount(data.getChatRoomID())==0)
      {
        view.timeView.setVisibility(View.GONE);
        view.lastMsgView.setVisibility(View.GONE);
      }
      else
      {
        view.timeView.setVisibility(View.VISIBLE);
        view.lastMsgView.setVisibility(View.VISIBLE);

        // Group notices are converted first, then emoticons are parsed for display.
        String lastMsg = data.getLastMsg();
        view.lastMsgView.setText(EmoticonParser.parseEmoticonsWithKeyword(activity,
            "01\t"+AppHelper.parseGroupNotice(lastMsg), ""));

        // The stored time goes through MoloUtils.fileTimeToMillis before formatting.
        view.timeView.setText(timeFormatter.formatTime(MoloUtils.fileTimeToMillis(data.getLastMsgTime())));
      }

      //Switch NeedNotify Icon
      if(data != null)
      {
        // The remind icon is shown only when getNeedNotifyMsg() is false.
        if(data.getNeedNotifyMsg())
          view.onRemindIcon.setVisibility(View.GONE);
        else
          view.onRemindIcon.setVisibility(View.VISIBLE);


        // The badge shows only for a count above zero; otherwise it is hidden so a recycled row
        // drops an old count.
        if (data.updateUnreadCount() > 0)
        {
          view.newsCountButton.setVisibility(View.VISIBLE);
          view.newsCountButton.setText("" + data.updateUnreadCount());
        }
        else view.newsCountButton.setVisibility(View.GONE);

        // The click, menu and delete handlers read the room from holder.data.
        view.data = data;
        view.nameView.setText(roomName);
      }

      // Applied after the normal binding so it overrides the time and badge visibility set above.
      if (mode == 1)
      {
        convertView.setEnabled(false);
        view.deleteButton.setVisibility(View.VISIBLE);

        view.timeView.setVisibility(View.GONE);
        view.newsCountButton.setVisibility(View.GONE);
      }

    }
    else
    {
      // A masked row gets no click listener on the mask.
      view.nullMask.setVisibility(View.VISIBLE);
      view.nullMask.setOnClickListener(null);
    }




    return convertView;
  }

  /**
   * Set when the menu opens or the delete button is pressed; the delete and clear listeners act on
   * this room.
   */
  ChatRoomItem selectedRoom = null;
  String roomName;

  DialogInterface.OnClickListener deleteConfirmListener = new DeleteDialogListener(this);

  /**
   * Shows one avatar per key: 1 key shows top-left only, 2 add top-right, 3 add bottom-right, 4 or
   * more show all four. Top-left visibility is never changed here.
   */
  private void showHeadImages(List list , ChatListHolder view)
  {
    if (list.size() < 2)
    {
      view.multiHeadRight.setVisibility(View.GONE);
      view.avatarBottomRight.setVisibility(View.GONE);
      view.avatarTopRight.setVisibility(View.GONE);
      view.avatarBottomLeft.setVisibility(View.GONE);
    }
    else if (list.size() == 2)
    {
      view.multiHeadRight.setVisibility(View.VISIBLE);
      view.avatarBottomRight.setVisibility(View.GONE);
      view.avatarTopRight.setVisibility(View.VISIBLE);
      view.avatarBottomLeft.setVisibility(View.GONE);
    }
    else if (list.size() == 3)
    {
      view.multiHeadRight.setVisibility(View.VISIBLE);
      view.avatarBottomRight.setVisibility(View.VISIBLE);
      view.avatarTopRight.setVisibility(View.VISIBLE);
      view.avatarBottomLeft.setVisibility(View.GONE);
    }
    else
    {
      view.multiHeadRight.setVisibility(View.VISIBLE);
      view.avatarBottomRight.setVisibility(View.VISIBLE);
      view.avatarTopRight.setVisibility(View.VISIBLE);
      view.avatarBottomLeft.setVisibility(View.VISIBLE);
    }

    //Load Avatar
    for (int i = 0; i < list.size(); i++)
    {
      String moloKey = (String) list.get(i);

      NetworkImageView targetImageView = null;
      // The fill order top-left, top-right, bottom-right, bottom-left matches the visibility cases
      // above, so no key lands in a hidden slot.
      if (i == 0) targetImageView = view.avatarTopLeft;
      else if (i == 1) targetImageView = view.avatarTopRight;
      else if (i == 2) targetImageView = view.avatarBottomRight;
      else targetImageView = view.avatarBottomLeft;
      // Every multi-head avatar is requested at 120x120 through the sized loader.
      targetImageView.width = 120;
      targetImageView.height = 120;
      activity.mainPagerAdapter.displayImageRaw(moloKey, targetImageView);

    }
  }

  /**
   * Two-item menu titled with the row name: index 0 opens the chat, index 1 deletes. The builder
   * is shared, so each call overwrites its title and items.
   */
  public final void showItemMenu(View source)
  {
    ChatListHolder view  = (ChatListHolder) source.getTag();
    String[] menu = new String[] { AppUtils.getStringById(R.string.title_Chat), AppUtils.getStringById(R.string.delete)};
    selectedRoom = view.data;
    dialogBuilder.setTitle(view.nameView.getText());
    dialogBuilder.setItems(menu, new ChatMenuClickListener(this, view));
    dialogBuilder.setNeutralButton(AppUtils.getStringById(R.string.cancel), null);
    dialogBuilder.show();
  }
}
