/*
 * Shows one chat room: onCreate inflates and wires the views once, and onResume reads the intent's
 * room, search and password extras, marks the room's push messages, and either enters the room or
 * waits for it. Requests go out as coded messages posted to OfflineService.dataModel, and results
 * come back through the ChatUiListener and ChatEventListener callbacks (onRoomLoaded,
 * onMessagesLoaded, onSearchResult, onOlderMessagesLoaded and others), which set currentRoom and
 * feed the adapter. The bottom bar is driven by setChatState, a switch over seven int states, and
 * backAction holds what the back key runs instead of finishing. The room list and room event
 * listeners are added in onResume and removed in onPause, and most view code guards on currentRoom
 * because it stays null until a room has loaded.
 */
package molo.chathistory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.dispatch.chat.listener.ChatUiListener;
import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.ChatManager;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.os.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import molo.Data.Extra.AppHelper;
import molo.Data.Extra.EmoticonParser;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.DataStructure.chat.MsgLocationInfo;
import molo.DataStructure.chat.MsgTalkInfo;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.resources.AppUtils;
import molo.cropimage.CropImageActivity;
import molo.gallery.MultimediaDetailActivity;
import molo.gui.image.AvatarLoader;
import molo.gui.image.ButtonImageLoader;
import molo.gui.image.MessageImageLoader;
import molo.main.MainActivity;
import molo.ui.MoloUtils;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.passlock.InputPassActivtiy;
import molo.pushdialog.PushDialogActivity;
import molo.pushdialog.PushDialogSleepActivity;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;
import molo.setting.BackgroundSetting;

/**
 * Serves as both chat listener interfaces; the helper listener classes built in the constructor
 * each receive this instance, so they can reach its non-private fields directly.
 */
public class ChatHistoryActivity extends moloProcActivity implements ChatUiListener, ChatEventListener
{

	final int defaultCode;
	ProgressBar loadingBar;  //进度圈圈
	public FrameLayout chatPanel;   //聊天分割界面
	public LinearLayout msgBar;//收发消息按钮区
	public FrameLayout noInternetBar;//无网络警报!!
	/**
	 * Its adapter is attached only in restoreListPosition, after a room has loaded; until then the
	 * list has no data.
	 */
	public SListView messageListView;//信息列表
	public FrameLayout chatBackLayout;//聊天背景
	/**
	 * onOlderMessagesLoaded fills this banner with a preview of a message below the visible rows;
	 * while it is on screen, that method keeps the list in place instead of jumping to the bottom.
	 */
	public TextView newMsgText;
	public FrameLayout emotionLayout;
	public HorizontalScrollView memberHeadScroll;//群组人员的横向滚道
	public FrameLayout memberHeadBar;
	public GridView memberGrid;//群开启横向滚道显示的头像
	public ChoiceTypePanel ChoicePanel;
	public FrameLayout textPanel;
	public FrameLayout voiceRecordLayout;
	public FrameLayout voiceMsgLayout;
	public FrameLayout chatSettingLayout;
	public FrameLayout mediaStorageLayout;
	public Button otherButton;//下排最右的主选单
	public ImageView chatDownIcon;//下排功能列的图像
	public FrameLayout searchLayout;
	public Button searchButton;
	public LinearLayout chat_down_search;
	public LinearLayout transferPanel;
	public LinearLayout addFriendPanel;
	public AutoCompleteTextView searchInput;
	ImageView searchIcon;
	public ImageButton preSearchButton;
	public ImageButton nextSearchButton;
	public Button cancelSearchButton;
	public TextView searchPositionText;
	/**
	 * Reset to 0 each time a non-empty search key returns a result.
	 */
	public int searchPosition;
	/**
	 * Copied from searchMsgId when a search finds matches, then posted with code 11012 along with
	 * the room id.
	 */
	public long searchTargetId;
	public LinearLayout voicePanelLayout;
	public ViewFlipper submenuFlipper;
	public ViewFlipper changeTypeFlipper;
	public Button changeTypeButton;
	public Button emotionButton;
	public MyEditText inputEdit;//讯息输入栏
	public LinearLayout sendButtonLayout;
	public TextView titleText;//聊天室名称
	public TextView memberCountText;
	public ImageView remindIcon;
	ChatHistoryAdapter chatAdapter;
	/**
	 * The back key calls getIndex on this when it is not null and finishes with result 2 when it
	 * is null. setChatState installs transferBackAction or searchBackAction, and collapsing the
	 * submenu flipper sets it back to null.
	 */
	public molo.gui.utils.IndexProvider backAction;
	/**
	 * Prefilled as the new file name in the save-as dialog opened for request 8.
	 */
	String defaultFileName;
	ChatMessage savingMessage;
	public MessageImageLoader messageImageLoader;
	public AvatarLoader avatarLoader;
	public Button noInternetCloseButton;
	ButtonImageLoader buttonImageLoader;
	/**
	 * Set to this in onCreate and null before it, so any code reading it must run after onCreate.
	 */
	ChatHistoryActivity activity;

	public TableLayout titleLayout;//标题列
	PopupWindow popupWindow;//弹跳视窗
	Dialog dialog;
	public EmotionPanel emotionPanel;//表情栏
	@SuppressWarnings("deprecation")
	public LazyList messageList;
	InputMethodManager inputMethodManager;
	/**
	 * The room on screen. Null until onRoomLoaded sets it, and set back to null by onNewIntent
	 * when the new intent names another room, so that onResume enters that room. updateTitle,
	 * onNotifySettingChanged and the block handlers use it without a null check and need a room
	 * loaded.
	 */
	ChatRoomItem currentRoom;
	ChatUser currentUser;
	public ChatModule chatModule;
	VoicePanel voicePanel;
	public ChatSubmenuPanel chatSubmenuPanel;
	public Button addFriendModeButton;
	public Button lockFriendButton;

	public Button cancelTransferButton;
	public Button transferButton;
	/**
	 * Messages picked for forwarding; the TRANSFERMSG state enables the transfer button only when
	 * this list is not empty.
	 */
	public List transferList;//转移清单
	public TextView voiceMsgText;
	public TextView voiceTimeText;
	public TextView voiceRecordTimeText;

	/**
	 * Holds the last state passed to setChatState, but only while a room was loaded at the time of
	 * the call.
	 */
	int chatState; //聊天主界面00各种状态,代号由下注释;
	/**
	 * The state codes only need to be distinct: they are compared with == and two of them are
	 * stored as the transfer button's tag.
	 */
	private final static int CH_CHATSTATE_CHATTING = 10000;
	private final static int CH_CHATSTATE_VOICE = 10001;
	private final static int CH_CHATSTATE_DISABLE = 10002;
	private final static int CH_CHATSTATE_TRANSFERMSG = 10003;
	private final static int CH_CHATSTATE_SEARCH = 10004;
	private final static int CH_CHATSTATE_DELETEMSG = 10005;
	private final static int CH_CHATSTATE_CANCELBOX = 10006;

	/**
	 * Written only by the CHATTING and DISABLE cases, so it records whichever of those two the bar
	 * entered last.
	 */
	int lastChatState;

	private ImageView voiceCallIcon;//接听电话的图像
	private TextView voiceCallText;//接听电话的文字
	private LinearLayout voiceCallLayout;//接听电话Layout
	private TextView blockHintText;//被封锁的文字

	/**
	 * From the intent extra "type", -1 when that extra is absent.
	 */
	private int chatType;//聊天类型

	/**
	 * Baseline message count: taken from the first loaded list while it is 0, and moved to the new
	 * position when older messages arrive with the banner shown, so the difference can shift the
	 * adapter's windowOffset.
	 */
	int lastMessageCount;

	DataManager dataManager;

	/**
	 * Taken from the extra "roomid" on each onResume that carries extras.
	 */
	public String roomId;  //聊天室ID
	/**
	 * Set by loadOlderMessages and cleared at the end of onOlderMessagesLoaded, so a second load
	 * cannot start while one is handled.
	 */
	public boolean loadingMore;//读取讯息中
	/**
	 * The value "1" switches the input's IME action to none; any other value leaves it
	 * unspecified.
	 */
	String imeSetting;
	/**
	 * Set when request 98 returns, which stops onResume from opening the password screen again.
	 */
	boolean passPassed;
	boolean firstLaunch;
	/**
	 * From the extra "initialType"; 9998 enables the password check in onResume, and 9998 or 9999
	 * makes the back key open MainActivity first.
	 */
	int initialType;


	/**
	 * True while the bar is in the CANCELBOX state; onPause and resetCancelMode clear it.
	 */
	boolean cancelMode;
	/**
	 * Set whenever a room request (code 11008) is posted; restoreListPosition acts only while it
	 * is true and clears it, so the list is placed once per load.
	 */
	public boolean waitingForRoom;
	/**
	 * Created while the activity is constructed, so delayed runnables posted here run on that
	 * thread's looper.
	 */
	Handler mainHandler;

	/**
	 * Only sets field defaults and builds the helper listeners and back actions, each holding this
	 * activity; the view fields are still null, so none of the helpers may touch views before
	 * onCreate.
	 */
	public ChatHistoryActivity()
	{
		defaultCode = 0x01;
		imeSetting = "";
		passPassed = false;
		firstLaunch = true;
		initialType = 0;
		roomId = null;
		loadingMore = false;
		cancelMode = false;
		waitingForRoom = false;
		searchPosition = 0;
		searchTargetId = 0L;
		mainHandler = new Handler();
		memberList = new ArrayList<>();
		firstRefresh = true;
		searchMsgId = -1L;
		networkHandler = new Handler();
		scrolledToBottom = false;
		lastSeenCount = 0;
		lastItemCount = 0;
		isDown = false;
		retryCount = 0;
		scrollHandler = new ScrollHandler(this);
		scrollCallback = new MessageListScrollCallback(this);
		listTouchListener = new MessageListTouchListener(this);
		preSearchClickListener = new PreSearchClickListener(this);
		nextSearchClickListener = new NextSearchClickListener(this);
		messageHandler = new ChatMessageHandler(this);
		recordBackAction = new RecordBackAction(this);
		voiceBackAction = new VoiceBackAction(this);
		emotionBackAction = new EmotionBackAction(this);
		menuBackAction = new MenuBackAction(this);
		transferBackAction = new TransferBackAction(this);
		searchBackAction = new SearchBackAction(this);
	}

