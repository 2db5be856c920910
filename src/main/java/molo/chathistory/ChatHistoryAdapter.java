/*
 * Binds one chat room's stored messages, held in a lazily loaded list, to the rows of a list view,
 * and handles row selection, paging and refresh for the hosting activity. When more than 120
 * messages are loaded, only a 100-row window is shown: position plus list size plus windowOffset
 * gives the message index, and computeWindowIndex moves that window. getView converts each stored
 * message, resets a recycled row, and sets it up by message type, sender and the activity's chat
 * state. Its own notifyDataSetChanged only posts a refresh request for the current room.
 * setMessages swaps in a new list on the main thread and redraws through the base class. The
 * adapter, the activity and the global service model share state such as transferList, chatState
 * and the file-transfer index.
 */
package molo.chathistory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.model.AppState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgContactInfo;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgLocationInfo;
import molo.DataStructure.chat.MsgMoCardOrderInfo;
import molo.DataStructure.chat.MsgPicInfo;
import molo.DataStructure.chat.MsgTalkInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.DataStructure.chat.MsgVoiceInfo;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.EmoticonParser;
import molo.chat.message.MessageDataAnalysis;
import molo.core.chat.task.MessageRefreshThread;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

/**
 * The activity must already have its chat module, window manager and resources ready when the
 * adapter is built, because the constructor reads all of them. Rows are always built from the
 * messages list, never from getItem, which returns null.
 */
public final class ChatHistoryAdapter extends BaseAdapter {

   /**
    * Cached result of the last getCount call: the whole list size below 120 messages, otherwise
    * 100.
    */
   int itemCount;

   final int batchSize = 10;

   // / <summary>
   // / 聊天對象
   // / </summary>
   ChatUser currentContact;

   /**
    * Stored rows for the room, cast to BaseMessage on every read. setMessages closes it when a
    * different list replaces it.
    */
   LazyList messages;

   /**
    * Set again for every row bound in getView, so outside a bind it holds whichever row was bound
    * last.
    */
   ChatMessage currentMsg;

   // / <summary>
   // / 當前正在播放的語音訊息的位置
   // / </summary>
   long playingIndex = -1;
   // / <summary>
   // / 當前正在播放的語音訊息秒數
   // / </summary>
   TextView voiceTimeView;
   long lastTapTime = 0;
   // 上次重新整理的時間
   long lastRefreshTime = 0;

   /**
    * Elapsed playback time in milliseconds. getView shows it through formatDuration on the row
    * whose absolute index equals playingIndex.
    */
   long playingElapsed = 0;

   ChatHistoryActivity activity;

   private ChatModule chatManager;

   private List selectionList;

   /**
    * The height is a quarter of the screen height, read from the service when the adapter is
    * built.
    */
   public final FrameLayout.LayoutParams fullWidthParams = new FrameLayout.LayoutParams(
         LayoutParams.FILL_PARENT, OfflineService.screenHeight / 4);
   public final FrameLayout.LayoutParams wrapParams = new FrameLayout.LayoutParams(
         LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

   private final LinearLayout.LayoutParams wrapLinearParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
         LayoutParams.WRAP_CONTENT);
   /**
    * Applied to the text view of call-record rows (type 106), fixing its width at a fifth of the
    * screen so the centred call icon and label keep a steady size.
    */
   private final LinearLayout.LayoutParams callIconParams = new LinearLayout.LayoutParams(
         OfflineService.screenWidth / 5, LayoutParams.WRAP_CONTENT);

   /**
    * Absolute message index of the row that shows the not-read marker. A value of 0 never shows
    * it, because getView also requires it to be above 0.
    */
   public int highlightIndex = 0;

   /**
    * Running total that countPendingFromEnd adds to on every call without resetting it.
    */
   public int unreadCount = 0;

   List selectedIds = new ArrayList();

   /**
    * Negative offset from the end of the list to the first shown message when paging is on. The
    * default of -100 shows the last 100. For example, with 300 messages, position 0 maps to index
    * 200 and position 99 to index 299.
    */
   public int windowOffset = -100;

   /**
    * The field initializers, including all the listeners, run before this body. So each listener
    * gets the adapter while dialog, menuPanel and the date formats are still unset, and can only
    * use them later, through the adapter.
    */
   public ChatHistoryAdapter(ChatHistoryActivity context) {
      activity = context;
      chatManager = activity.chatModule;
      dialogBuilder = new AlertDialog.Builder(activity);
      dialogBuilder.setTitle(AppUtils.getStringById(R.string.string_title_CopySaying));
      dialog = new Dialog(activity, R.style.dialog);
      dialog.setCancelable(true);
      menuPanel = new FriendDetailPopup(activity, dialog);
      // Formats are built once here and reused for every row: time for the row label, and month,
      // day and weekday for the date header that getView compares between neighbouring rows.
      timeFormat = new SimpleDateFormat("HH:mm");
      dayFormat = new SimpleDateFormat("dd");
      dateFormat = new SimpleDateFormat("MM/dd E");
      pendingQueue = new ConcurrentLinkedQueue();

      DisplayMetrics metrics = new DisplayMetrics();
      context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      // Bubble width cap for other people's text rows: the screen width minus 140
      // density-independent pixels. For example, 1080 px at density 2 gives 1080 - 280 = 800 px.
      maxBubbleWidth = OfflineService.screenWidth - (metrics.density * 90 + 50 * metrics.density);

      // Alpha from 0.4 to 0.4 with zero duration and fill-after dims a row to 40% at once and
      // keeps it dimmed until getView clears the row's animation.
      dimAnimation = new AlphaAnimation(0.4f, 0.4f);
      dimAnimation.setDuration(0);// 設置動畫持續時間
      dimAnimation.setFillAfter(true);

      // With inJustDecodeBounds set, a decode through these options reads only the image size and
      // allocates no bitmap.
      decodeOptions = new BitmapFactory.Options();
      decodeOptions.inJustDecodeBounds = true;

      // A Handler built with no looper argument binds to the constructing thread's looper, which
      // is the main thread when the activity creates the adapter.
      uiHandler = new Handler();

   }

   public FriendDetailPopup menuPanel;
   /**
    * Labels are read from string resources when the adapter is built, so they follow the language
    * in force at that moment.
    */
   String[] menuItems = { AppUtils.getStringById(R.string.resend), AppUtils.getStringById(R.string.delete) };
   /**
    * Text rows use textLongClick, most media panels use mediaLongClick, and order rows and types
    * 100/101 use orderLongClick. getView sets or removes them on each bind, depending on whether
    * the message is an unsent message of your own.
    */
   private OnLongClickListener textLongClick = new TextLongClickListener(this);

   private OnLongClickListener mediaLongClick = new MediaLongClickListener(this);

   private OnLongClickListener orderLongClick = new OrderLongClickListener(this);

   AlertDialog.Builder dialogBuilder;
   public Dialog dialog;
   SimpleDateFormat timeFormat;
   SimpleDateFormat dayFormat;
   SimpleDateFormat dateFormat;

