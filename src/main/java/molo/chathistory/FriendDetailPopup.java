/*
 * Builds and fills the detail popup shown for a chat user on the chat history screen. The
 * constructor inflates popup_detail_panel once and caches every button, layout, label and
 * checkbox. bindFriend must then be called with a ChatUser and a panel type before the dialog is
 * shown, since the click listeners read friend, moloId and moloKey from this object. bindFriend
 * hides every optional action, reveals the set for the chosen type and wires listener classes that
 * each keep a reference back here to reach the dialog, the activity and the bound friend. The
 * caller supplies the dialog; the listeners dismiss it, and one shows it again.
 */
package molo.chathistory;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

public final class FriendDetailPopup {
	/**
	 * Set by bindFriend and null until then; listeners read it when clicked.
	 */
	ChatUser friend;
  /**
   * Copied from friend in bindFriend and sent by ConnectedActionClickListener; it stays 0 before
   * the first bind.
   */
  public long moloId = 0;
  /**
   * Root view inflated once in the constructor; every widget field below is looked up inside it.
   */
  LinearLayout panelView;
	public TextView nicknameLabel, messageLabel;
	public NetworkImageView faceImage;
	public Button messageButton, inviteStrangerButton, voiceButton;
	public Button cancelInviteButton, joinRejectButton;
	public Button addLockButton, openLockButton;
	public Button mainPageButton, personalDataButton, joinGroupButton;
	public Button addFriendButton, sendInviteButton, phoneCallButton;
	public LinearLayout closeButtonLayout;
	public FrameLayout messageLayout, inviteStrangerLayout, voiceLayout;
	public FrameLayout cancelInviteLayout, joinRejectLayout;
	public FrameLayout addLockLayout, openLockLayout;
	public FrameLayout mainPageLayout, personalDataLayout, joinGroupLayout;
	public FrameLayout addFriendLayout, sendInviteLayout, phoneCallLayout;
	public Button editNameButton, editCategoryButton;
	public CheckBox favoriteCheckBox;

	/**
	 * Last type passed to bindFriend; 0 selects the personal-data action.
	 */
	int panelType = 0;
	/**
	 * moloKey is copied in bindFriend and used by PhotoBrowseClickListener as the browse path;
	 * phoneNumber is read by PhoneCallConfirmListener to build a tel: URI.
	 */
	String moloKey, phoneNumber;
	ChatHistoryActivity activity;
	/**
	 * confirmDialogBuilder is configured once in the constructor; phoneDealDialogBuilder is
	 * reconfigured by PhoneCallClickListener on every phone-call tap.
	 */
	AlertDialog.Builder confirmDialogBuilder, phoneDealDialogBuilder;
	/**
	 * Dialog hosting the panel, supplied by the caller; most listeners dismiss it after acting.
	 */
	Dialog dialog;
	
	
	public FriendDetailPopup(final ChatHistoryActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
		phoneDealDialogBuilder = new AlertDialog.Builder(this.activity);
		confirmDialogBuilder = new AlertDialog.Builder(this.activity);
		// Not cancelable, so the user must press one of its two buttons to leave it.
		confirmDialogBuilder.setCancelable(false);
		confirmDialogBuilder.setMessage(R.string.hint_realPhoneDeal);
		// The positive slot carries the cancel label and a null listener, so it only closes the
		// dialog; the negative slot carries OK and runs PhoneCallConfirmListener.
		confirmDialogBuilder.setPositiveButton(
		    AppUtils.getStringById(R.string.cancel), null);
		confirmDialogBuilder.setNegativeButton(
		    AppUtils.getStringById(R.string.OK), new PhoneCallConfirmListener(this));
		// The panel is inflated once here and reused across bindFriend calls, so each bind must
		// reset visibility itself.
		panelView = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.popup_detail_panel, null);
		faceImage = (NetworkImageView) panelView.findViewById(R.id.img_face);
		// faceClickListener is a field initializer, which Java runs before the constructor body,
		// so it is already set here.
		faceImage.setOnClickListener(faceClickListener);

		nicknameLabel = (TextView) panelView.findViewById(R.id.lbl_nickname);
		messageLabel = (TextView) panelView.findViewById(R.id.lbl_msg);
		closeButtonLayout = (LinearLayout) panelView.findViewById(R.id.btn_x);