	/**
	 * Members of a group room as returned by the group manager; loadActiveMembers replaces the
	 * field with a fresh list each time.
	 */
	List memberList;
	MemberAdapter memberAdapter;
	/**
	 * Lets the jump to the first unread message in restoreListPosition happen only once per
	 * activity instance.
	 */
	private boolean firstRefresh;
	/**
	 * -1 means no search target. Otherwise it is the extra "searchMsgID", which makes onRoomLoaded
	 * start a search (code 11013) and restoreListPosition post code 11012 instead of scrolling to
	 * the bottom.
	 */
	private long searchMsgId;


	/**
	 * Releases the voice panel and clears the button images after the superclass teardown; both
	 * objects are created in onCreate, so this relies on onCreate having completed.
	 */
	@Override
	protected void onDestroy()
	{
		Log.i("ChatHistoryActivity", "onDestroy............");
		super.onDestroy();
		voicePanel.release();
		buttonImageLoader.clear();
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// onResume reads the new intent's room and search extras; another room is entered there.
		setIntent(intent);
		if (intent.getExtras() != null)
		{
			// Dropping currentRoom only for a different room id keeps a loaded room when the same
			// room is opened again, and onResume then skips enterRoom.
			if (currentRoom != null && !currentRoom.getChatRoomID().equals(intent.getStringExtra("roomid")))
			{
				currentRoom = null;
			}
			// showNext flips the submenu to its other child before hiding it; clearing backAction
			// means the next back press finishes the activity unless something sets it again.
			if (submenuFlipper.getVisibility() == View.VISIBLE)
			{
				submenuFlipper.showNext();
				submenuFlipper.setVisibility(View.GONE);
				backAction = null;
			}
		}
	}

	/**
	 * The old drawable's callback is cleared before replacement, so the outgoing background no
	 * longer refers to chatPanel.
	 */
	private void setBackground(Drawable drawable)
	{
		if (chatPanel.getBackground() != null)
		{
			chatPanel.getBackground().setCallback(null);
		}
		chatPanel.setBackgroundDrawable(drawable);
	}

	/**
	 * Static helper for the listener classes; it clears cancelMode and always returns false.
	 */
	static boolean resetCancelMode(ChatHistoryActivity activity)
	{
		activity.cancelMode = false;
		return false;
	}

	/**
	 * Runs a DelayedScrollTask on scrollHandler 50 ms later rather than at once.
	 */
	static void postDelayedScroll(ChatHistoryActivity activity)
	{
		activity.scrollHandler.postDelayed(new DelayedScrollTask(activity), 50L);
	}