   /**
    * One shared instance per action serves every row. Each one finds its row through the holder
    * that getView stores under tag_first (or as the plain tag for the cancel buttons and resend
    * icon), and finds the message ID under tag_second.
    */
   public OnClickListener textClick = new TextClickListener(this);

   public OnClickListener fileClick = new FileClickListener(this);

   public OnClickListener iconClick = new IconClickListener(this);

   public OnClickListener detailClick = new DetailClickListener(this);

   public OnClickListener avatarClick = new AvatarClickListener(this);

   public OnClickListener voiceClick = new VoiceClickListener(this);

   public OnClickListener contactClick = new ContactClickListener(this);

   public OnClickListener positionClick = new PositionClickListener(this);

   public OnClickListener cancelClick = new CancelTransferClickListener(this);

   public OnClickListener resendClick = new ResendClickListener(this);

   AlphaAnimation dimAnimation;

   float maxBubbleWidth;

   private BitmapFactory.Options decodeOptions;
   private Handler uiHandler;

   /**
    * Self-reference that the selection methods use to call the overriding notifyDataSetChanged.
    */
   ChatHistoryAdapter adapter = this;

   // 選取單一訊息並進入轉傳模式
   void selectForTransfer(long messageId) {
      // The transfer list is cleared first, so entering this mode always starts with exactly this
      // one message selected, and the button shows a count of 1.
      activity.transferList.clear();
      activity.transferList.add(Long.valueOf(messageId));
      // Switching the state before the refresh means the redrawn rows show check boxes, because
      // getView tests for 10003 and 10005.
      activity.setChatState(10003);
      activity.transferButton.setText(activity.getString(R.string.string_item_Transfer) + "("
            + activity.transferList.size() + ")");
      // The button's tag holds the same state code that was just set, so the button itself carries
      // which mode it belongs to.
      activity.transferButton.setTag(Integer.valueOf(10003));
      // This goes to the overriding notifyDataSetChanged, so it posts a refresh request for the
      // room instead of redrawing at once.
      adapter.notifyDataSetChanged();
   }

   /**
    * Static, so it needs no adapter: it wraps the message ID in a request with code 10024 and
    * posts it to the global data model.
    */
   static void sendMessageRequest(long messageId) {
      Message message = MessageFactory.create(10024, messageId);
      OfflineService.dataModel.postMessage(message);
   }

   // 選取單一訊息並進入刪除模式
   void selectForDelete(long messageId) {
      // Same steps as selectForTransfer, with state 10005. The button label uses the delete string
      // and the list size, for example "Delete(1)".
      activity.setChatState(10005);
      activity.transferList.clear();
      activity.transferList.add(Long.valueOf(messageId));
      activity.transferButton.setText(String.format("%s(%d)", activity.getString(R.string.delete),
            Integer.valueOf(activity.transferList.size())));
      activity.transferButton.setTag(Integer.valueOf(10005));
      adapter.notifyDataSetChanged();
   }

   /**
    * Walks back from the newest message, skipping type-0 (system) rows, and returns the index of
    * the page-th remaining one. For example, if types from the end are 1, 0, 1, then page 2
    * returns the third index from the end. It returns 0 if there are too few messages or if page
    * is 0 or less.
    */
   public final int findIndexFromEnd(int page) {

      int count = 0;

      for (int i = messages.size() - 1; i >= 0; i--) {
         if (((BaseMessage) messages.get(i)).getMsgType() == 0)
            continue;

         count++;
         if (count == page)
            return i;
      }
      return 0;
   }

   /**
    * Centres a 100-row window on the message at an absolute index, sets windowOffset, and returns
    * that message's position within the window. The count comes from the database, not from the
    * loaded list, so the mapping in getView lines up only when both agree. If the index is 50 or
    * less from the start, windowOffset becomes -total and the index is returned unchanged, so the
    * window starts at message 0.
    */
   public final int computeWindowIndex(int index, String chatroomID) {
      int total = OfflineService.database.getMessageCount(chatroomID);
      int upperBound = index - 50;
      int lowerBound = index + 50;

      // 如果距離上下邊界還差50則以邊界為準並算出offset值
      if (upperBound > 0 && lowerBound < total) {
         // Middle case: with total 300 and index 120, windowOffset = 70 - 300 = -230, so position
         // 0 maps to 300 - 230 = 70, and the returned 50 maps back to 70 + 50 = 120.
         windowOffset = upperBound - total;
         index = 50;
      }
      else if (upperBound <= 0)
         windowOffset = -total;

      else if (lowerBound >= total) {
         // End case: the window is pinned to the last 100 messages. With total 300 and index 280,
         // this returns 100 - 20 = 80, and 300 - 100 + 80 = 280.
         index = 100 - (total - index);
         windowOffset = -100;
      }

      return index;
   }

   /**
    * The only way to force an immediate redraw, since this class's own notifyDataSetChanged only
    * posts a request.
    */
   public final void refreshList() {
      super.notifyDataSetChanged();
   }


   // refresh the list view
   public final void setMessages(LazyList newMsgList) {
      // Calls from any thread other than the main one are dropped without any effect, and the old
      // list stays in place.
      boolean updateExternally = false;

      if (Looper.myLooper() == Looper.getMainLooper()) {
         // Worked out before the swap because it needs the old size. On the first call, messages
         // is null, so neither a new search nor an external update is triggered.
         boolean grown = messages != null && messages.size() != newMsgList.size();

         // 判斷modal的視窗有開、新訊息數量有無增加
         if (activity.chatState != 10004 && messages != null && (messages.size() != newMsgList.size()))
            updateExternally = true;

         // A different list object replaces the old one, so the old lazy list is closed here.
         // Passing the same list object again leaves it open.
         if (messages != null && !messages.equals(newMsgList))
            messages.close();

         messages = newMsgList;

         // Calls the base class directly, so the list redraws at once instead of going through the
         // posted request.
         super.notifyDataSetChanged();

         // In search, only a changed list searches again: the search's own redraw reloads the
         // same list, and searching again on it would loop.
         if (activity.chatState == 10004 && grown)
            activity.refreshSearchResults();

         // Runs after the redraw, and only when the size changed outside the search state.
         if (updateExternally)
            activity.loadOlderMessages();
      }

   }

   /**
    * With 120 or more messages, the list view's last visible position is turned into an absolute
    * message index, using the same mapping as getView.
    */
   public final int lastVisibleIndex() {

      // 沒有分頁的情況
      if (messages.size() < 120) {
         return activity.messageListView.getLastVisiblePosition();
      }

      // 有分頁
      return activity.messageListView.getLastVisiblePosition() + messages.size() + windowOffset;

   }

   /**
    * Absolute index of the last message in the current window: 99 without paging, otherwise the
    * start index plus 99. For example, with 300 messages and offset -100, this returns 299.
    */
   public final int getPageEnd() {

      // 沒有分頁的情況
      if (messages == null || messages.size() < 120) {
         return 99;
      }

      // 有分頁
      return messages.size() + 99 + windowOffset;

   }