		messageButton = (Button) panelView.findViewById(R.id.btn_msg);
		messageLayout = (FrameLayout) panelView.findViewById(R.id.fl_msg);

		inviteStrangerButton = (Button) panelView
				.findViewById(R.id.btn_inviteStrenger);
		inviteStrangerLayout = (FrameLayout) panelView
				.findViewById(R.id.fl_inviteStrenger);

		cancelInviteButton = (Button) panelView
				.findViewById(R.id.btn_Cancel_Invite);
		cancelInviteLayout = (FrameLayout) panelView
				.findViewById(R.id.fl_Cancel_Invite);

		joinRejectButton = (Button) panelView.findViewById(R.id.btn_JoinReject);
		joinRejectLayout = (FrameLayout) panelView
				.findViewById(R.id.fl_JoinReject);

		addLockButton = (Button) panelView.findViewById(R.id.btn_AddLock);
		addLockLayout = (FrameLayout) panelView.findViewById(R.id.fl_AddLock);

		openLockButton = (Button) panelView
				.findViewById(R.id.btn_OpenLockFriend);
		openLockLayout = (FrameLayout) panelView
				.findViewById(R.id.fl_OpenLockFriend);

		voiceButton = (Button) panelView.findViewById(R.id.btn_voice);
		voiceLayout = (FrameLayout) panelView.findViewById(R.id.fl_voice);

		mainPageButton = (Button) panelView.findViewById(R.id.btn_MainPage);
		mainPageLayout = (FrameLayout) panelView.findViewById(R.id.fl_MainPage);

		personalDataButton = (Button) panelView
				.findViewById(R.id.btn_personal_data);
		personalDataLayout = (FrameLayout) panelView
				.findViewById(R.id.fl_personal_data);

		joinGroupButton = (Button) panelView.findViewById(R.id.btn_JoinGroup);
		joinGroupLayout = (FrameLayout) panelView
				.findViewById(R.id.fl_JoinGroup);

		addFriendButton = (Button) panelView.findViewById(R.id.btn_AddFriend);
		addFriendLayout = (FrameLayout) panelView
				.findViewById(R.id.fl_AddFriend);

		sendInviteButton = (Button) panelView.findViewById(R.id.btn_SendInvite);
		sendInviteLayout = (FrameLayout) panelView
				.findViewById(R.id.fl_SendInvite);

		phoneCallButton = (Button) panelView.findViewById(R.id.btn_PhoneCall);
		phoneCallLayout = (FrameLayout) panelView
				.findViewById(R.id.fl_PhoneCall);