	/**
	 * Stops the voice panel if it is showing, halts adapter refreshes and returns the bar to
	 * CHATTING before the superclass pause, then removes the two listeners added in onResume; the
	 * add and remove calls must stay paired.
	 */
	@Override
	protected void onPause()
	{
		Log.i("ChatHistoryActivity", "onPause............");
		if (voicePanelLayout.getVisibility() == View.VISIBLE)
		{
			voicePanelLayout.setVisibility(View.GONE);
			voicePanel.stop();
		}
		chatAdapter.stopRefresh();
		cancelMode = false;
		// setChatState ignores the call while currentRoom is null, so this reset only takes effect
		// once a room has loaded.
		setChatState(CH_CHATSTATE_CHATTING);

		super.onPause();
		chatModule.getChatRoomList().removeListener(this);
		chatModule.getRoomEventHandler().removeListener(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Hidden first; updateNetworkBar at the end of this method schedules it to show again if
		// the connection is down.
		noInternetBar.setVisibility(View.GONE);
		chatModule.getChatRoomList().addListener(this);
		chatModule.getRoomEventHandler().addListener(this);
		OfflineService.dataModel.stickerModel.fetchRemoteStickerList();
		memberHeadScroll.setVisibility(View.GONE);
		memberHeadBar.setVisibility(View.GONE);
		Log.i("ChatHistoryActivity", "onResume............");
		updateSendState();

		boolean skipPassword = false;
		Bundle kickfromBundle = getIntent().getExtras();
		chatType = getIntent().getIntExtra("type", -1);
		searchMsgId = getIntent().getLongExtra("searchMsgID", -1L);
		// The search key is copied only when a search message id came with the intent, so that
		// onRoomLoaded can search for the same text.
		if (searchMsgId != -1)
		{
			searchInput.setText(getIntent().getStringExtra("searchKey"));
		}
		String startFrom = null;

		// Extras carry the room id, launch type, password skip flag and the name of the launching
		// activity.
		if (kickfromBundle != null)
		{
			initialType = kickfromBundle.getInt("initialType");
			skipPassword = kickfromBundle.getBoolean("skipPassword");
			roomId = kickfromBundle.getString("roomid");
			kickfromBundle.remove("skipPassword");
			ChatModule.sendOfflineMessage(roomId);
			startFrom = kickfromBundle.getString("startFrom");
			kickfromBundle.remove("startFrom");
		}

		ChatManager chatManager = OfflineService.dataModel.chatManager;

		// Each stored push message of this room gets status 2 and is written back to the database;
		// other rooms' messages keep their status, yet the static pushMessages collection is
		// cleared for all rooms.
		List<BaseMessage> messages = chatManager.database.getPushMessage();
		for (BaseMessage message : messages)
		{
			if (message.getChatRoomID().equals(roomId))
			{
				message.setStatus((byte) 2);
				OfflineService.database.updateMessage(message);
			}
		}
		ChatManager.pushMessages.clear();

		// When the launch came from either push dialog activity, the room is requested directly
		// behind the loading bar; otherwise enterRoom issues the same request but first sets up
		// the group member header.
		if (currentRoom == null)
		{
			if (!TextUtils.isEmpty(startFrom) && (startFrom.equals(PushDialogActivity.class.getName()) || startFrom.equals(PushDialogSleepActivity.class.getName())))
			{
				loadingBar.setVisibility(View.VISIBLE);
				messageListView.setVisibility(View.INVISIBLE);
				waitingForRoom = true;
				Message msg = MessageFactory.create(11008, roomId);
				OfflineService.dataModel.postMessage(msg);
			} else
			{
				enterRoom(roomId);
			}
		}

		// The notification id is the roomer's molo id narrowed to int, the same id onRoomLoaded
		// cancels.
		if (currentRoom != null)
		{
			AppHelper.cancelNotification((Context) activity, (int) currentRoom.roomData.getRoomerMoloID());
		}

		// Search bar visibility follows chatState as the last setChatState call left it.
		if (chatState == CH_CHATSTATE_SEARCH)
		{
			chat_down_search.setVisibility(View.VISIBLE);
		} else
		{
			chat_down_search.setVisibility(View.GONE);
		}

		imeSetting = dataManager.settings.getImeSetting();
		if (imeSetting.equals("1"))
		{
			inputEdit.setImeOptions(EditorInfo.IME_ACTION_NONE);
		} else
		{
			inputEdit.setImeOptions(EditorInfo.IME_ACTION_UNSPECIFIED);
		}

		firstLaunch = false;

		// The password screen opens only when no skip flag was passed, initialType is 9998, it has
		// not been passed yet and DataManager.lastError is not empty; its result arrives as
		// request 98.
		if (!skipPassword)
		{
			if (initialType == 9998)//密码锁列
			{
				if (passPassed == false && (!DataManager.lastError.equals("")))
				{
					Intent intInputPass = new Intent(activity, InputPassActivtiy.class);
					intInputPass.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intInputPass.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivityForResult(intInputPass, 98);
				}

				// backAction runs whether or not the password screen was started.
				if (backAction != null)
				{
					backAction.getIndex();
				}
			}

		}
		// Safe to call before a pending load finishes, because refreshRoom does nothing while
		// currentRoom is null.
		refreshRoom();

		// true asks updateNetworkBar for a delay of at least 30 seconds before the offline bar can
		// reappear.
		updateNetworkBar(true);
	}

	/**
	 * Redraws the progress bar of one transferring message row. The row comes from msg.position,
	 * or from the entry in the file transfer manager's transferIndex when one exists, which is
	 * also written back into msg. Example: position 25 with first visible position 20 gives child
	 * 5; a row that is scrolled off returns null from getChildAt and is skipped.
	 */
	private void updateMessageProgress(String roomId, ChatMessage msg)
	{
		int msgCylinder = msg.position;
		if (OfflineService.dataModel.fileTransferManager.transferIndex.containsKey(msg.msgId)){
			msgCylinder = ((ChatMessage) OfflineService.dataModel.fileTransferManager.transferIndex.get(msg.msgId)).position;
			msg.position = msgCylinder;
		}
		if (currentRoom != null && currentRoom.getChatRoomID().equals(roomId))
		{
			View msgView = messageListView.getChildAt(msgCylinder - messageListView.getFirstVisiblePosition());
			if (msgView != null)
			{
				MessageViewHolder mHolder = (MessageViewHolder) msgView.getTag();
				// Own messages use the send panel and others the receive panel; the opposite panel
				// is hidden so only one shows.
				if (msg.isSelf)
				{
					mHolder.sendProgressBar.setProgress(msg.progress);
					mHolder.sendProgressPanel.setVisibility(View.VISIBLE);
					mHolder.receiveProgressPanel.setVisibility(View.GONE);
				} else
				{
					mHolder.receiveProgressBar.setProgress(msg.progress);
					mHolder.receiveProgressPanel.setVisibility(View.VISIBLE);
					mHolder.sendProgressPanel.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Keeps only members with state 1 for the header grid and the count label. The grid is one row
	 * with one column per active member, each as wide as the scroll bar is high: a 48 px bar and 5
	 * active members give a 240 px wide grid with 5 columns.
	 */
	private void loadActiveMembers(String roomID)
	{
		memberList.clear();
		List activeMembers = new ArrayList<GroupMemberWrapper>();
		memberList = OfflineService.dataModel.groupManager.getGroupMembers(roomID);

		for (int i = 0; i < memberList.size(); i++)
		{
			GroupMemberWrapper member = (GroupMemberWrapper) memberList.get(i);
			if (member.getState() == 1)
			{
				activeMembers.add(memberList.get(i));
			}
		}
		memberCountText.setVisibility(View.VISIBLE);
		// The label counts active members only, e.g. "(3)".
		memberCountText.setText("(" + activeMembers.size() + ")");

		memberAdapter.members = activeMembers;
		memberGrid.getLayoutParams().width = memberHeadScroll.getLayoutParams().height * activeMembers.size();
		memberGrid.setNumColumns(activeMembers.size());
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新发送按钮的状态图像
	 */
	final void updateSendState()
	{
		// Group room types 2 and 4 keep the send button visible and only toggle whether it is
		// enabled; other rooms swap it for the voice call button while the input is empty or
		// whitespace only. Example: input "  " trims to empty, so a one-to-one room shows the call
		// button. Nothing changes while no room is loaded.
		if (currentRoom != null)
		{
			if (currentRoom.roomType == 2 || currentRoom.roomType == 4)
			{

				if (inputEdit.length() == 0 || "".equals(inputEdit.getText().toString().trim()))
				{
					sendButtonLayout.setEnabled(false);
				} else
				{
					sendButtonLayout.setEnabled(true);
				}
			} else
			{
				if (inputEdit.length() == 0 || "".equals(inputEdit.getText().toString().trim()))
				{
					voiceCallLayout.setVisibility(View.VISIBLE);
					sendButtonLayout.setVisibility(View.GONE);
					sendButtonLayout.setEnabled(false);

				} else
				{
					voiceCallLayout.setVisibility(View.GONE);
					sendButtonLayout.setVisibility(View.VISIBLE);
					sendButtonLayout.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Reapplies everything that depends on the current room: background, title, reminder icon,
	 * emoticon list, submenu kind and whether the input bar is enabled, ending with a setChatState
	 * call; does nothing while no room is loaded.
	 */
	private void refreshRoom()
	{
		{
			if (currentRoom != null)//聊天室仍存在
			{
				currentRoom.applyBackground();
				updateTitle();
				// The reminder icon marks rooms whose message notifications are switched off.
				if (currentRoom.getNeedNotifyMsg() == true)
				{
					remindIcon.setVisibility(View.GONE);
				} else
				{
					remindIcon.setVisibility(View.VISIBLE);
				}

				emotionPanel.refreshList();
				// The background setting is stored as JSON on the room; a path ending in "0"
				// selects the chat model's background, any other path is decoded from file at full
				// size (inSampleSize 1).
				BackgroundSetting chatSetting = AppHelper.gson.fromJson(currentRoom.getBackground(), BackgroundSetting.class);
				if (chatSetting.backgroundPath.endsWith("0"))
				{
					setBackground(dataManager.chatModel.getChatBackground());
				} else
				{
					BitmapFactory.Options opt = MoloUtils.decodeOptions();
					opt.inSampleSize = 1;
					Bitmap bm = BitmapFactory.decodeFile(chatSetting.backgroundPath, opt);
					setBackground(new BitmapDrawable(bm));
				}
				// A blocked room gets submenu 2 with input, type switch, emoticons and send
				// disabled; the CHATTING state then shows the block hint in place of the text
				// panel.
				if (dataManager.friendManager.isPendingPlayer(currentRoom.roomData))   //被封设定
				{
					chatSubmenuPanel.showMenu(2, currentRoom);

					inputEdit.setEnabled(false);
					changeTypeButton.setEnabled(false);
					sendButtonLayout.setEnabled(false);
					emotionButton.setEnabled(false);
					sendButtonLayout.setVisibility(View.GONE);
					setChatState(CH_CHATSTATE_CHATTING);
				} else
				{
					// Submenu kind by room: type 2 uses 3, type 4 uses 5, roomData type 3 uses 4,
					// type 5 uses 6, anything else 1. Type 3 is read from roomData while the
					// others use the roomType field.
					if (currentRoom.roomType == 2)
					{
						chatSubmenuPanel.showMenu(3, currentRoom);
						inputEdit.setEnabled(true);
						changeTypeButton.setEnabled(true);
						updateSendState();
						emotionButton.setEnabled(true);
						sendButtonLayout.setVisibility(View.VISIBLE);
						inputEdit.setHint(AppUtils.getStringById(R.string.textfield_hint_Send));
						inputEdit.setHintTextColor(getResources().getColor(R.color.down_bar_text));
						setChatState(CH_CHATSTATE_CHATTING);
					} else if (currentRoom.roomType == 4)
					{
						chatSubmenuPanel.showMenu(5, currentRoom);
						inputEdit.setEnabled(true);
						changeTypeButton.setEnabled(true);
						updateSendState();
						emotionButton.setEnabled(true);
						sendButtonLayout.setVisibility(View.VISIBLE);
						inputEdit.setHint(AppUtils.getStringById(R.string.textfield_hint_Send));
						inputEdit.setHintTextColor(getResources().getColor(R.color.down_bar_text));
						setChatState(CH_CHATSTATE_CHATTING);
					} else if (currentRoom.roomData.getRoomType() == 3)
					{
						chatSubmenuPanel.showMenu(4, currentRoom);

					} else if (currentRoom.roomType == 5)
					{
						chatSubmenuPanel.showMenu(6, currentRoom);
					} else
					{
						chatSubmenuPanel.showMenu(1, currentRoom);
					}
					// Runs for every room that is not blocked, after the type branch; roomData
					// type 127 ends in the DISABLE state with the add-friend panel, all others in
					// CHATTING.
					inputEdit.setEnabled(true);
					changeTypeButton.setEnabled(true);
					updateSendState();
					emotionButton.setEnabled(true);
					inputEdit.setHint(AppUtils.getStringById(R.string.textfield_hint_Send));
					inputEdit.setHintTextColor(getResources().getColor(R.color.down_bar_text));
					if (currentRoom.roomData.getRoomType() == 127)
					{
						setChatState(CH_CHATSTATE_DISABLE);
					} else
					{
						setChatState(CH_CHATSTATE_CHATTING);
					}
				}
			}
		}
	}

	/**
	 * 接受错误代号
	 */
	@Override
	public final void onError(int error)//接受错误代号
	{
		// The loading indicator is stopped before the error code goes to the inherited procError.
		stopLoading();
		procError(error);
	}

	/**
	 * 解封时呼叫本method
	 */
	@Override
	public final void onUsersUnblocked(List molovec)
	{
		// The do/while(true) loop ends at the first user whose chatroom key matches this room's,
		// or when the iterator runs out.
		Iterator iterator = molovec.iterator();
		boolean same = false;
		do
		{
			if (!iterator.hasNext())
			{
				break;
			}
			ChatUser user1 = (ChatUser) iterator.next();
			if (user1.getChatroomKey().equals(currentRoom.roomData.getChatroomKey()))
			{
				same = true;
				break;
			}
		}
		while (true);
		// On a match the input bar is enabled again; a type 127 room also collapses an open
		// submenu and goes to DISABLE, other rooms get submenu 1 and CHATTING.
		if (same)
		{
			inputEdit.setEnabled(true);
			changeTypeButton.setEnabled(true);
			sendButtonLayout.setEnabled(true);
			updateSendState();
			emotionButton.setEnabled(true);
			inputEdit.setHint(AppUtils.getStringById(R.string.textfield_hint_Send));
			inputEdit.setHintTextColor(getResources().getColor(R.color.down_bar_text));
			if (currentRoom.roomData.getRoomType() == 127)
			{
				if (submenuFlipper.getVisibility() == View.VISIBLE)
				{
					submenuFlipper.showNext();
					submenuFlipper.setVisibility(View.GONE);
					backAction = null;
				}
				setChatState(CH_CHATSTATE_DISABLE);
			} else
			{
				chatSubmenuPanel.showMenu(1, currentRoom);
				setChatState(CH_CHATSTATE_CHATTING);
			}


		}
		// The success toast shows whether or not the current room was among the unblocked users.
		showMessageToast(getString(R.string.unblock_Success));
	}


	/**
	 * 更新附件传输进度
	 */
	public final void onFileMessageUpdate(String roomId, ChatMessage msg)
	{
		// The room check uses msg.chatRoomId, while updateMessageProgress checks the roomId
		// argument.
		if (currentRoom != null && currentRoom.getChatRoomID().equals(msg.chatRoomId))
		{
			// Only messages whose index lies in the adapter's page range, start and end inclusive,
			// are redrawn; with a page of 40 to 79, index 12 is ignored.
			if (msg.index >= chatAdapter.getPageStart() && msg.index <= chatAdapter.getPageEnd())
			{
				IFileMsgExtra fileMsg = (IFileMsgExtra) msg.extraInfo;
				// The destination directory and file name joined by "_" identify the file among
				// the transfer manager's messages.
				String oldName = fileMsg.getDestinationDirectory() + "_" + fileMsg.getFileName();
				// State 1 redraws this message directly; any other state copies its progress to
				// every transfer-list message with the same file key and redraws each, so several
				// entries for one file move together.
				if (msg.transferState == 1)
				{
					updateMessageProgress(roomId, msg);

				} else
				{
					Iterator<ChatMessage> msgs = ((List<ChatMessage>) dataManager.fileTransferManager.messageList).iterator();

					while (msgs.hasNext())
					{
						ChatMessage msg1 = msgs.next();
						IFileMsgExtra fileMsg1 = (IFileMsgExtra) msg1.extraInfo;
						String msgName = fileMsg1.getDestinationDirectory() + "_" + fileMsg1.getFileName();

						if (msgName.equals(oldName))
						{
							msg1.progress = msg.progress;
							updateMessageProgress(roomId, msg1);
						}
					}

				}

			}

		}
	}


	/**
	 * 设定聊天室的讯息列表
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void onMessagesLoaded(String roomId, LazyList list)
	{
		// The baseline count is taken only from the first list, while it is still 0.
		if (lastMessageCount == 0)
		{
			lastMessageCount = list.size();
		}
		chatAdapter.setMessages(list);
		// The first list of a room attaches the adapter and places the list.
		restoreListPosition();
	}

	/**
	 * 讯息集合刷新踏入本method
	 */
	@SuppressWarnings("deprecation")
	@Override
	public final void onSearchResult(LazyList list)
	{
		// Views are touched only on the main looper; a result delivered on another thread is not
		// stored.
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			// The previous list is closed only when a different list replaces it, so a repeated
			// delivery of the same list stays open.
			if (messageList != null && !messageList.equals(list))
			{
				messageList.close();
			}
			messageList = list;
			stopLoading();
			// With a key entered, navigation is hidden and the position reset; on matches the
			// arrows reappear and code 11012 is posted with searchMsgId, which is -1 unless the
			// activity was opened for a search. With no key, the position text and cancel button
			// are hidden.
			if (searchInput.getText().length() != 0)
			{
				searchPosition = 0;
				preSearchButton.setVisibility(View.GONE);
				nextSearchButton.setVisibility(View.GONE);
				searchPositionText.setVisibility(View.GONE);
				if (messageList.size() != 0)
				{
					searchTargetId = searchMsgId;
					preSearchButton.setVisibility(View.VISIBLE);
					nextSearchButton.setVisibility(View.VISIBLE);
					Message msg = MessageFactory.create(11012, currentRoom.getChatRoomID(), searchTargetId);
					OfflineService.dataModel.postMessage(msg);
				} else
				{
					searchPositionText.setText(AppUtils.getStringById(R.string.hint_searchmsgnotfind));
				}
				chatAdapter.notifyDataSetChanged();
			} else
			{
				searchPositionText.setVisibility(View.GONE);
				cancelSearchButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Called directly by loadOlderMessages with the adapter's last message and message count as
	 * position.
	 */
	@Override
	public final void onOlderMessagesLoaded(ChatMessage msg, int position)
	{
		// Does nothing unless a load was started by loadOlderMessages.
		if (loadingMore)
		{
			// The banner appears only when the last visible index is more than one row short of
			// position and a message was passed: with position 50 and last visible 47 it shows,
			// with 49 it does not.
			if (chatAdapter.lastVisibleIndex() < (position - 1) && msg != null)
			{
				newMsgText.setVisibility(View.VISIBLE);
				// Picks the banner preview from the message type; unknown types show a generic
				// older-messages hint.
				switch (msg.msgType)
				{
					case 0:
						newMsgText.setText(getString(R.string.system_Msg2));
						break;
					case 1:
						Spannable textInfo;
						StringBuilder sb = new StringBuilder();
						// Text previews are built as a fixed "01" and a tab, then the sender and
						// content, and run through the emoticon parser.
						sb.append("01");
						sb.append("\t");
						sb.append(msg.senderName);
						sb.append(":");
						sb.append(msg.content);
						textInfo = EmoticonParser.parseEmoticons(activity, sb.toString());
						newMsgText.setText(textInfo);
						break;
					case 2:
						newMsgText.setText(msg.senderName + ":" + getString(R.string.send_Img_Msg2));
						break;
					case 3:
						newMsgText.setText(msg.senderName + ":" + getString(R.string.send_Voice2));
						break;
					case 106:
						// Call records: types 0, 1 and 3 read "no answer" when the current user
						// sent them and "missed call" otherwise, type 2 reads "cancel" or "reject"
						// the same way, type 4 shows the duration.
						MsgTalkInfo info = (MsgTalkInfo) msg.extraInfo;
						String myMoloKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
						String last;
						switch (info.type)
						{
							case 0:
							case 1:
								last = TextUtils.equals(msg.senderKey, myMoloKey) ? AppUtils.getStringById(R.string.no_Answer2) : AppUtils.getStringById(R.string.miss_Call);
								break;
							case 2:
								last = msg.senderKey.equals(myMoloKey) ? AppUtils.getStringById(R.string.cancel) : AppUtils.getStringById(R.string.reject);
								break;
							case 3:
								last = msg.senderKey.equals(myMoloKey) ? AppUtils.getStringById(R.string.no_Answer2) : AppUtils.getStringById(R.string.miss_Call);
								break;
							case 4:
								// info.time is in milliseconds: 125000 gives 2 minutes and 5
								// seconds, padded to "05", then formatted into the talk time
								// string.
								int minutes = info.time / 1000 / 60;
								String seconds = String.valueOf((info.time / 1000) - (minutes * 60));
								seconds = (seconds.length() == 1) ? "0" + seconds : seconds;
								last = String.format(AppUtils.getStringById(R.string.talk_Time), Integer.valueOf(minutes), seconds);
								break;
							default:
								last = "";
								break;
						}
						newMsgText.setText(last);
						break;
					case 100:
					case 101:
						newMsgText.setText(msg.senderName + ":" + getString(R.string.send_Icon));
						break;
					case 103:
						newMsgText.setText(msg.senderName + ":" + getString(R.string.send_Position_Msg2));
						break;
					case 102:
						newMsgText.setText(msg.senderName + ":" + getString(R.string.send_ContactPerson_Msg2));
						break;
					case 4:
						newMsgText.setText(msg.senderName + ":" + getString(R.string.send_File_Msg2));
						break;
					case 6:
						newMsgText.setText(msg.senderName + ":" + getString(R.string.send_Movie2));
						break;
					default:
						newMsgText.setText(" \u25BC " + getString(R.string.hint_OldMsg));
						break;
				}
			}
			// Without the banner the list jumps to the bottom; with it the view is kept by
			// shifting windowOffset by the growth since lastMessageCount, e.g. from 40 to 50
			// subtracts 10.
			if (!newMsgText.isShown())
			{
				scrollToBottom();
			} else
			{
				chatAdapter.windowOffset -= position - lastMessageCount;
				lastMessageCount = position;
			}
			// Room info is requested again and loadingMore cleared only after the banner and
			// offset work is done.
			requestRoomInfo();
			loadingMore = false;
		}
	}


	/**
	 * 重绘画面列表
	 */
	@Override
	public final void onRoomUpdated()
	{
		refreshRoom();
		stopLoading();
	}


	/**
	 * 通过Dialog显示群组成员MENU
	 */
	@Override
	public final void showMemberMenu(ChatUser chatUser, int limitSec)
	{
		chatAdapter.showMenu(chatUser, limitSec);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes are shared with the helper classes that start these activities; unknown
		// codes are ignored.
		switch (requestCode)
		{
			// Requests 2 to 5 scroll to the bottom when the child returns result 1; request 4 is
			// also how the media detail screen from requests 11 and 15 comes back.
			case 2:
			case 3:
			case 4:
			case 5:
				if (resultCode == 1)
				{
					scrollToBottom();
				}
				break;
			// A location picked with result 2 becomes a type 103 message with integer latitude,
			// longitude and address, posted with code 11009 like text messages; room types other
			// than 1, 2 and 4 drop it.
			case 6:
				if (resultCode == 2)
				{
					String BacAddress = data.getExtras().getString("MapAddress");   //地址
					int now_Latitude = data.getExtras().getInt("now_Latitude");//纬度
					int now_Longtitude = data.getExtras().getInt("now_Longtitude");//经度

					switch (currentRoom.roomType)
					{
						case 1:
						case 2:
						case 4:
							ChatMessage m = new ChatMessage();
							m.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
							m.senderKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
							m.msgType = 103;

							MsgLocationInfo locInfo = new MsgLocationInfo();
							locInfo.latitude = now_Latitude;
							locInfo.longitude = now_Longtitude;
							locInfo.address = BacAddress;
							m.extraInfo = locInfo;
							Message msg = MessageFactory.create(11009, currentRoom.getChatRoomID(), m);
							OfflineService.dataModel.postMessage(msg);
							break;
						default:
							break;

					}
				}
				break;
			// The chosen friends arrive as one string and are added by AddMembersTask on a new
			// thread, away from the UI thread.
			case 7:
				if (data != null)
				{
					Bundle bundle = data.getExtras();
					if (bundle != null)
					{
						String memberList = bundle.getString("Friends");
						if (memberList != null)
						{
							new Thread(new AddMembersTask(this, memberList)).start();
						}
					}
				}
				break;
			// Reads the target folder from the "fileget" extra and asks for a file name prefilled
			// with defaultFileName; MemberStore receives the target and the edit box to do the
			// save.
			case 8:
				String targetFile = data.getStringExtra("fileget");
				String message = String.format(getString(R.string.save_Of_Folder_Info), targetFile);
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false);
				EditText et = new EditText(activity);
				et.setHint(getString(R.string.input_New_FileName));
				et.setText(defaultFileName);
				builder.setView(et);//新增一个EditText
				builder.setMessage(message);
				builder.setPositiveButton(getString(R.string.save_As), new MemberStore(this, targetFile, et));
				builder.setNegativeButton(AppUtils.getStringById(R.string.cancel), null);
				builder.show();
				break;
			// The bar returns to CHATTING and the title is rebuilt, undoing the transfer title.
			// With data, the selected room list is posted as code 11004 and backAction kept;
			// without data backAction is cleared.
			case 9:
				setChatState(CH_CHATSTATE_CHATTING);
				updateTitle();//更新画面
				if (data != null)
				{
					Message msg = MessageFactory.create(11004, data.getStringArrayListExtra("roomList"));
					OfflineService.dataModel.postMessage(msg);
					break;
				}
				backAction = null;
				break;
			// Code 18006 is dispatched to the service whatever the result.
			case 10:
				DataManager.dispatchToService(MessageFactory.create(18006));
				break;
			// On success opens the media detail screen for this room with Type 2, expecting
			// request 4 back.
			case 11:
				if (resultCode == RESULT_OK)
				{
					Intent multimediaDetail = new Intent();
					multimediaDetail.setClass(activity, MultimediaDetailActivity.class);
					multimediaDetail.putExtra("Type", 2);
					multimediaDetail.putExtra("roomID", activity.currentRoom.getChatRoomID());
					activity.startActivityForResult(multimediaDetail, 4);
				}
				break;
			// The first selected image is sent to the crop screen at 240 by 240 with a 1:1 ratio;
			// the paste view's progress stays visible until request 13 returns OK.
			case 12:
				if (data != null)
				{
					String path = (String) data.getStringArrayListExtra("MEDIA_SELECT_PATH_LIST").get(0);
					Intent cutimg = new Intent(activity, CropImageActivity.class);
					Bundle bundleImage = new Bundle();
					bundleImage.putString("path", path);
					bundleImage.putInt("output_w", 240);
					bundleImage.putInt("output_h", 240);
					bundleImage.putInt("Proportion_w", 1);
					bundleImage.putInt("Proportion_h", 1);
					bundleImage.putInt("type", 2);
					cutimg.putExtras(bundleImage);
					activity.startActivityForResult(cutimg, 13);
					emotionPanel.pasteView.setProgressVisible(true);
				}
				break;
			case 13:
				if (resultCode == RESULT_OK)
				{
					emotionPanel.pasteView.setProgressVisible(false);
				}

				break;
			case 15:
				if (resultCode == RESULT_OK)
				{
					Intent multimediaDetail = new Intent();
					multimediaDetail.setClass(activity, MultimediaDetailActivity.class);
					multimediaDetail.putExtra("Type", 2);
					multimediaDetail.putExtra("roomID", activity.currentRoom.getChatRoomID());
					activity.startActivityForResult(multimediaDetail, 4);
				}
				break;
			// 97 refreshes the room, 98 marks the password as passed, 99 finishes whatever the
			// result, 100 finishes only on OK.
			case 97:
				refreshRoom();
				break;
			case 98:
				passPassed = true;
				break;
			case 99:
				activity.finish();
				break;
			case 100:
				if (resultCode == RESULT_OK)
				{
					finish();
				}
				break;
			// Each transfer-list message still present in transferIndex gets its row position
			// recomputed from the chat manager and stored back, so later progress updates reach
			// the right row; room info is then reloaded.
			case 101:
				for (int i = 0; i < dataManager.fileTransferManager.messageList.size(); i++)
				{
					ChatMessage msg1 = (ChatMessage) dataManager.fileTransferManager.messageList.get(i);
					if (dataManager.fileTransferManager.transferIndex.containsKey(msg1.msgId))
					{
						msg1.position = dataManager.chatManager.getMessagePosition(msg1.chatRoomId, msg1.msgId);
						dataManager.fileTransferManager.transferIndex.put(msg1.msgId, msg1);
					}
				}
				requestRoomInfo();
				break;
			default:
				break;
		}
	}

	/**
	 * For initialType 9998 or 9999, MainActivity is started first for request 99; the usual rule
	 * still follows: with no backAction set the activity finishes with result 2, otherwise
	 * backAction runs.
	 */
	@Override
	public void onBackPressed()
	{
		if (initialType == 9998 || initialType == 9999)
		{
			Intent intent = new Intent(activity, MainActivity.class);
			intent.putExtra("selFragment", 1);
			intent.putExtra("isPassInputPass", true);
			activity.startActivityForResult(intent, 99);
		}
		if (backAction == null)
		{
			activity.setResult(2);
			activity.finish();
		} else
		{
			backAction.getIndex();
		}
	}

	/**
	 * ReloadRoomInfo 重读聊天室讯息时使用（因变动）
	 */
	public final void reloadRoomInfo()
	{
		requestRoomInfo();
	}

	/**
	 * 点击转发的时候,选取聊天讯息
	 */
	@Override
	public final void onMessagesSelected(List messageList)
	{
		chatAdapter.setSelection(messageList);
	}

	/**
	 * 显示选项对话框
	 */
	public final void showChoiceDialog(final String title, final String[] strArray, final DialogInterface.OnClickListener ll)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);//弹出视窗标题跟内容
		builder.setItems(strArray, ll);

		builder.setNeutralButton(getString(R.string.cancel), null);//中立选项
		builder.show();//显示讯息

	}

	/**
	 * 选择开启或储存档案
	 */
	public final void showFileChoiceDialog(ChatMessage msg)
	{
		showChoiceDialog(getString(R.string.hint_Choose),
				new String[]{getString(R.string.string_btn_Open), getString(R.string.string_item_Save)},
				new FileChoiceClickListener(this, msg));
	}

	/**
	 * 画面刷新
	 */
	@Override
	public final void onRefreshList()
	{
		chatAdapter.refreshList();
	}

	@Override
	public final void onRequestDone()
	{
		stopLoading();
	}

	@Override
	public final void onMessagesChanged()
	{
		chatAdapter.notifyDataSetChanged();
	}

	@Override
	public final void loadDefaultAvatar(NetworkImageView view)
	{
		chatAdapter.activity.avatarLoader.displayImage("2130837756", view);
	}

	/**
	 * 滚动到搜寻到的讯息
	 */
	@Override
	public final void onSearchIndexFound(int position)
	{
		// The highlight is set even when no scroll is needed.
		chatAdapter.highlightIndex = position;
		// Scrolls only when the target is not strictly inside the visible rows: with rows 10 to 20
		// visible, positions 10 and 20 scroll while 15 does not.
		boolean shouldScroll = position < messageListView.getFirstVisiblePosition() + 1 || position > messageListView.getLastVisiblePosition() - 1;
		if (shouldScroll)
		{
			messageListView.clearFocus();
			// The adapter index is mapped to a list position through computeWindowIndex before
			// selecting it.
			int actualPosition = chatAdapter.computeWindowIndex(chatAdapter.highlightIndex, roomId);
			messageListView.setSelection(actualPosition);
		}
		// SelectionRunnable runs 100 ms later whether or not the list scrolled.
		mainHandler.postDelayed(new SelectionRunnable(this), 100L);
	}

	/**
	 * 进入聊天室
	 */
	@Override
	public final void enterRoom(String listData)
	{
		memberHeadScroll.setVisibility(View.GONE);
		memberHeadBar.setVisibility(View.GONE);


		// The room is read from the chat manager here only to set up the member header for group
		// types 2 and 4.
		ChatRoomItem chatRoom = OfflineService.dataModel.chatManager.getChatRoom(listData);
		if (chatRoom.roomType == 2 || chatRoom.roomType == 4)
		{
			loadActiveMembers(listData);
		} else
		{
			memberList.clear();
			memberCountText.setVisibility(View.INVISIBLE);
		}
		// Reopening the loaded room only refreshes it; any other room hides the list behind the
		// loading bar and posts code 11008, after which restoreListPosition places the list.
		if (currentRoom != null && currentRoom.getChatRoomID().equals(listData))
		{
			refreshRoom();
		} else
		{
			loadingBar.setVisibility(View.VISIBLE);
			messageListView.setVisibility(View.INVISIBLE);

			waitingForRoom = true;
			Message msg = MessageFactory.create(11008, listData);
			OfflineService.dataModel.postMessage(msg);
		}
	}


	@Override
	public final void onNewMessage(String roomId, long timeStamp)
	{
		// Only messages for the room on screen are forwarded, as code 11007 with room id and
		// timestamp.
		if (currentRoom != null)
		{
			if (currentRoom.getChatRoomID().equals(roomId))
			{
				Log.e("debug", "setNewMsg");
				Message msg = MessageFactory.create(11007, roomId, timeStamp);
				OfflineService.dataModel.postMessage(msg);
			}
		}
	}


	@Override
	public final void onPassLockChecked(boolean isPassLock, String chatID)
	{
		// A locked room opens MainActivity's password entry for request 99 and closes this screen;
		// an unlocked one is requested like enterRoom, but the list stays visible, and backAction
		// then runs.
		if (isPassLock)
		{
			Intent intInputPass = new Intent();
			intInputPass.setClass(activity, MainActivity.class);
			intInputPass.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intInputPass.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intInputPass.putExtra("selFragment", 1);
			intInputPass.putExtra("isPassInputPass", true);
			activity.startActivityForResult(intInputPass, 99);
			finish();
		} else
		{
			loadingBar.setVisibility(View.VISIBLE);
			waitingForRoom = true;
			Message msg = MessageFactory.create(11008, chatID);
			OfflineService.dataModel.postMessage(msg);
			if (backAction != null)
				backAction.getIndex();
		}

	}

	@Override
	public final void onNotifySettingChanged(boolean isConnect)
	{
		stopLoading();
		// Same reminder rule as refreshRoom; the room must be loaded.
		if (currentRoom.getNeedNotifyMsg() == true)
		{
			remindIcon.setVisibility(View.GONE);
		} else
		{
			remindIcon.setVisibility(View.VISIBLE);
		}
		stopLoading();
	}

	/**
	 * 更新聊天室名称
	 */
	public final void updateTitle()
	{
		ChatUser chatUser;
		// Types 2, 4 and 5 are titled by the room; other rooms by the friend they belong to.
		if (currentRoom.roomType == 2 || currentRoom.roomType == 4 || currentRoom.roomType == 5)
		{
			// Type 4 joins the names of members with state 1 by commas, e.g. "Ann,Bo,Cy"; type 5
			// shows a fixed no-member text and type 2 the room name.
			if (currentRoom.roomType == 4)
			{
				GroupChatRoom group = (GroupChatRoom) currentRoom.roomData;
				List validList = group.getMembers();
				String memberString = "";
				for (int i = 0; i < validList.size(); i++)
				{
					GroupMemberWrapper member = (GroupMemberWrapper) validList.get(i);
					if (member.getState() == 1)
					{
						memberString = (memberString.equals("")) ? (memberString + member.getChatUserInfo().getName()) : (memberString + "," + member.getChatUserInfo().getName());
					}
				}
				titleText.setText(memberString);
			} else if (currentRoom.roomType == 5)
			{
				titleText.setText(AppUtils.getStringById(R.string.no_member));
			} else
			{
				titleText.setText(currentRoom.roomData.getRoomName());
			}
		} else
		{
			// roomKey must parse as a long, and the friend manager must return a player for it.
			chatUser = dataManager.friendManager.findPlayer(Long.parseLong(currentRoom.roomKey));
			titleText.setText(chatUser.getShowName());//秀出标题名称
		}

	}

	@Override
	public final void onFriendAdded(int mode, ChatUser chatUser)
	{
		// The toast appears only for mode 1, while submenu 1 and the state update happen for every
		// mode.
		if (mode == 1)
		{
			Toast.makeText(activity, getString(R.string.add_Friend_Success), Toast.LENGTH_SHORT).show();
		}
		chatSubmenuPanel.showMenu(1, currentRoom);

		if (currentRoom.roomData.getRoomType() == 127)
		{
			setChatState(CH_CHATSTATE_DISABLE);
		} else
		{
			setChatState(CH_CHATSTATE_CHATTING);
		}
		stopLoading();
	}

	/**
	 * 设定聊天界面的状态
	 */
	public final void setChatState(int state)
	{
		// Nothing is stored or changed while no room is loaded. Each case sets the bottom panels
		// for its state; VOICE and CANCELBOX change only some panels and leave the rest as the
		// previous state set them.
		if (currentRoom != null)
		{
			chatState = state;
			switch (state)
			{
				// An unknown state is still stored in chatState but changes no view.
				default:
					break;
				case CH_CHATSTATE_CHATTING:
					lastChatState = chatState;
					voiceCallIcon.setImageResource(R.drawable.phone);
					voiceCallText.setVisibility(View.GONE);
					inputEdit.setVisibility(View.VISIBLE);
					emotionButton.setVisibility(View.VISIBLE);
					textPanel.setVisibility(View.VISIBLE);
					if (currentRoom != null)
					{
						// A blocked room shows the block hint in place of the text panel.
						if (dataManager.friendManager.isPendingPlayer(currentRoom.roomData))   //被封设定
						{
							textPanel.setVisibility(View.GONE);
							blockHintText.setVisibility(View.VISIBLE);
						} else
						{
							blockHintText.setVisibility(View.GONE);
							textPanel.setVisibility(View.VISIBLE);
						}
					}
					voicePanelLayout.setVisibility(View.GONE);
					voiceMsgLayout.setVisibility(View.GONE);
					addFriendPanel.setVisibility(View.GONE);
					transferPanel.setVisibility(View.GONE);
					chatSettingLayout.setVisibility(View.VISIBLE);
					mediaStorageLayout.setVisibility(View.VISIBLE);
					changeTypeButton.setVisibility(View.VISIBLE);
					chat_down_search.setVisibility(View.GONE);
					searchPositionText.setVisibility(View.GONE);
					updateSendState();
					inputEdit.requestFocus();
					if (currentRoom != null)
					{
						// The message bar is hidden for roomData types 3 and 5.
						if (currentRoom.roomData.getRoomType() != 3 && currentRoom.roomData.getRoomType() != 5)
						{
							msgBar.setVisibility(View.VISIBLE);
						} else
						{
							msgBar.setVisibility(View.GONE);
						}
					}
					// The member count stays hidden while its text is empty, which onRoomLoaded
					// arranges for non-group rooms.
					if ("".equals(memberCountText.getText()))
					{
						memberCountText.setVisibility(View.GONE);
					} else
					{
						memberCountText.setVisibility(View.VISIBLE);
					}

					break;
				// Starts the voice panel; onPause stops it again if the panel is still showing.
				case CH_CHATSTATE_VOICE:
					voicePanelLayout.setVisibility(View.VISIBLE);
					voicePanel.start();
					addFriendPanel.setVisibility(View.GONE);
					transferPanel.setVisibility(View.GONE);
					chatSettingLayout.setVisibility(View.VISIBLE);
					mediaStorageLayout.setVisibility(View.VISIBLE);
					changeTypeButton.setVisibility(View.VISIBLE);
					chat_down_search.setVisibility(View.GONE);
					break;
				case CH_CHATSTATE_DISABLE:
					lastChatState = chatState;
					textPanel.setVisibility(View.GONE);
					voicePanelLayout.setVisibility(View.GONE);
					voiceMsgLayout.setVisibility(View.GONE);
					addFriendPanel.setVisibility(View.VISIBLE);
					transferPanel.setVisibility(View.GONE);
					chatSettingLayout.setVisibility(View.GONE);
					mediaStorageLayout.setVisibility(View.GONE);
					changeTypeButton.setVisibility(View.GONE);
					chat_down_search.setVisibility(View.GONE);
					break;
				// The tag tells the shared transfer button that it is forwarding; the title is
				// replaced until case 9 of onActivityResult rebuilds it.
				case CH_CHATSTATE_TRANSFERMSG:
					if (transferList.size() > 0)
					{
						transferButton.setEnabled(true);
					} else
					{
						transferButton.setEnabled(false);
					}
					transferButton.setTag(Integer.valueOf(CH_CHATSTATE_TRANSFERMSG));
					titleText.setText(R.string.string_title_TransferMessage);
					memberCountText.setVisibility(View.GONE);
					textPanel.setVisibility(View.GONE);
					voicePanelLayout.setVisibility(View.GONE);
					voiceMsgLayout.setVisibility(View.GONE);
					addFriendPanel.setVisibility(View.GONE);
					transferPanel.setVisibility(View.VISIBLE);
					chatSettingLayout.setVisibility(View.VISIBLE);
					mediaStorageLayout.setVisibility(View.VISIBLE);
					changeTypeButton.setVisibility(View.VISIBLE);
					chat_down_search.setVisibility(View.GONE);
					searchPositionText.setVisibility(View.GONE);
					inputEdit.requestFocus();
					backAction = transferBackAction;
					break;
				// Clearing the search input also fires the input's text listeners.
				case CH_CHATSTATE_SEARCH:
					preSearchButton.setVisibility(View.GONE);
					nextSearchButton.setVisibility(View.GONE);
					cancelSearchButton.setVisibility(View.GONE);
					searchInput.setText("");
					textPanel.setVisibility(View.GONE);
					voicePanelLayout.setVisibility(View.GONE);
					voiceMsgLayout.setVisibility(View.GONE);
					addFriendPanel.setVisibility(View.GONE);
					transferPanel.setVisibility(View.GONE);
					chatSettingLayout.setVisibility(View.GONE);
					mediaStorageLayout.setVisibility(View.GONE);
					chat_down_search.setVisibility(View.VISIBLE);
					// Collapsing the submenu sets backAction to null, so searchBackAction must be
					// assigned after this block.
					if (submenuFlipper.getVisibility() == View.VISIBLE)
					{
						activity.submenuFlipper.showNext();
						activity.submenuFlipper.setVisibility(View.GONE);
						activity.backAction = null;
					}
					searchInput.requestFocus();
					backAction = searchBackAction;
					break;
				// Reuses the transfer panel with a delete title and tag; the button's enabled
				// state is left as it was.
				case CH_CHATSTATE_DELETEMSG:
					transferButton.setTag(Integer.valueOf(CH_CHATSTATE_DELETEMSG));
					titleText.setText(getString(R.string.string_title_DELETE_MESSAGE));
					textPanel.setVisibility(View.GONE);
					voicePanelLayout.setVisibility(View.GONE);
					voiceMsgLayout.setVisibility(View.GONE);
					addFriendPanel.setVisibility(View.GONE);
					transferPanel.setVisibility(View.VISIBLE);
					chatSettingLayout.setVisibility(View.GONE);
					mediaStorageLayout.setVisibility(View.GONE);
					chat_down_search.setVisibility(View.GONE);
					backAction = transferBackAction;
					break;
				// Turns the call icon into a close icon and hides the input widgets; cancelMode
				// stays true until onPause or resetCancelMode.
				case CH_CHATSTATE_CANCELBOX:
					cancelMode = true;
					voiceCallText.setVisibility(View.VISIBLE);
					voiceCallIcon.setImageResource(R.drawable.close);
					changeTypeButton.setVisibility(View.GONE);
					inputEdit.setVisibility(View.GONE);
					emotionButton.setVisibility(View.GONE);
					break;
			}
		}
	}


	/**
	 * 聊天输入时显示表情布局
	 */
	public final void showEmotionCategory(int userType)
	{
		emotionPanel.selectCategory(userType);
		emotionLayout.setVisibility(View.VISIBLE);

	}

	/**
	 * 聊天室载入后设定列表位置
	 */
	public final void restoreListPosition()
	{
		Log.e("check", "check");
		// Runs once per posted room request, and only after onRoomLoaded has set currentRoom.
		if (waitingForRoom && currentRoom != null)
		{
			waitingForRoom = false;
			messageListView.setAdapter(chatAdapter);
			// With unread messages on first entry, the message that many rows from the end (less
			// header rows) is highlighted and placed half the list height from the top, one row
			// below its mapped position; the unread count is then zeroed.
			if (currentRoom.unreadCount > 0 && firstRefresh)
			{
				firstRefresh = false;
				chatAdapter.highlightIndex = chatAdapter.findIndexFromEnd(currentRoom.unreadCount) - messageListView.getHeaderViewsCount();
				int actualPosition = chatAdapter.computeWindowIndex(chatAdapter.highlightIndex, roomId);
				messageListView.setSelectionFromTop(actualPosition + 1, messageListView.getHeight() / 2);
				currentRoom.unreadCount = 0;
			} else if (searchMsgId != -1)
			{
				firstRefresh = false;
				chatAdapter.highlightIndex = chatAdapter.getCount() - currentRoom.unreadCount - 1 - messageListView.getHeaderViewsCount();
				currentRoom.unreadCount = 0;
				Message msg = MessageFactory.create(11012, currentRoom.getChatRoomID(), searchMsgId);
				OfflineService.dataModel.postMessage(msg);
			} else
			{
				chatAdapter.highlightIndex = 0;
				scrollToBottom();
				scrolledToBottom = true;
			}
			// RoomLoadedRunnable runs 100 ms later except in search mode.
			if (searchMsgId == -1)
			{
				mainHandler.postDelayed(new RoomLoadedRunnable(this), 100L);
			}
		}
	}

	/**
	 * 聊天发送Text讯息
	 */
	public final void sendTextMessage()
	{
		Spannable text = inputEdit.getText();
		// Sends only non-empty input with a room loaded; content is converted from emoticon spans
		// to plain text and posted with code 11009, the same path as sendChatMessage.
		if (text != null && text.length() != 0 && currentRoom != null)
		{
			ChatMessage msg = new ChatMessage();
			msg.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
			msg.senderKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
			msg.msgType = 1;//聊天信息的格式
			msg.content = EmoticonParser.toPlainText(inputEdit.getText());
			System.out.println(msg.content);
			Message userMsg = MessageFactory.create(11009, currentRoom.getChatRoomID(), msg);
			OfflineService.dataModel.postMessage(userMsg);

			inputEdit.setText("");

			activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// An open emotion layout is closed through the current backAction, as a back press
			// would.
			if (emotionLayout.getVisibility() == View.VISIBLE)
				backAction.getIndex();
		}
	}

	/**
	 * 询问是否重新拨打
	 */
	public final void showCallAgainDialog()
	{
		molo.gui.utils.ConfirmPopup confirmView = new molo.gui.utils.ConfirmPopup(this, AppUtils.getStringById(R.string.no), new CallAgainNoClickListener(this),
				AppUtils.getStringById(R.string.yes), new CallAgainYesClickListener(this));
		// The single dialog made in onCreate is reused; its content is replaced on each call.
		dialog.setContentView(confirmView.getPanel());
		confirmView.setMessageText(AppUtils.getStringById(R.string.string_callagain));
		dialog.show();
	}

	/**
	 * 本画面接受到讯息并秀出讯息
	 */
	public final void showMessageToast(String message)
	{
		// Callbacks that end with this toast also end the loading state.
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
		stopLoading();
	}

	/**
	 * 更新无网络警报
	 */
	@Override
	public final void updateNetworkBar(boolean state)
	{
		// Offline, the bar is scheduled after 30 s minus the time since the stored state change,
		// capped at 30 s, but never sooner than totalDelay. Example: change 12 s ago gives 18 s,
		// or 30 s when state is true; change 45 s ago with state false gives 0. The stored time
		// must come from the same elapsedRealtime clock.
		long totalDelay = state ? 30 * 1000 : 0;
		if (OfflineService.connection.isConnected())
		{
			noInternetBar.setVisibility(View.GONE);
		} else
		{
			long pastTime = TimeUtils.getStoreTime("NETWORK_STATE_CHANGE_TIME");
			long currentTime = SystemClock.elapsedRealtime();
			long timePast = (currentTime) - pastTime;
			timePast = (timePast > 30 * 1000) ? 30 * 1000 : timePast;
			long timeDelay = Math.max(30 * 1000 - timePast, totalDelay);
			networkHandler.postDelayed(new NetworkBarRunnable(this), timeDelay);
		}
	}


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Hardware acceleration is requested on API 11 and later; any exception from the window is
		// ignored.
		try
		{
			if(Build.VERSION.SDK_INT >= 11) {
				getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		}catch (Exception e){

		}



		networkHandler = new Handler();
		// onResume and onPause add and remove listeners on this module.
		chatModule = (ChatModule) OfflineService.serviceLocator.findComponent(ChatModule.class);
		Log.i("ChatHistoryActivity", "onCreate............");

		// Must precede every helper built below, since they all receive activity.
		activity = this;
		popupWindow = new PopupWindow(activity);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		getWindowManager().getDefaultDisplay();

		// Fills the display metrics object shared through OfflineService.
		activity.getWindowManager().getDefaultDisplay().getMetrics(OfflineService.displayMetrics);
		dataManager = OfflineService.getDataModel();

		buttonImageLoader = new ButtonImageLoader(activity);
		messageImageLoader = new MessageImageLoader(activity);
		avatarLoader = new AvatarLoader(activity);

		inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		chatAdapter = new ChatHistoryAdapter(activity);
		ChoicePanel = new ChoiceTypePanel(activity);
		chatSubmenuPanel = new ChatSubmenuPanel(activity);
		emotionPanel = new EmotionPanel(activity);


		// The whole layout is inflated once into chatPanel, every view is found inside it, and it
		// becomes the content through setView at the end.
		chatPanel = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.chat_panel, null);
		voicePanel = new VoicePanel(activity, chatPanel);
		msgBar = (LinearLayout) chatPanel.findViewById(R.id.ll_msgbar);
		noInternetBar = (FrameLayout) chatPanel.findViewById(R.id.ll_noInternetWarringBar);
		noInternetBar.setOnClickListener(new NoInternetBarClickListener(this));
		loadingBar = (ProgressBar) chatPanel.findViewById(R.id.pb_loading);
		messageListView = (SListView) chatPanel.findViewById(R.id.lv_msg_panel);
		messageListView.setDrawingCacheEnabled(false);
		messageListView.setOnTouchListener(listTouchListener);
		messageListView.setScrollCallback(scrollCallback);
		chatBackLayout = (FrameLayout) chatPanel.findViewById(R.id.fl_ChatBack);
		newMsgText = (TextView) chatPanel.findViewById(R.id.tv_NewMsg);
		memberHeadScroll = (HorizontalScrollView) chatPanel.findViewById(R.id.hs_chat_member_head_bar);
		memberHeadBar = (FrameLayout) chatPanel.findViewById(R.id.hs_chat_member_head_bar2);
		noInternetCloseButton = (Button) chatPanel.findViewById(R.id.btn_noInternetBar_close);
		noInternetCloseButton.setOnClickListener(new NoInternetCloseClickListener(this));
		titleLayout = (TableLayout) chatPanel.findViewById(R.id.rl_title);
		titleText = (TextView) chatPanel.findViewById(R.id.lbl_chat_nickname);
		memberCountText = (TextView) chatPanel.findViewById(R.id.tv_chat_member_num);
		// Empty text keeps the member count hidden until a group room fills it.
		memberCountText.setText("");
		memberAdapter = new MemberAdapter(this);

		titleLayout.setOnClickListener(new TitleClickListener(this));
		dialog = new Dialog(activity, R.style.dialog);

		memberHeadBar.setOnClickListener(new MemberHeadBarClickListener(this));
		memberGrid = (GridView) chatPanel.findViewById(R.id.grid_chat_member);
		memberGrid.setAdapter(memberAdapter);
		memberGrid.setOnItemClickListener(new MemberItemClickListener(this));

		remindIcon = (ImageView) chatPanel.findViewById(R.id.img_chat_onremind);
		chatSettingLayout = (FrameLayout) chatPanel.findViewById(R.id.ff_ChatRoomSetting);
		otherButton = (Button) chatPanel.findViewById(R.id.btn_Other);
		chatDownIcon = (ImageView) chatPanel.findViewById(R.id.img_icon_btn_chat_down);
		searchLayout = (FrameLayout) chatPanel.findViewById(R.id.ff_ChatRoomContentSearch);
		searchButton = (Button) chatPanel.findViewById(R.id.btn_ChatRoomContentSearch);
		mediaStorageLayout = (FrameLayout) chatPanel.findViewById(R.id.ff_MediaStorage);
		mediaStorageLayout.setOnClickListener(new MediaStorageClickListener(this));
		chat_down_search = (LinearLayout) chatPanel.findViewById(R.id.ll_ChatContentSearch);
		searchInput = (AutoCompleteTextView) chatPanel.findViewById(R.id.ACT_ChatContentSearch);
		searchIcon = (ImageView) chatPanel.findViewById(R.id.img_search);
		searchIcon.setOnTouchListener(new SearchIconTouchListener(this));
		preSearchButton = (ImageButton) chatPanel.findViewById(R.id.btn_PreSearch);
		nextSearchButton = (ImageButton) chatPanel.findViewById(R.id.btn_NextSearch);
		cancelSearchButton = (Button) chatPanel.findViewById(R.id.btn_CancelSearch);
		searchPositionText = (TextView) chatPanel.findViewById(R.id.tv_SearchPosition);
		emotionLayout = (FrameLayout) chatPanel.findViewById(R.id.fl_Emotion);
		submenuFlipper = (ViewFlipper) chatPanel.findViewById(R.id.ff_chat_submenu_panel);
		changeTypeFlipper = (ViewFlipper) chatPanel.findViewById(R.id.ff_changetype_panel);
		textPanel = (FrameLayout) chatPanel.findViewById(R.id.type_text_panel);
		changeTypeButton = (Button) chatPanel.findViewById(R.id.btn_changetype);
		emotionButton = (Button) chatPanel.findViewById(R.id.btn_emotion_show);
		inputEdit = (MyEditText) chatPanel.findViewById(R.id.input_msg);

		inputEdit.setOnTouchListener(new InputTouchListener(this));
		sendButtonLayout = (LinearLayout) chatPanel.findViewById(R.id.btn_chat_sendmsg);
		voiceCallText = (TextView) chatPanel.findViewById(R.id.down_bar_voicecall);
		voiceCallText.setOnClickListener(new VoiceCallTextClickListener(this));
		voiceCallLayout = (LinearLayout) chatPanel.findViewById(R.id.btn_change_voicecall);
		voiceCallLayout.setOnClickListener(new VoiceCallLayoutClickListener(this));
		voiceCallIcon = (ImageView) chatPanel.findViewById(R.id.btn_change_voicecall_icon);
		blockHintText = (TextView) chatPanel.findViewById(R.id.hint_block_text);
		voicePanelLayout = (LinearLayout) chatPanel.findViewById(R.id.type_voice_panel);
		voiceMsgLayout = (FrameLayout) chatPanel.findViewById(R.id.ll_voiceMsg);
		voiceMsgText = (TextView) chatPanel.findViewById(R.id.tv_voiceMsg);
		voiceTimeText = (TextView) chatPanel.findViewById(R.id.tv_voiceTime);
		voiceRecordLayout = (FrameLayout) chatPanel.findViewById(R.id.fl_VoiceRecord);
		voiceRecordTimeText = (TextView) chatPanel.findViewById(R.id.tv_VoiceRecordTime);
		addFriendPanel = (LinearLayout) chatPanel.findViewById(R.id.type_addfriend_panel);
		addFriendModeButton = (Button) chatPanel.findViewById(R.id.btn_chat_addfriendmode);
		lockFriendButton = (Button) chatPanel.findViewById(R.id.btn_lock_friend);
		transferPanel = (LinearLayout) chatPanel.findViewById(R.id.ll_type_Transfer);
		cancelTransferButton = (Button) chatPanel.findViewById(R.id.btn_CancelTransfer);
		transferButton = (Button) chatPanel.findViewById(R.id.btn_Transfer);
		transferList = new ArrayList<ChatMessage>();

		// Text passed in "outSendText" prefills the input.
		Bundle bundle = getIntent().getExtras();
		if ((bundle != null) && (bundle.getString("outSendText") != null))
		{
			String text = bundle.getString("outSendText");
			inputEdit.setText(text);
		}
		newMsgText.setOnClickListener(new NewMsgClickListener(this));
		otherButton.setOnClickListener(new OtherButtonClickListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));

		preSearchButton.setOnClickListener(preSearchClickListener);
		nextSearchButton.setOnClickListener(nextSearchClickListener);

		cancelSearchButton.setOnClickListener(new CancelSearchClickListener(this));

		// Both flippers are tagged "1" and receive their panels as added children.
		emotionLayout.addView(emotionPanel.getRootView());
		submenuFlipper.setTag("1");
		submenuFlipper.addView(chatSubmenuPanel.panelView);
		changeTypeFlipper.setTag("1");
		changeTypeFlipper.addView(ChoicePanel.view);

		changeTypeButton.setOnClickListener(new ChangeTypeClickListener(this));
		emotionButton.setOnClickListener(new EmotionButtonClickListener(this));
		inputEdit.setOnKeyListener(new InputKeyListener(this));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		sendButtonLayout.setOnClickListener(new SendClickListener(this));
		addFriendModeButton.setOnClickListener(new AddFriendModeClickListener(this));
		lockFriendButton.setOnClickListener(new LockFriendClickListener(this));
		cancelTransferButton.setOnClickListener(new CancelTransferClickListener(this));
		transferButton.setOnClickListener(new TransferClickListener(this));




		setView(chatPanel);
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * 更新讯息设定 -- 重新载入
	 */
	public final void reloadChatRoom()
	{
		// If the chatroom key equals the loaded room's id, enterRoom only refreshes; otherwise a
		// full reload is posted.
		if (currentRoom != null)
		{
			enterRoom(currentRoom.roomData.getChatroomKey());
			chatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 重读或刷新对话讯息
	 */
	public final void requestRoomInfo()
	{
		// Posts code 11001 for the loaded room and does nothing without one.
		if (currentRoom != null)
		{
			Message msg = MessageFactory.create(11001, currentRoom.getChatRoomID());
			OfflineService.dataModel.postMessage(msg);
		}
	}


	/**
	 * 接受系统讯息,并弹出Toast
	 */
	public final void handleDisconnectError(int error)
	{
		stopLoading();
		switch (error)
		{
			// Only error 65535 shows the disconnect toast; every other code just stops loading.
			case 65535:
			{
				Toast.makeText(activity, getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
			}
			break;
			default:
				break;
		}
	}

	/**
	 * 接受系统讯息,并弹出Toast
	 */
	public final void handleDisconnectErrorOnly(int error)
	{
		stopLoading();
		switch (error)
		{
			case 65535:
			{
				Toast.makeText(activity, getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
			}
			break;
			default:
				break;
		}
	}

	/**
	 * 更新好友的最爱状态
	 */
	public final void refreshFavoriteState()
	{
		stopLoading();
		// Reads the friend shown in the adapter's menu panel and syncs its favourite checkbox when
		// the friend manager still knows that friend.
		FriendDetailPopup pop = chatAdapter.menuPanel;
		ChatUser chatUser = OfflineService.getDataModel().friendManager.findPlayer(pop.moloId);//取得好友成员
		if (chatUser != null)
		{
			pop.favoriteCheckBox.setChecked(chatUser.getIsFavorite());
		}
	}


	/**
	 * Insert New Message
	 */
	public final void sendChatMessage(ChatMessage msg)
	{
		// The room must be loaded, since its id is read without a check.
		Message userMsg = MessageFactory.create(11009, currentRoom.getChatRoomID(), msg);
		OfflineService.dataModel.postMessage(userMsg);
	}

	/**
	 * 清除传输进度
	 */
	public final void resetMessageProgress(ChatMessage msg)
	{
		// Unlike updateMessageProgress, the row is recomputed from the chat manager whenever the
		// transfer state is not 1; both panels are zeroed and hidden.
		int msgCylinder = msg.position;
		if (msg.transferState != 1)
		{
			msgCylinder = OfflineService.dataModel.chatManager.getMessagePosition(msg.chatRoomId, msg.msgId);
			msg.position = msgCylinder;
		}
		View msgView = messageListView.getChildAt(msgCylinder - messageListView.getFirstVisiblePosition());
		if (msgView != null)
		{
			MessageViewHolder mHolder = (MessageViewHolder) msgView.getTag();
			mHolder.receiveProgressBar.setProgress(0);
			mHolder.receiveProgressPanel.setVisibility(View.GONE);
			mHolder.sendProgressBar.setProgress(0);
			mHolder.sendProgressPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Set状态
	 */
	public final void updateMessageState(ChatMessage msg)
	{
		// Same row lookup as resetMessageProgress, but only the owner's panel is shown at 0 and
		// the other is left unchanged.
		int msgCylinder = msg.position;
		if (msg.transferState != 1)
		{
			msgCylinder = OfflineService.dataModel.chatManager.getMessagePosition(msg.chatRoomId, msg.msgId);
			msg.position = msgCylinder;
		}
		View msgView = messageListView.getChildAt(msgCylinder - messageListView.getFirstVisiblePosition());
		if (msgView != null)
		{
			MessageViewHolder mHolder = (MessageViewHolder) msgView.getTag();
			if (msg.isSelf)
			{
				mHolder.sendProgressBar.setProgress(0);
				mHolder.sendProgressPanel.setVisibility(View.VISIBLE);
			} else
			{
				mHolder.receiveProgressBar.setProgress(0);
				mHolder.receiveProgressPanel.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 	档案遗失提示
	 */
	@Override
	public final void onFileMissing()
	{
		showToast(R.string.hint_message_file_miss);
	}

	/**
	 * 导入某聊天室
	 */
	@Override
	public final void onRoomLoaded(ChatRoomItem room)
	{
		currentRoom = room;
		// A saved draft is restored with emoticons parsed and the cursor placed at its end.
		if (!TextUtils.isEmpty(currentRoom.getInputText()))
		{
			Spannable spannable = EmoticonParser.parseEmoticonsCounted(this, "", currentRoom.getInputText());
			inputEdit.setText(spannable);
			inputEdit.setSelection(inputEdit.getText().toString().length());
		}

		currentUser = OfflineService.dataModel.friendManager.getPlayerByCrid(currentRoom.getChatRoomID());

		// Clears notification 0 and the one keyed by the roomer's molo id.
		NotificationManager noti = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		noti.cancel(0);
		noti.cancel((int) currentRoom.roomData.getRoomerMoloID());

		// Roomer ids 0 to 999 hide the type switch button.
		if (currentRoom.roomData.getRoomerMoloID() >= 0 && currentRoom.roomData.getRoomerMoloID() <= 999)
		{
			changeTypeButton.setVisibility(View.GONE);
		}
		if (room.roomType == 2 || room.roomType == 4)
		{
			loadActiveMembers(currentRoom.getChatRoomID());
		} else
		{
			// Empty text makes setChatState keep the member count hidden.
			memberList.clear();
			memberCountText.setText("");
			memberCountText.setVisibility(View.INVISIBLE);
		}
		// In search mode the search is started with the key copied in onResume.
		if (searchMsgId != -1)
		{
			Message msg = MessageFactory.create(11013, currentRoom.getChatRoomID(), searchInput.getText().toString());
			OfflineService.dataModel.postMessage(msg);
		}
		// The room is refreshed before info is requested, so the bar is set up even before
		// messages arrive.
		refreshRoom();
		requestRoomInfo();

	}


	/**
	 * 封锁好友后更新画面
	 */
	@Override
	public final void onFriendsBlocked(List groupMemberList)
	{
		// The list is searched for the roomer's molo id; a match applies the same blocked layout
		// as refreshRoom, and the toast shows either way.
		if (groupMemberList.contains(currentRoom.roomData.getRoomerMoloID()))
		{
			chatSubmenuPanel.showMenu(2, currentRoom);

			inputEdit.setEnabled(false);
			changeTypeButton.setEnabled(false);
			sendButtonLayout.setEnabled(false);
			emotionButton.setEnabled(false);
			sendButtonLayout.setVisibility(View.GONE);
			setChatState(CH_CHATSTATE_CHATTING);
		}
		showMessageToast(getString(R.string.hint_blockFriendSuccess));
	}

	/**
	 * 封锁好友后更新画面
	 */
	public final void onRoomerBlocked(List roomerList)
	{
		// Same as onFriendsBlocked, for a list of roomers.
		if (roomerList.contains(currentRoom.roomData.getRoomerMoloID()))
		{
			chatSubmenuPanel.showMenu(2, currentRoom);

			inputEdit.setEnabled(false);
			changeTypeButton.setEnabled(false);
			sendButtonLayout.setEnabled(false);
			emotionButton.setEnabled(false);
			sendButtonLayout.setVisibility(View.GONE);
			setChatState(CH_CHATSTATE_CHATTING);
		}
		showMessageToast(getString(R.string.hint_blockFriendSuccess));
	}

	/**
	 * unblock
	 */
	public final void onUnblocked(List roomerList)
	{
		// Matches the room data object itself; otherwise only toasts when the friend shown in the
		// menu panel was unblocked. Loading stops in both cases.
		if (roomerList.contains(currentRoom.roomData))
		{
			chatSubmenuPanel.showMenu(1, currentRoom);
			inputEdit.setEnabled(true);
			changeTypeButton.setEnabled(true);
			sendButtonLayout.setEnabled(true);
			updateSendState();

			emotionButton.setEnabled(true);
			inputEdit.setHint(AppUtils.getStringById(R.string.textfield_hint_Send));
			inputEdit.setHintTextColor(getResources().getColor(R.color.down_bar_text));

			Toast.makeText(activity, getString(R.string.unblock_Success), Toast.LENGTH_SHORT).show();
			if (currentRoom.roomData.getRoomType() == 127)
			{
				setChatState(CH_CHATSTATE_DISABLE);

			} else
			{
				setChatState(CH_CHATSTATE_CHATTING);
			}
		} else
		{
			if (roomerList.contains(OfflineService.getDataModel().friendManager.findPlayer(chatAdapter.menuPanel.moloId)))
			{
				Toast.makeText(activity, getString(R.string.unblock_Success), Toast.LENGTH_SHORT).show();
			}
		}
		stopLoading();
	}


	@Override
	public final void onDataAdded()
	{
	}

	/**
	 * 搜寻模式中讯息更新后重新搜寻
	 */
	public final void refreshSearchResults()
	{
		// Posts code 11013 again with the current key while a key is entered.
		if (currentRoom != null && searchInput.getText().length() != 0)
		{
			Message msg = MessageFactory.create(11013, currentRoom.getChatRoomID(), searchInput.getText().toString());
			OfflineService.dataModel.postMessage(msg);
		}
	}

	/**
	 * A system message (member joined, left, renamed) may change the title of a group room.
	 */
	public final void onSystemMessageShown()
	{
		if (currentRoom != null)
		{
			updateTitle();
		}
	}

	/**
	 * 载入较旧的讯息
	 */
	public final void loadOlderMessages()
	{
		// Starts only when the last visible index is below the message count and no load is
		// running; onOlderMessagesLoaded is then called directly and clears loadingMore before
		// returning.
		if (chatAdapter.lastVisibleIndex() < chatAdapter.getMessageCount() && !loadingMore)
		{
			loadingMore = true;
			onOlderMessagesLoaded(chatAdapter.getLastMessageData(), chatAdapter.getMessageCount());
		}
	}

	/**
	 * Set when restoreListPosition scrolls a freshly loaded room to the bottom.
	 */
	boolean scrolledToBottom;
	int lastSeenCount;
	int lastItemCount;
	boolean isDown;
	int retryCount;

	public final void scrollToBottom()
	{
		// windowOffset is set before selecting the last adapter row, count minus one.
		chatAdapter.windowOffset = -100;
		messageListView.setSelection(chatAdapter.getCount() - 1);
	}

	View.OnTouchListener listTouchListener;

	ListScrollCallback scrollCallback;

	View.OnClickListener preSearchClickListener;
	View.OnClickListener nextSearchClickListener;

	/**
	 * NetworkBarRunnable instances are posted here by updateNetworkBar.
	 */
	private Handler networkHandler;

	Handler scrollHandler;

	public Handler messageHandler;
	/**
	 * Back handlers built once in the constructor; assigning one to backAction makes the back key
	 * call its getIndex.
	 */
	public molo.gui.utils.IndexProvider recordBackAction;
	public molo.gui.utils.IndexProvider voiceBackAction;
	public molo.gui.utils.IndexProvider emotionBackAction;
	public molo.gui.utils.IndexProvider menuBackAction;
	public molo.gui.utils.IndexProvider transferBackAction;
	public molo.gui.utils.IndexProvider searchBackAction;
	File tempFile;

}