   /**
    * Absolute index of the first message in the window: 0 without paging. For example, with 300
    * messages and offset -100, this returns 200.
    */
   public final int getPageStart() {

      // 沒有分頁的情況
      if (messages == null || messages.size() < 120) {
         return 0;
      }

      // 有分頁
      return messages.size() + windowOffset;

   }

   /**
    * Requires a loaded list, since there is no null check.
    */
   public final int getMessageCount() {
      return messages.size();
   }

   /**
    * Empties the previously held list before taking the new one, so any other holder of that old
    * list sees it emptied.
    */
   public final void setSelection(List list) {
      if (selectionList != null)
         selectionList.clear();
      selectionList = list;
   }

   /**
    * Does nothing when the friend is null. Role 8 shows the room's contact instead of the friend
    * passed in. The shared dialog's content is replaced on every call before it is shown.
    */
   public final void showMenu(ChatUser currentFriend, int role) {
      if (currentFriend != null) {
         if (role == 8)
            menuPanel.bindFriend(currentContact, role);
         else
            menuPanel.bindFriend(currentFriend, role);
         dialog.setContentView(menuPanel.panelView);
         dialog.show();
      }
   }

   /**
    * Turns milliseconds into minutes and zero-padded seconds, dropping the leftover milliseconds.
    * For example, 75000 gives "1:15" and 65000 gives "1:05". Anything under one second gives
    * "0:00".
    */
   static String formatDuration(long duration) {

      StringBuilder res = new StringBuilder();

      if (duration < 1000)
         res.append("0:00");
      else {
         long secs = duration / 1000;

         res.append(secs / 60 + ":");
         if (secs % 60 < 10)
            res.append("0" + secs % 60);
         else
            res.append(secs % 60);
      }

      return res.toString();
   }

   /**
    * Created in a field initializer, so it binds to the looper of the thread that builds the
    * adapter. stopRefresh removes refreshTask from it.
    */
   Handler handler = new Handler();
   final Runnable refreshTask = new RefreshRunnable(this);
   public ConcurrentLinkedQueue pendingQueue;

   /**
    * Returns null for every position, so callers must not rely on getItem. Row data comes only
    * from messages inside getView.
    */
   @Override
   public final Object getItem(int position) {
      return null;
   }

   @Override
   public final long getItemId(int position) {
      return 0;
   }


   /**
    * Counts from the newest message backward until the first message with status 2, adds that
    * count to unreadCount, and returns the field. For example, three trailing messages without
    * status 2 add 3.
    */
   final public int countPendingFromEnd() {

      for (int i = messages.size() - 1; i >= 0; i--) {
         BaseMessage msg = (BaseMessage) messages.get(i);
         if (msg.getStatus() == 2)
            break;
         unreadCount++;
      }
      return unreadCount;
   }

   /**
    * Index of the newest non-system message. It returns 0 when the list is null or holds only
    * type-0 rows, which looks the same as finding one at index 0.
    */
   final public int findLastMessageIndex() {
      if (messages != null) {

         for (int i = messages.size() - 1; i >= 0; i--) {
            if (((BaseMessage) messages.get(i)).getMsgType() != 0)
               return i;
         }
         return 0;
      }
      return 0;
   }

   /**
    * Caps the row count at 100 once 120 or more messages are loaded. The 100-row window then comes
    * from windowOffset.
    */
   @Override
   public final int getCount() {
      if (messages != null) {
         if (messages.size() < 120) {
            itemCount = messages.size();
         }
         else
            itemCount = 100;
      }
      else
         itemCount = 0;
      return itemCount;
   }

   /**
    * True only when the list is non-empty and its newest message is type 0.
    */
   public final boolean isLastSystemMessage() {
      return (messages != null && messages.size() > 0 && ((BaseMessage) messages.get(messages.size() - 1)).getMsgType() == 0);
   }

   /**
    * Runs only if a refresh thread exists. The pending refreshTask is removed from the handler
    * before the thread is interrupted, so a queued run does not fire afterward.
    */
   public final void stopRefresh() {
      if (refreshThread != null) {
         handler.removeCallbacks(refreshTask);
         refreshThread.interrupt();
      }
   }



   /**
    * Returns the newest non-system message as a converted ChatMessage, or null if all are type 0.
    * The list must be loaded.
    */
   public final ChatMessage getLastMessageData() {
      for (int i = messages.size() - 1; i >= 0; i--) {
         if (((BaseMessage) messages.get(i)).getMsgType() != 0)
            return MessageDataAnalysis.convertMessage(((BaseMessage) messages.get(i)));
      }
      return null;
   }

   MessageRefreshThread refreshThread;

   /**
    * Overridden so that no redraw happens here: with a current room, it posts request 11019
    * carrying the room ID to the data model. Without a room, the call does nothing. Redraws go
    * through refreshList or setMessages.
    */
   @Override
   public final void notifyDataSetChanged() {
      if (activity.currentRoom != null) {
         Message msg = MessageFactory.create(11019, activity.currentRoom.getChatRoomID());
         OfflineService.dataModel.postMessage(msg);
      }
   }

   public OnClickListener selectClick = new SelectClickListener(this);

