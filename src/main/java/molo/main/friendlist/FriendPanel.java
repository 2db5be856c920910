/*
 * Builds one profile panel from popup_friendpanel and refills it for whoever is shown. bindUser
 * handles a friend, the user themself, a group or an official account, and showRoom handles a chat
 * room. Each call first hides every optional action through hideAllViews, then shows only the
 * actions for that case and attaches new listeners built with this panel. The listeners read back
 * what the panel stores: ids, keys, the activity and the dialog. Some, such as
 * OpenChatHistoryListener and VoiceCallListener, clear pendingBitmap and dismiss the dialog.
 */
package molo.main.friendlist;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.image.NetworkImageView;

import java.util.List;

import molo.main.MainActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;
import molo.ser.model.ChatRoom;

//好友面板
public final class FriendPanel {	
	MainActivity activity;
	FriendFragment fragment;
	/**
	 * Set to null by listeners when they close the panel.
	 */
	Bitmap pendingBitmap = null;
	
	/**
	 * Mode from the last bindUser call.
	 */
	int panelMode;
	
	View.OnClickListener photoClickListener = new FaceClickListener(this);
	
	/**
	 * Filled by bindUser. For modes 2 and 9, moloId and moloKey are the user's own and groupIcon,
	 * groupId and chatroomKey come from the group; otherwise moloId, moloKey and chatroomKey come
	 * from the ChatUser. Listeners read these on click.
	 */
	long groupIcon;
	long moloId = 0;
	String moloKey = "";		//Key
	String chatroomKey = "";	//聊天室識別碼Id
	String groupId = "";		//群組Id
	
	public LinearLayout panel;
	public LinearLayout closeView;		//關閉按鈕
	public NetworkImageView faceView;	//用戶圖示
	public TextView nicknameView;		//用戶名稱
	public TextView statusView;			//心情

	//功能按鈕
	public Button msgButton;			//傳送訊息按鈕
	public FrameLayout msgLayout;
	
	public Button joinRejectButton;		//接受加入群組
	public FrameLayout joinRejectLayout;
	
	public Button voiceButton;			//語音聊天按鈕
	public FrameLayout voiceLayout;
	
	public Button mainPageButton;		//主頁按鈕
	public FrameLayout mainPageLayout;
	
	public Button personalDataButton;	//Molo個人資料
	public FrameLayout personalDataLayout;
	
	public Button joinGroupButton;		//加入群組按鈕
	public FrameLayout joinGroupLayout;
	
	public LinearLayout groupMembersLayout;		//群組按鈕
	public TextView groupMemberText;
	
	public Button phoneCallButton;		//電話撥號
	public FrameLayout phoneCallLayout;
	
	public FrameLayout sendInviteLayout;
	public Button sendInviteButton;		//傳送邀請
	
	public Button editNameButton;		//編輯備註
	public Button editCategoryButton;	//編輯類別
	public CheckBox favoriteCheck;		//我的最愛
	public Button officialDataButton;
	public FrameLayout officialDataLayout;
	
	public FrameLayout cancelInviteLayout;
	public Button cancelInviteButton;
	
	
	AlertDialog.Builder dialogBuilder;
	Dialog dialog;
	private ChatModule chatModule;
	