		editNameButton = (Button) panelView
				.findViewById(R.id.btn_Friend_Edit_Name);
		editCategoryButton = (Button) panelView
				.findViewById(R.id.btn_Friend_Edit_FriendCategory);
		favoriteCheckBox = (CheckBox) panelView
				.findViewById(R.id.cb_Friend_Favorite);
	}

  // panelType selects which action buttons the panel shows
  public final void bindFriend(ChatUser chatUser, int panelType) {
		// Rebinding replaces friend, id, key and type, and listeners created here read this same
		// popup, so they act on the newly bound friend.
		this.friend = chatUser;
		this.moloId = friend.getMoloid();
		this.moloKey = friend.getMoloKey();
		this.panelType = panelType;
		// Every optional action is hidden first because the view is reused and an earlier bind may
		// have shown a different set; the switch then reveals only its own set.
		personalDataLayout.setVisibility(View.GONE);
		messageLayout.setVisibility(View.GONE);
		joinRejectLayout.setVisibility(View.GONE);
		addLockLayout.setVisibility(View.GONE);
		inviteStrangerLayout.setVisibility(View.GONE);
		mainPageLayout.setVisibility(View.GONE);
		joinGroupLayout.setVisibility(View.GONE);
		addFriendLayout.setVisibility(View.GONE);
		sendInviteLayout.setVisibility(View.GONE);
		cancelInviteLayout.setVisibility(View.GONE);
		openLockLayout.setVisibility(View.GONE);
		voiceLayout.setVisibility(View.GONE);
		phoneCallLayout.setVisibility(View.GONE);
		editNameButton.setVisibility(View.GONE);
		editCategoryButton.setVisibility(View.GONE);
		favoriteCheckBox.setVisibility(View.GONE);

		// Types 6 and 7, and any other value, match no case and leave only the face, labels and
		// close button visible.
		switch (panelType) {
		// Type 0 shows only the personal-data action, which opens SettingsProfileActivity with no
		// friend data.
		case 0:
			personalDataLayout.setVisibility(View.VISIBLE);
			
			personalDataButton.setOnClickListener(new ProfileClickListener(this));
			break;
		// Type 1 shows the name edit, favorite, message and voice actions, plus category edit and
		// phone call when their conditions hold.
		case 1:
			editNameButton.setVisibility(View.VISIBLE);
			// Category editing appears only while OfflineService.friendCategoryEnabled is true.
			if (OfflineService.friendCategoryEnabled) {
				editCategoryButton.setVisibility(View.VISIBLE);
			}
			favoriteCheckBox.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.VISIBLE);
			messageButton.setOnClickListener(new ChatroomClickListener(this));
			// After the switch, this listener is replaced by VoiceChatClickListener, which is the
			// one a voice tap runs.
			voiceButton.setOnClickListener(new VoiceCallClickListener(this, chatUser));
			voiceLayout.setVisibility(View.VISIBLE);
			// Phone calling needs both a non-zero country code and a non-zero number; for example,
			// country code 0 hides the action even when a number exists.
			if (friend.getCountryCode() != 0
					&& friend.getPhoneNumber() != 0) {
				phoneCallLayout.setVisibility(View.VISIBLE);
				phoneCallButton.setOnClickListener(new PhoneCallClickListener(this, chatUser));
			}
			break;
		// Type 2 shows reject and join, and both of their listeners only close the dialog.
		case 2:
			joinRejectLayout.setVisibility(View.VISIBLE);
			joinRejectButton
					.setOnClickListener(new CancelDialogClickListener2(this));
			joinGroupLayout.setVisibility(View.VISIBLE);
			joinGroupButton.setOnClickListener(new CloseDialogClickListener(this));
			break;
		// Type 3 shows add-friend, which posts message 10025, and add-lock, which posts 10003 for
		// the moloId.
		case 3:
			addFriendLayout.setVisibility(View.VISIBLE);
			addFriendButton.setOnClickListener(new InviteFriendClickListener(this, chatUser));
			addLockLayout.setVisibility(View.VISIBLE);
			addLockButton.setOnClickListener(new ConnectedActionClickListener(this));
			break;
		// Type 4 shows cancel-invite, which closes DialogHolder's dialog and then this one.
		case 4:
			cancelInviteLayout.setVisibility(View.VISIBLE);
			cancelInviteButton.setOnClickListener(new DismissPopupClickListener(this));
			break;
		// Type 5 shows open-lock, which posts message 10009 with the friend's moloid.
		case 5:
			openLockLayout.setVisibility(View.VISIBLE);
			openLockButton.setOnClickListener(new RequestRemoveClickListener(this, chatUser));
			break;
		
		// Type 8 shows the invite action, which opens the self-introduction add-friend screen.
		case 8:
			inviteStrangerLayout.setVisibility(View.VISIBLE);
			inviteStrangerButton.setOnClickListener(new AddFriendClickListener(this));
			break;
		}

		// Runs for every type: the avatar is loaded by moloKey, and the display name and status
		// are shown.
		activity.avatarLoader.displayImage(chatUser.getMoloKey(), faceImage);
		nicknameLabel.setText(chatUser.getShowName());
		messageLabel.setText(chatUser.getStatus());
		closeButtonLayout.setOnClickListener(new DismissClickListener(this));
		// Set for all types, so it overrides the VoiceCallClickListener assigned in type 1.
		voiceButton.setOnClickListener(new VoiceChatClickListener(this,
				chatUser));
		// The edit listeners are wired for every type, but their buttons stay hidden except in
		// type 1.
		editNameButton.setOnClickListener(new EditNameClickListener(this));
		editCategoryButton.setOnClickListener(new FriendCategoryClickListener(this, 
				chatUser));
		if (friend != null) {
			favoriteCheckBox.setChecked(friend.getIsFavorite());
		}
		// This is an OnClickListener, not a change listener, so the setChecked call above does not
		// start a server update.
		favoriteCheckBox.setOnClickListener(new FavoriteCheckListener(this));
	}
  
  /**
   * Initialized before any constructor body runs, so the constructor can attach it to faceImage.
   */
  View.OnClickListener faceClickListener = new PhotoBrowseClickListener(this);
}