   /**
    * Builds or reuses a row, converts the message at the mapped index, then resets every optional
    * part before showing only what its type and sender need. Recycled rows keep their old state,
    * so each visibility and listener this method touches must be set on every bind.
    */
   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {

      long t1 = System.currentTimeMillis();

      MessageViewHolder holder = null;
      final int messageIdx;

      // compute the relative index
      messageIdx = messages.size() < 120 ? position : messages.size() + position + windowOffset;

      // First use of a row: the layout is inflated once, and its views and shared listeners are
      // cached in a holder stored as the row's tag.
      if (convertView == null) {

         LayoutInflater inflater = LayoutInflater.from(activity);

         holder = new MessageViewHolder(this);

         // Set on each new row, though it applies to the one shared menu dialog.
         menuPanel.dialog.setCanceledOnTouchOutside(true);

         convertView = inflater.inflate(R.layout.chatmsg_item_adapter, null);
         holder.transferCheck = (ImageView) convertView.findViewById(R.id.cb_TransferSeleted);
         holder.senderAvatar = (NetworkImageView) convertView.findViewById(R.id.img_sender);
         // tag_first holds the holder so shared click listeners can reach the row. tag_second, set
         // on every bind below, holds the current message ID.
         holder.senderAvatar.setTag(R.id.tag_first, holder);
         holder.senderAvatar.setOnClickListener(avatarClick);
         holder.senderName = (TextView) convertView.findViewById(R.id.tv_msg_sender_name);
         holder.msgPanel = (LinearLayout) convertView.findViewById(R.id.ll_msg_panel);
         holder.msgBackground = (LinearLayout) convertView.findViewById(R.id.ll_msg_background);
         holder.textPanel = (LinearLayout) convertView.findViewById(R.id.ll_msg_text_panel);
         holder.textPanel.setTag(R.id.tag_first, holder);
         holder.textPanel.setOnClickListener(textClick);
         holder.msgText = (TextView) convertView.findViewById(R.id.tv_msg);
         holder.msgText.setAutoLinkMask(Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
         holder.msgText.setTag(R.id.tag_first, holder);
         holder.msgText.setOnClickListener(textClick);
         holder.iconPanel = (LinearLayout) convertView.findViewById(R.id.ll_msg_icon_panel);
         holder.msgIcon = (NetworkImageView) convertView.findViewById(R.id.img_msg_icon);
         holder.iconPanel.setTag(R.id.tag_first, holder);
         holder.iconPanel.setOnClickListener(iconClick);
         holder.videoIcon = (ImageView) convertView.findViewById(R.id.img_video_icon);
         holder.voicePanel = (LinearLayout) convertView.findViewById(R.id.ll_VoiceSend);
         holder.voicePanel.setTag(R.id.tag_first, holder);
         holder.voicePanel.setOnClickListener(voiceClick);
         holder.voiceTime = (TextView) convertView.findViewById(R.id.tv_VoiceTime);
         holder.voicePlay = (ImageView) convertView.findViewById(R.id.img_VoicePlay);
         holder.contactPanel = (LinearLayout) convertView.findViewById(R.id.ll_msg_contact_panel);
         holder.contactPanel.setTag(R.id.tag_first, holder);
         holder.contactPanel.setOnClickListener(contactClick);
         holder.contactAvatar = (NetworkImageView) convertView.findViewById(R.id.img_face_contact);
         holder.contactName = (TextView) convertView.findViewById(R.id.tv_msg_contact_name);
         holder.positionPanel = (LinearLayout) convertView.findViewById(R.id.ll_msg_position_panel);
         holder.positionPanel.setTag(R.id.tag_first, holder);
         holder.positionPanel.setOnClickListener(positionClick);
         holder.positionText = (TextView) convertView.findViewById(R.id.tv_position);
         holder.filePanel = (LinearLayout) convertView.findViewById(R.id.ll_msg_file_panel);
         holder.filePanel.setTag(R.id.tag_first, holder);
         holder.filePanel.setOnClickListener(fileClick);
         holder.fileName = (TextView) convertView.findViewById(R.id.tv_File_Name);
         holder.fileTimeLimit = (TextView) convertView.findViewById(R.id.tv_TimeLimit);
         holder.fileSize = (TextView) convertView.findViewById(R.id.tv_FileSize);
        
         holder.searchIconMine = (ImageView) convertView.findViewById(R.id.img_search_Icon_mine);
         holder.infoMine = (LinearLayout) convertView.findViewById(R.id.ll_msg_info_mine);
         holder.readMine = (TextView) convertView.findViewById(R.id.tv_readed_mine);
         holder.timeMine = (TextView) convertView.findViewById(R.id.tv_msg_time_mine);
         holder.searchIconYours = (ImageView) convertView.findViewById(R.id.img_search_Icon_yours);
         holder.infoYours = (LinearLayout) convertView.findViewById(R.id.ll_msg_info_yours);
         holder.timeYours = (TextView) convertView.findViewById(R.id.tv_msg_time_yours);

         holder.sendProgressPanel = (LinearLayout) convertView.findViewById(R.id.ll_SendProcess);
         holder.cancelSendButton = (Button) convertView.findViewById(R.id.btn_cancel_process);
         // The cancel buttons and resend icon keep the holder as their plain tag, not under
         // tag_first.
         holder.cancelSendButton.setTag(holder);
         holder.cancelSendButton.setOnClickListener(cancelClick);
         holder.sendProgressBar = (ProgressBar) convertView.findViewById(R.id.pb_SendProcess);
         holder.receiveProgressPanel = (LinearLayout) convertView.findViewById(R.id.ll_ReceiveProcess);
         holder.cancelReceiveButton = (Button) convertView.findViewById(R.id.btn_cancel_process_receive);
         holder.cancelReceiveButton.setTag(holder);
         holder.cancelReceiveButton.setOnClickListener(cancelClick);
         holder.receiveProgressBar = (ProgressBar) convertView.findViewById(R.id.pb_ReceiveProcess);
         holder.paddingTop = (LinearLayout) convertView.findViewById(R.id.ll_padding_top);
         holder.systemText = (TextView) convertView.findViewById(R.id.tv_System);
         holder.dateText = (TextView) convertView.findViewById(R.id.tv_Date);
         holder.resendIcon = (ImageView) convertView.findViewById(R.id.img_resend_icon);
         holder.resendIcon.setTag(holder);
         holder.resendIcon.setOnClickListener(resendClick);
         holder.defaultHint = (TextView) convertView.findViewById(R.id.tv_DefaultHint);
         holder.orderInfoPanel = (LinearLayout) convertView.findViewById(R.id.ll_order_info);
         holder.detailInfoIcon = (ImageView) convertView.findViewById(R.id.img_detail_info);
         holder.detailInfoIcon.setTag(R.id.tag_first, holder);
         holder.detailInfoIcon.setOnClickListener(detailClick);
         holder.orderContent = (TextView) convertView.findViewById(R.id.tv_order_content);
         holder.transferSelectButton = (Button) convertView.findViewById(R.id.ll_TransferSelect);
         holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.ff_chatItemlayout);

         holder.notReadText = (TextView) convertView.findViewById(R.id.tv_NotRead);
         // The font size level setting is a string, turned into an index into the size table. Both
         // Integer.valueOf and parseInt are used for this in this method.
         holder.notReadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.secondarySizeValues[Integer.valueOf(activity.dataManager.settings.getFontSizeLevel())]);

         convertView.setTag(holder);
      }
      else {
         holder = (MessageViewHolder) convertView.getTag();
      }

      holder.position = position;

      final int size = messages.size();