	/**
	 * The dialog comes from the caller and is what the listeners dismiss. Listeners for the face
	 * and the close button are attached once here; all others are attached in bindUser or
	 * showRoom.
	 */
	public FriendPanel(MainActivity activity, FriendFragment fragment, Dialog dialog){
		this.activity = activity;
		this.fragment = fragment;
		chatModule = (ChatModule) OfflineService.serviceLocator.findComponent(ChatModule.class);
		this.dialog = dialog;
	
		dialogBuilder = new AlertDialog.Builder(this.activity);
		
		panel = (LinearLayout)fragment.activity.getLayoutInflater().inflate(R.layout.popup_friendpanel, null);
		
		faceView = (NetworkImageView)panel.findViewById(R.id.img_face);
		faceView.setOnClickListener(photoClickListener);
		nicknameView = (TextView)panel.findViewById(R.id.lbl_nickname);
		statusView = (TextView)panel.findViewById(R.id.lbl_msg);
		closeView = (LinearLayout)panel.findViewById(R.id.btn_x);		
		closeView.setOnClickListener(new ClosePanelListener(this));	
		
		msgButton = (Button)panel.findViewById(R.id.btn_msg);
		msgLayout = (FrameLayout)panel.findViewById(R.id.fl_msg);
		
		joinRejectButton = (Button)panel.findViewById(R.id.btn_JoinReject);
		joinRejectLayout = (FrameLayout)panel.findViewById(R.id.fl_JoinReject);
		
		voiceButton = (Button)panel.findViewById(R.id.btn_voice);
		voiceLayout = (FrameLayout)panel.findViewById(R.id.fl_voice);
		
		mainPageButton = (Button)panel.findViewById(R.id.btn_MainPage);
		mainPageLayout = (FrameLayout)panel.findViewById(R.id.fl_MainPage);
		
		personalDataButton = (Button)panel.findViewById(R.id.btn_personal_data);
		personalDataLayout = (FrameLayout)panel.findViewById(R.id.fl_personal_data);
		
		joinGroupButton = (Button)panel.findViewById(R.id.btn_JoinGroup);
		joinGroupLayout = (FrameLayout)panel.findViewById(R.id.fl_JoinGroup);
		
		groupMembersLayout = (LinearLayout)panel.findViewById(R.id.ll_GroupMembers);
		groupMemberText = (TextView)panel.findViewById(R.id.tv_GroupMember);
		
		phoneCallButton= (Button)panel.findViewById(R.id.btn_PhoneCall);
		phoneCallLayout= (FrameLayout)panel.findViewById(R.id.fl_PhoneCall);
		
		sendInviteLayout = (FrameLayout)panel.findViewById(R.id.fl_SendInvite);
		sendInviteButton = (Button)panel.findViewById(R.id.btn_SendInvite);
		
		editNameButton = (Button)panel.findViewById(R.id.btn_Friend_Edit_Name);
		editCategoryButton = (Button)panel.findViewById(R.id.btn_Friend_Edit_FriendCategory);
		favoriteCheck = (CheckBox)panel.findViewById(R.id.cb_Friend_Favorite);
		
		officialDataButton = (Button)panel.findViewById(R.id.btn_official_data);
		officialDataLayout = (FrameLayout)panel.findViewById(R.id.fl_official_data);
		
		cancelInviteLayout = (FrameLayout)panel.findViewById(R.id.fl_cancel_Group_Invite);
		cancelInviteButton = (Button)panel.findViewById(R.id.btn_cancel_Group_Invite);
	}
	