      // Rows whose conversion returns null skip all binding, so the recycled view is returned with
      // its previous contents.
      currentMsg = MessageDataAnalysis.convertMessage((BaseMessage) messages.get(messageIdx));
      if (currentMsg != null) {

         long messageId = currentMsg.msgId; // messageID
         holder.textPanel.setTag(R.id.tag_second, messageId);
         holder.msgText.setTag(R.id.tag_second, messageId);

         holder.iconPanel.setTag(R.id.tag_second, messageId);
         holder.voicePanel.setTag(R.id.tag_second, messageId);
         holder.contactPanel.setTag(R.id.tag_second, messageId);
         holder.positionPanel.setTag(R.id.tag_second, messageId);
         holder.filePanel.setTag(R.id.tag_second, messageId);
         holder.orderInfoPanel.setTag(R.id.tag_second, messageId);

         // Position and absolute index are stored on the message object, so listeners reading
         // holder.message know both.
         currentMsg.position = position; // 現在的position
         currentMsg.index = messageIdx;
         holder.message = currentMsg;

         // If a file transfer is tracked for this message, the fresh object keeps the tracked
         // transferState and replaces the map entry, so the map and the holder refer to the same
         // object.
         if (OfflineService.dataModel.fileTransferManager.transferIndex.containsKey(holder.message.msgId)) {
            currentMsg.transferState = ((ChatMessage) OfflineService.dataModel.fileTransferManager.transferIndex.get(holder.message.msgId)).transferState;
            OfflineService.dataModel.fileTransferManager.transferIndex.put(holder.message.msgId, currentMsg);
            holder.message = currentMsg;
         }

         byte type = currentMsg.msgType;

         // Compares numeric IDs with the signed-in user's ID. Later checks repeat this comparison,
         // or use isSelf or a key comparison instead.
         boolean meFlag = (OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid() == currentMsg.moloId);

         if (meFlag) { // 判斷我
            holder.senderAvatar.setVisibility(View.GONE);
            holder.senderName.setVisibility(View.GONE);
            holder.infoYours.setVisibility(View.GONE);
            holder.infoMine.setVisibility(View.VISIBLE);
            holder.msgPanel.setGravity(Gravity.RIGHT);


         }
         else { // 聊天對方顯示
            holder.senderAvatar.setVisibility(View.VISIBLE);
            holder.infoYours.setVisibility(View.VISIBLE);
            holder.infoMine.setVisibility(View.GONE);
            holder.msgPanel.setGravity(Gravity.LEFT);

            // In room type 1, other people's names stay hidden. In every other room type, they are
            // shown.
            if (activity.currentRoom.roomType == 1) {
               holder.senderName.setVisibility(View.GONE);
            }
            else {
               holder.senderName.setVisibility(View.VISIBLE);

            }
         }

         // 檢查並顯示進度對話框
         if (OfflineService.dataModel.fileTransferManager.transferIndex.containsKey(holder.message.msgId)) {

            // A tracked transfer shows the send panel for your own messages and the receive panel
            // for others.
            if (meFlag) {
               holder.sendProgressPanel.setVisibility(View.VISIBLE);
               holder.receiveProgressPanel.setVisibility(View.GONE);
            }
            else {
               holder.receiveProgressPanel.setVisibility(View.VISIBLE);
               holder.sendProgressPanel.setVisibility(View.GONE);
            }
         }
         else {
            // If the transfer manager reports a duplicate task for this message, both panels are
            // left as they were before.
            if (!activity.dataManager.fileTransferManager.hasDuplicateTask(holder.message)) {
               holder.sendProgressBar.setProgress(0);
               holder.receiveProgressBar.setProgress(0);
               holder.sendProgressPanel.setVisibility(View.GONE);
               holder.receiveProgressPanel.setVisibility(View.GONE);
            }
         }

         holder.itemLayout.setVisibility(View.VISIBLE);

         // Resets every optional part to hidden, because a recycled row may last have shown
         // another type. The type switch below shows only what the current type needs.
         holder.msgBackground.setVisibility(View.GONE);
         holder.iconPanel.setVisibility(View.GONE);
         holder.videoIcon.setVisibility(View.GONE);
         holder.textPanel.setVisibility(View.GONE);
         holder.voicePanel.setVisibility(View.GONE);
         holder.contactPanel.setVisibility(View.GONE);
         holder.positionPanel.setVisibility(View.GONE);
         holder.filePanel.setVisibility(View.GONE);
         holder.defaultHint.setVisibility(View.GONE);
         holder.searchIconMine.setVisibility(View.GONE);
         holder.searchIconYours.setVisibility(View.GONE);
         holder.notReadText.setVisibility(View.GONE);
         holder.paddingTop.setVisibility(View.GONE);
         holder.systemText.setVisibility(View.GONE);
         holder.dateText.setVisibility(View.GONE);
         // The date text is set 4 sp smaller than the main size here, and set again to the
         // secondary size below when a header is actually shown.
         holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.sizeValues[Integer.parseInt(activity.dataManager.settings.getFontSizeLevel())] - 4);
         holder.resendIcon.setVisibility(View.GONE);
         holder.orderInfoPanel.setVisibility(View.GONE);
         holder.detailInfoIcon.setVisibility(View.GONE);
         holder.msgText.setCompoundDrawables(null, null, null, null); // 清除圖標

         // 設定背景
         if (meFlag)
            holder.msgBackground.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.frame_message_mine_style));
         else
            holder.msgBackground.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.frame_message_you_style));

         // First pass, layout only: it chooses which panels and background are visible per type. A
         // type with no case here shows none of them.
         switch (type) { // Type
            case 0: // 系統訊息
               holder.systemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.secondarySizeValues[Integer.valueOf(activity.dataManager.settings.getFontSizeLevel())]);
               holder.infoMine.setVisibility(View.GONE);
               holder.infoYours.setVisibility(View.GONE);
               holder.senderAvatar.setVisibility(View.GONE);
               holder.systemText.setVisibility(View.VISIBLE);
               break;
            case 1:
               holder.msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.sizeValues[Integer.parseInt(activity.dataManager.settings.getFontSizeLevel())]);
               holder.textPanel.setVisibility(View.VISIBLE);
               holder.msgText.setTextColor(activity.getResources().getColor(R.color.chatmsg_adapter_textmsg_tv));
               holder.msgBackground.setVisibility(View.VISIBLE);

               // Your own text may span the full screen width, while others' text is capped at
               // maxBubbleWidth to leave room for the avatar.
               if (meFlag)
                  holder.msgText.setMaxWidth(OfflineService.screenWidth);
               else
                  holder.msgText.setMaxWidth((int) maxBubbleWidth);
               break;
            case 2:
               holder.iconPanel.setVisibility(View.VISIBLE);
               break;
            case 4:
               holder.filePanel.setVisibility(View.VISIBLE);
               holder.msgBackground.setVisibility(View.VISIBLE);
               break;
            case 3:
               holder.voicePanel.setVisibility(View.VISIBLE);
               holder.msgBackground.setVisibility(View.VISIBLE);
               break;
            case 6:
               holder.iconPanel.setVisibility(View.VISIBLE);
               holder.videoIcon.setVisibility(View.VISIBLE);
               break;
            case 100:
            case 101:
               holder.iconPanel.setVisibility(View.VISIBLE);
               break;
            case 102:
               holder.contactPanel.setVisibility(View.VISIBLE);
               holder.msgBackground.setVisibility(View.VISIBLE);
               break;
            case 103:

               holder.positionPanel.setVisibility(View.VISIBLE);
               holder.positionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.sizeValues[Integer.parseInt(activity.dataManager.settings.getFontSizeLevel())]);
               holder.msgBackground.setVisibility(View.VISIBLE);
               break;

            case 106:
               holder.msgText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.sizeValues[Integer.parseInt(activity.dataManager.settings.getFontSizeLevel())]);
               holder.textPanel.setVisibility(View.VISIBLE);
               holder.msgText.setTextColor(Color.rgb(0x6c, 0x65, 0x63));
               holder.msgBackground.setVisibility(View.VISIBLE);
               break;
            case 80: // 訂單
               holder.orderInfoPanel.setVisibility(View.VISIBLE);
               if (!meFlag)
                  holder.detailInfoIcon.setVisibility(View.VISIBLE);
               holder.msgBackground.setVisibility(View.VISIBLE);
               break;
         }

         // Only the last row in the window shows the top padding view.
         if (position == getCount() - 1)
            holder.paddingTop.setVisibility(View.VISIBLE);

         // When the newest loaded message is on screen, the activity's new-message hint is hidden.
         if (messageIdx == size - 1)
            activity.newMsgText.setVisibility(View.GONE);

         // 翻譯訊息時間
         String time = timeFormat.format(Long.valueOf(MoloUtils.applyTimeZoneOffset(currentMsg.sendTime)));

         // The date string doubles as the key for the header check below: a header is shown where
         // it differs from the previous message's date string.
         String msgDate = dateFormat.format(Long.valueOf(MoloUtils.applyTimeZoneOffset(currentMsg.sendTime)));

         // 辨認消息來源
         if (currentMsg.msgType == 0) {

         }
         // 自己的對話
         else if (currentMsg.moloId == OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid()) {

            // Your own message shows its time only with status 2. Otherwise the time stays
            // INVISIBLE, keeping its space, rather than GONE.
            if (currentMsg.status == 2) {
               holder.timeMine.setVisibility(View.VISIBLE);
               holder.timeMine.setText(time);
            }
            else
               holder.timeMine.setVisibility(View.INVISIBLE);

            // Read marks need status 2 and a read count above 0. Call records (106) hide them.
            // Room types 2 and 4 add the count, for example "Read 3".
            if (currentMsg.readCount > 0 && currentMsg.status == 2) {
               if (currentMsg.msgType == 106)
                  holder.readMine.setVisibility(View.INVISIBLE);
               else {
                  holder.readMine.setVisibility(View.VISIBLE);
                  if (activity.currentRoom.roomType != 2 && activity.currentRoom.roomType != 4)
                     holder.readMine.setText(AppUtils.getStringById(R.string.read));
                  else
                     holder.readMine.setText(AppUtils.getStringById(R.string.read) + " " + currentMsg.readCount + "");
               }

            }
            else {
               holder.readMine.setVisibility(View.GONE);
            }
         }
         // 別人的對話
         else {

            // Falls back to the name stored in the message when the sender is not in the friend
            // list.
            ChatUser user = activity.dataManager.friendManager.getPlayerByKey(currentMsg.senderKey);
            if (user == null) {
               holder.senderName.setText(currentMsg.senderName);
            }
            else {
               holder.senderName.setText(user.getShowName());
            }

            // The avatar loads by sender key on every bind for others' messages, which also
            // replaces any old image left in a recycled row.
            activity.avatarLoader.displayImage(currentMsg.senderKey, holder.senderAvatar);

            holder.timeYours.setText(time);
         }

         // 插入日期
         if (currentMsg.status == 2) {
            // Only status-2 messages can get a header. The first message of the whole list always
            // gets one. Later messages get one when their date differs from the message just
            // before them, even if that one is outside the window.
            if (messageIdx != 0) {
               ChatMessage msg = MessageDataAnalysis
                     .convertMessage((BaseMessage) this.messages.get(messageIdx - 1));
               if (msg != null && !msgDate.equals(dateFormat.format(Long.valueOf(MoloUtils.applyTimeZoneOffset(msg.sendTime))))) {
                  holder.dateText.setVisibility(View.VISIBLE);
                  holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.secondarySizeValues[Integer.valueOf(activity.dataManager.settings.getFontSizeLevel())]);
                  holder.dateText.setText(msgDate);
               }
            }
            else {
               holder.dateText.setVisibility(View.VISIBLE);
               holder.dateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppConfig.secondarySizeValues[Integer.valueOf(activity.dataManager.settings.getFontSizeLevel())]);
               holder.dateText.setText(msgDate);
            }
         }

         // Clears any dim left from an earlier bind, before the selection rules decide whether to
         // dim again.
         convertView.clearAnimation();
         // In either selection mode (10003 or 10005), every row except system messages gets a
         // check box, and its select button carries the message ID.
         if (activity.chatState == 10003 || activity.chatState == 10005) {

            if (holder.message.msgType != 0) { // 系統訊息無法選取

               holder.transferCheck.setVisibility(View.VISIBLE);
               holder.transferSelectButton.setVisibility(View.VISIBLE);
               holder.transferSelectButton.setTag(Long.valueOf(messageId));
               holder.transferSelectButton.setOnClickListener(selectClick);
               if (activity.transferList.contains(Long.valueOf(messageId)))
                  MoloUtils.setRelativeAppCheckState(holder.transferCheck, true);
               else {
                  MoloUtils.setRelativeAppCheckState(holder.transferCheck, false);
                  // Once 10 messages are selected, unselected rows are dimmed, while selected rows
                  // stay normal.
                  if (activity.transferList.size() < 10)
                     ;
                  else
                     convertView.startAnimation(dimAnimation);
               }

            }
            else {
               holder.transferCheck.setVisibility(View.GONE);
               holder.transferSelectButton.setVisibility(View.GONE);
            }
         }
         else {
            holder.transferCheck.setVisibility(View.GONE);
            holder.transferSelectButton.setVisibility(View.GONE);
         }

         // Applies to your own messages that are still at status 0.
         if (currentMsg.isSelf && currentMsg.status == 0) {

            Log.e("\u8a0a\u606f" + messageIdx + "\u7684ID=", String.valueOf(holder.message.msgId));

            // The resend icon appears only 600000 ms, that is 10 minutes, after the send time.
            // Before that, it keeps its space as INVISIBLE.
            if (System.currentTimeMillis() - MoloUtils.applyTimeZoneOffset(currentMsg.sendTime) > 600000L)
               holder.resendIcon.setVisibility(View.VISIBLE);
            else
               holder.resendIcon.setVisibility(View.INVISIBLE);

            // In the selection modes, these rows get no select listener and are dimmed, so they
            // cannot be picked. Outside those modes, every long-click is removed instead.
            if (activity.chatState == 10003 || activity.chatState == 10005) {

               holder.transferSelectButton.setOnClickListener(null);
               convertView.startAnimation(dimAnimation);
            }
            else {
               holder.msgText.setOnLongClickListener(null);
               holder.textPanel.setOnLongClickListener(null);
               holder.filePanel.setOnLongClickListener(null);
               holder.positionPanel.setOnLongClickListener(null);
               holder.contactPanel.setOnLongClickListener(null);
               holder.voicePanel.setOnLongClickListener(null);
               holder.iconPanel.setOnLongClickListener(null);
               holder.orderInfoPanel.setOnLongClickListener(null);
            }

         }
         else {

            // 設定長按事件
            holder.msgText.setOnLongClickListener(textLongClick);
            // Long-clicks are set again on each bind because a recycled row may have had them
            // removed as an unsent row.
            holder.textPanel.setOnLongClickListener(textLongClick);

            holder.filePanel.setOnLongClickListener(mediaLongClick);
            holder.positionPanel.setOnLongClickListener(mediaLongClick);
            holder.contactPanel.setOnLongClickListener(mediaLongClick);
            holder.voicePanel.setOnLongClickListener(mediaLongClick);
            holder.iconPanel.setOnLongClickListener(mediaLongClick);
            holder.orderInfoPanel.setOnLongClickListener(orderLongClick);
         }

         // 處理各種訊息
         switch (currentMsg.msgType) {
            // Type 0 hides the whole bubble layout and shows only the system line, made from the
            // time and the parsed group notice in the stored content.
            case 0: // 系統訊息
               holder.itemLayout.setVisibility(View.GONE);
               activity.onSystemMessageShown();
               holder.senderName.setVisibility(View.GONE);
               BaseMessage systemMessage = (BaseMessage) messages.get(messageIdx);
               holder.systemText.setText(time + "\n" + AppHelper.parseGroupNotice(systemMessage.getContent()));
               break;
            case 1:
               // The "01\t" prefix goes before the content passed to the emoticon parser, along
               // with the current search text, which the parser is given as a keyword.
               Spannable parsedFace = EmoticonParser.parseEmoticonsWithKeyword(activity, "01\t" + currentMsg.content, activity.searchInput.getText()
                     .toString());
               holder.msgText.setGravity(Gravity.NO_GRAVITY);
               holder.msgText.setLayoutParams(wrapLinearParams);
               holder.msgText.setText(parsedFace);

               // The search marker shows only while search results exist and this row is the
               // search target, on the side matching the sender.
               if (activity.messageList != null && activity.messageList.size() > 0 && messageId == activity.searchTargetId) {
                  if (OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid() == currentMsg.moloId)
                     holder.searchIconMine.setVisibility(View.VISIBLE);
                  else
                     holder.searchIconYours.setVisibility(View.VISIBLE);

               }
               break;
            case 2:
               MsgPicInfo picInfo = (MsgPicInfo) currentMsg.extraInfo;


               // Upload progress shows only for your own picture with status 1 that has an entry
               // in the upload index under "u", the sender's numeric ID, "_" and the file name.
               // The entry's value is used as the progress.
               if (picInfo != null && OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid() == currentMsg.moloId && currentMsg.status == 1) {

                  AppState appState = activity.dataManager.appState;
                  if (activity.dataManager.uploadIndex.containsKey("u" + currentMsg.moloId + "_" + picInfo.fileName)) {
                     holder.sendProgressPanel.setVisibility(View.VISIBLE);

                     AppState appState2 = activity.dataManager.appState;

                     holder.sendProgressBar.setProgress((Integer) activity.dataManager.uploadIndex.get("u" + currentMsg.moloId + "_" + picInfo.fileName));

                  }
               }


               // Without a size, or when either side is 0, the picture gets a square a third of
               // the screen width wide.
               if (picInfo == null || picInfo.width == 0 || picInfo.height == 0) {
                  holder.msgIcon.height = (int) (OfflineService.screenWidth / 3f);
                  holder.msgIcon.width = (int) (OfflineService.screenWidth / 3f);
               }
               else {
                  // Wide or square pictures scale to half the screen width, and tall ones to a
                  // third of the screen height. For example, on a 1080 px-wide screen, 1600x1200
                  // gives ratio 0.3375 and a 540x405 tile.
                  float ratio;

                  if (picInfo.width >= picInfo.height)
                     ratio = OfflineService.screenWidth / 2f / (float) picInfo.width;
                  else
                     ratio = OfflineService.screenHeight / 3f / (float) picInfo.height;

                  int targetHeight = (int) (picInfo.height * ratio);
                  int targetWidth = (int) (picInfo.width * ratio);

                  holder.msgIcon.height = targetHeight;
                  holder.msgIcon.width = targetWidth;
               }

               // The chosen size goes into both the image's and the panel's layout params, so a
               // recycled row never keeps the previous picture's size.
               holder.msgIcon.getLayoutParams().height = holder.msgIcon.height;
               holder.msgIcon.getLayoutParams().width = holder.msgIcon.width;
               holder.iconPanel.getLayoutParams().height = holder.msgIcon.height;
               holder.iconPanel.getLayoutParams().width = holder.msgIcon.width;

               holder.iconPanel.setOnClickListener(iconClick);

               activity.messageImageLoader.loadMessageImage(currentMsg, holder.msgIcon);

               break;
            case 4:
               MsgFileInfo fileInfo = ((MsgFileInfo) currentMsg.extraInfo);
               holder.fileName.setText(fileInfo.realName);
               // Sizes under 1024 show in bytes. Larger ones show in whole kilobytes, rounded
               // down: 5000 gives "4KB".
               if (fileInfo.fileSize < 1024) {
                  holder.fileSize.setText(Long.parseLong(fileInfo.fileSize + "") + "Byte");
               }
               else
                  holder.fileSize.setText(Long.parseLong(fileInfo.fileSize + "") / 1024 + "KB");
               break;

            case 3:
               MsgVoiceInfo voiceInfo = (MsgVoiceInfo) currentMsg.extraInfo;

               if (voiceInfo != null) {
                  // A download is requested on every bind of a voice row, so the transfer manager
                  // receives repeated calls for the same message.
                  activity.dataManager.fileTransferManager.tryStartDownload(currentMsg.chatRoomId, currentMsg);
                  // Compared with the absolute index, not the position. The playing row's time
                  // view is kept in voiceTimeView and shows the elapsed time, while other rows
                  // show the full length.
                  if (messageIdx == playingIndex) {

                     voiceTimeView = holder.voiceTime;
                     holder.voiceTime.setText(formatDuration(playingElapsed));
                  }
                  else
                     holder.voiceTime.setText(formatDuration(voiceInfo.length));
               }
               break;
            case 6:
               MsgVideoInfo videoInfo = (MsgVideoInfo) currentMsg.extraInfo;
               // Same sizing rules as pictures, taken from the video's stored width and height.
               if (videoInfo == null || videoInfo.width == 0 || videoInfo.height == 0) {
                  holder.msgIcon.height = (int) (OfflineService.screenWidth / 3f);
                  holder.msgIcon.width = (int) (OfflineService.screenWidth / 3f);
               }
               else {
                  float ratio;

                  if (videoInfo.width >= videoInfo.height)
                     ratio = OfflineService.screenWidth / 2f / (float) videoInfo.width;
                  else
                     ratio = OfflineService.screenHeight / 3f / (float) videoInfo.height;

                  int targetHeight = (int) (videoInfo.height * ratio);
                  int targetWidth = (int) (videoInfo.width * ratio);

                  holder.msgIcon.height = targetHeight;
                  holder.msgIcon.width = targetWidth;
               }

               holder.msgIcon.getLayoutParams().height = holder.msgIcon.height;
               holder.msgIcon.getLayoutParams().width = holder.msgIcon.width;
               holder.iconPanel.getLayoutParams().height = holder.msgIcon.height;
               holder.iconPanel.getLayoutParams().width = holder.msgIcon.width;

               activity.messageImageLoader.loadMessageImage(currentMsg, holder.msgIcon);
               break;

            case 100:
            case 101:
               // Types 100 and 101 use the order long-click and a fixed square a third of the
               // screen width wide.
               holder.iconPanel.setOnLongClickListener(orderLongClick);
               holder.msgIcon.height = (int) (OfflineService.screenWidth / 3f);
               holder.msgIcon.width = (int) (OfflineService.screenWidth / 3f);
               holder.msgIcon.getLayoutParams().height = holder.msgIcon.height;
               holder.msgIcon.getLayoutParams().width = holder.msgIcon.width;
               holder.iconPanel.getLayoutParams().height = holder.msgIcon.height;
               holder.iconPanel.getLayoutParams().width = holder.msgIcon.width;
               activity.messageImageLoader.loadMessageImage(currentMsg, holder.msgIcon);
               // In the transfer state only (not 10005), these rows lose their select listener and
               // are dimmed.
               if (activity.chatState == 10003) {
                  holder.transferSelectButton.setOnClickListener(null);
                  convertView.startAnimation(dimAnimation);
               }
               break;

            case 102:
               MsgContactInfo contactInfo = (MsgContactInfo) currentMsg.extraInfo;
               if (contactInfo != null) {
                  ChatUser contact = activity.dataManager.friendManager.findPlayer(contactInfo.moloID);
                  // A contact with no key is filled in from the shared contact data, and then the
                  // avatar and name are taken from that contact object.
                  if (TextUtils.isEmpty(contact.getMoloKey())) {
                     contact.setMoloKey(contactInfo.moloKey);
                     contact.setName(contactInfo.name);
                     contact.setStatus(contactInfo.status);
                     contact.setHeadCT(contactInfo.head);
                     contact.setChatroomKey(contact.getChatroomKey());

                  }
                  activity.avatarLoader.displayImage(contact.getMoloKey(), holder.contactAvatar);
                  holder.contactName.setText(contact.getShowName());
               }
               holder.contactPanel.setTag(R.id.tag_second, messageId);
               break;

            case 103:
               MsgLocationInfo locationInfo = (MsgLocationInfo) currentMsg.extraInfo;
               holder.positionText.setText(AppUtils.getStringById(R.string.position_Msg) + ":"
                     + locationInfo.address);
               break;
            case 106:

               String CurrentMoloKey2 = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
               MsgTalkInfo info = (MsgTalkInfo) currentMsg.extraInfo;

               // Call types 0, 1 and 3 show no-answer when you sent the record, or missed-call
               // otherwise. Type 2 shows cancel or reject the same way. Type 4 shows the length.
               // Other types leave the text as it was.
               switch (info.type) {
                  case 0:
                  case 1:
                     if (currentMsg.senderKey.equals(CurrentMoloKey2)) {
                        holder.msgText.setText(AppUtils.getStringById(R.string.no_Answer2));
                     }
                     else
                        holder.msgText.setText(AppUtils.getStringById(R.string.miss_Call));
                     break;
                  case 2:
                     if (currentMsg.senderKey.equals(CurrentMoloKey2)) {
                        holder.msgText.setText(AppUtils.getStringById(R.string.cancel));
                     }
                     else
                        holder.msgText.setText(AppUtils.getStringById(R.string.reject));

                     break;
                  case 3:
                     if (currentMsg.senderKey.equals(CurrentMoloKey2)) {
                        holder.msgText.setText(AppUtils.getStringById(R.string.no_Answer2));
                     }
                     else
                        holder.msgText.setText(AppUtils.getStringById(R.string.miss_Call));
                     break;
                  case 4:
                     String duration;
                     // Milliseconds are turned into minutes and padded seconds. For example,
                     // 125000 gives len 125, minLen 2, secLen 5, and so "2:05".
                     int len = (int) (info.time / 1000);

                     int minLen = len / 60;
                     int secLen = len - (minLen * 60);
                     String secRes = String.valueOf(secLen);
                     if (secRes.length() == 1)
                        secRes = "0" + secRes;

                     duration = minLen + ":" + secRes;

                     holder.msgText.setText(duration);
                     break;
                  default:
                     break;
               }
               Drawable d;
               // Type 4 uses the call icons, and every other type uses the phone icons, each in a
               // version for your side and one for the other side.
               if (info.type != 4) {
                  if (OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid() == currentMsg.moloId)
                     d = activity.getResources().getDrawable(R.drawable.phone);
                  else
                     d = activity.getResources().getDrawable(R.drawable.phone_y);
               }
               else {
                  if (OfflineService.instance.getDataModel().selfManager.getUserInfo().getMoloid() == currentMsg.moloId)
                     d = activity.getResources().getDrawable(R.drawable.phone_call);
                  else
                     d = activity.getResources().getDrawable(R.drawable.phone_call_y);
               }

               // Bounds at half the drawable's minimum size shrink the icon that is set above the
               // text.
               d.setBounds(0, 0, d.getMinimumWidth() / 2, d.getMinimumHeight() / 2);
               holder.msgText.setCompoundDrawables(null, d, null, null);
               holder.msgText.setLayoutParams(callIconParams);
               holder.msgText.setGravity(Gravity.CENTER);

               // In the transfer state, call records cannot be selected: the listener is removed
               // and the row is dimmed.
               if (activity.chatState == 10003) {
                  holder.transferSelectButton.setOnClickListener(null);
                  convertView.startAnimation(dimAnimation);
               }
               break;

            case 80: // 訂單
               MsgMoCardOrderInfo orderInfo = (MsgMoCardOrderInfo) currentMsg.extraInfo;
               // The order info is stored as the detail icon's plain tag, while its tag_first
               // still holds the row holder.
               holder.detailInfoIcon.setTag(orderInfo);
               holder.orderContent.setText(orderInfo.m_Content);
               break;

            default:
               // Unknown types show only the default hint. In the transfer state they also cannot
               // be selected and are dimmed.
               holder.defaultHint.setVisibility(View.VISIBLE);

               if (activity.chatState == 10003) {
                  holder.transferSelectButton.setOnClickListener(null);
                  convertView.startAnimation(dimAnimation);
               }
               break;
         }

         // The not-read marker goes on the row at highlightIndex, and is cleared on every other
         // bind so recycled rows lose it.
         if (messageIdx == highlightIndex && highlightIndex > 0)
            holder.notReadText.setVisibility(View.VISIBLE);
         else
            holder.notReadText.setVisibility(View.GONE);

         convertView.setVisibility(View.VISIBLE);

         // Binding time in milliseconds is logged with the message ID for every row.
         long t2 = System.currentTimeMillis();
         long idled = t2 - t1;
         Log.i("USETIMETEST", messageId + "=" + idled);

      }


      return convertView;
   }

}