	/**
	 * The same views are reused from one bind to the next, so anything a mode does not show must
	 * be hidden here first.
	 */
	private void hideAllViews(){
		personalDataLayout.setVisibility(View.GONE);
		msgLayout.setVisibility(View.GONE);
		joinRejectLayout.setVisibility(View.GONE);
		mainPageLayout.setVisibility(View.GONE);
		joinGroupLayout.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.GONE);
		phoneCallLayout.setVisibility(View.GONE);
		sendInviteLayout.setVisibility(View.GONE);
		editNameButton.setVisibility(View.GONE);
		editCategoryButton.setVisibility(View.GONE);
		favoriteCheck.setVisibility(View.GONE);
		officialDataLayout.setVisibility(View.GONE);
		groupMembersLayout.setVisibility(View.GONE);
	}
	
	//房間資訊
	public final void showRoom(ChatRoom room){
		hideAllViews();
		sendInviteLayout.setVisibility(View.VISIBLE);
		
		nicknameView.setText(room.getRoomName());//房間名稱
		statusView.setText("");
		msgButton.setBackgroundResource(R.drawable.selector_btn_base_back);
		
		ImageOptions options = new ImageOptions();
		options.setSize(90);
		faceView.loadImage("2130837824", options);	  
		sendInviteButton.setOnClickListener(new SendInviteListener(this, room));
		
		phoneCallLayout.setVisibility(View.VISIBLE);		
		phoneCallButton.setOnClickListener(new RoomPhoneCallListener(this, room));
	}

	/**
	 * mode picks the layout: 0 the user themself, 1 a friend, 2 and 9 group chats, 7 the
	 * official-data action; other values show no actions. group must be non-null for 2 and 9, and
	 * user for every other mode, because their getters are called at once.
	 */
	public final void bindUser(ChatUser user, GroupChatRoom group, int mode) {
		panelMode = mode;

		if (mode == 9 || mode == 2) {
			groupIcon = group.getIcon();
			groupId = group.getGid();
			moloId = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
			moloKey = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
			chatroomKey = group.getChatroomKey();
		} else {
			moloId = user.getMoloid();
			moloKey = user.getMoloKey();
			chatroomKey = user.getChatroomKey();
		}

		hideAllViews();
		switch (mode) {
		case 0: // Me
			personalDataLayout.setVisibility(View.VISIBLE);
			personalDataButton.setOnClickListener(new PersonalDataListener(this));
			break;
		case 1: // Friend
			editNameButton.setVisibility(View.VISIBLE);

			if (OfflineService.friendCategoryEnabled) {
				editCategoryButton.setVisibility(View.VISIBLE);
			}
			
			favoriteCheck.setVisibility(View.VISIBLE);
			msgLayout.setVisibility(View.VISIBLE);
			msgButton.setOnClickListener(new SendMessageListener(this));
			voiceButton.setOnClickListener(new VoiceCallListener(this, user));
			voiceLayout.setVisibility(View.VISIBLE);		

			// With no user, mode 1 returns here, before the face, name, favorite state and
			// remaining listeners are set.
			if (user == null)
				return;
		
			// Phone calling is offered only when both the country code and the phone number are
			// non-zero. The button backgrounds are set the same way in both branches.
			if (user.getCountryCode() != 0 && user.getPhoneNumber() != 0) {
				voiceButton.setBackgroundResource(R.drawable.selector_btn_base_back);
				msgButton.setBackgroundResource(R.drawable.selector_btn_base_back);
				phoneCallLayout.setVisibility(View.VISIBLE);
				phoneCallButton.setOnClickListener(new PhoneCallListener(this, user));
				break;
			}
			voiceButton.setBackgroundResource(R.drawable.selector_btn_base_back);
			msgButton.setBackgroundResource(R.drawable.selector_btn_base_back);
			break;
		case 2: // Group Chat
			// Counts only members whose state is 1; for example, states 1, 0, 1 give 2, and an
			// empty list shows 0.
			int members = 0;
			List<GroupMemberWrapper> allMembers = (List<GroupMemberWrapper>) OfflineService.dataModel.groupManager.getGroupMembers(groupId);
			for (GroupMemberWrapper member : allMembers) {
				if (member.getState() == 1) {
					members++;
				}
			}
			groupMemberText.setText(members + " ");
			groupMembersLayout.setVisibility(View.VISIBLE);
			groupMembersLayout.setOnClickListener(new GroupMembersListener(this));	

			// Mode 2 offers joining and rejecting the group, while mode 9 offers group messaging
			// instead.
			joinRejectLayout.setVisibility(View.VISIBLE);
			joinRejectButton.setOnClickListener(new JoinRejectListener(this));
			joinGroupLayout.setVisibility(View.VISIBLE);
			joinGroupButton.setOnClickListener(new JoinGroupListener(this));
			break;
		case 7:		  
			officialDataLayout.setVisibility(View.VISIBLE);		  
			officialDataButton.setOnClickListener(new OpenChatHistoryListener(this));
			break;
		case 9: // Normal Group Chat
			int count = 0;
			List<GroupMemberWrapper> allMember = (List<GroupMemberWrapper>) OfflineService.dataModel.groupManager.getGroupMembers(groupId);
			for (GroupMemberWrapper member : allMember) {
				if (member.getState() == 1) {
					count++;
				}
			}

			groupMemberText.setText(count + " ");
			groupMembersLayout.setVisibility(View.VISIBLE);
			groupMembersLayout.setOnClickListener(new ShowMembersListener(this));			

			msgLayout.setVisibility(View.VISIBLE);
			msgButton.setOnClickListener(new GroupMessageListener(this));
			break;
		}

		// For a person, the face comes from the friend record found by moloid, and if no record is
		// found the face view keeps its previous image. For a group, the face uses the chatroom
		// key and the status is blank.
		if (group == null) {
			ChatUser chatUser = OfflineService.dataModel.friendManager.findPlayer(user.getMoloid());
			if (chatUser != null)
				activity.mainPagerAdapter.displayImage(chatUser.getMoloKey(), faceView);
			nicknameView.setText(user.getShowName());
			statusView.setText(user.getStatus());
		} else if (group != null) {
			statusView.setText("");
			activity.mainPagerAdapter.displayImage(group.getChatroomKey(), faceView);
			nicknameView.setText(group.getName());
		}
    	  
		// Set again for every mode, so a tap on the voice button always goes to VoiceCallListener.
		voiceButton.setOnClickListener(new VoiceCallListener(this, user)); 
		// The edit, category and favorite listeners are set in every mode, even where those views
		// were hidden, and they receive user even when it is null.
		editNameButton.setOnClickListener(new EditNameListener(this, user));
		editCategoryButton.setOnClickListener(new EditCategoryListener(this, user));
		
		// With a null user the favorite box keeps its previous checked state.
		if(user != null)
			favoriteCheck.setChecked(user.getIsFavorite());
		
		favoriteCheck.setOnClickListener(new FavoriteListener(this, user));
	}

	
}
