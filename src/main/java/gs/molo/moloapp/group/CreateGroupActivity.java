package gs.molo.moloapp.group;

import android.app.Dialog;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseGroupMember;
import gs.molo.moloapp.dispatch.room.ChatRoomManager;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.GroupManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import molo.Data.Extra.AppHelper;
import molo.Data.Extra.AppConfig;
import molo.choosemember.ChooseMemberActivity;
import molo.gallery.MultimediaDetailActivity;
import molo.gui.image.AvatarLoader;
import molo.gui.utils.AlertPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

/**
 * Creates a group (mode 3, MODE_ADD) or edits one (mode 4, MODE_EDIT; extra "groupid"): name, icon
 * and a grid of members and invitees. The mode comes in the "type" extra. In edit mode the model's
 * pending lists hold the changes: picked friends are marked permitted (added), removed members go
 * to the excluded keys.
 */
public class CreateGroupActivity extends moloProcActivity implements ChooseMemberCallback {

	public static final int MODE_ADD = 3;
	public static final int MODE_EDIT = 4;
	public static final int MODE_REMOVE = 5;

	int mode;
	String groupId;
	GroupChatRoom group;
	boolean isPublic = false;
	int bossPosition = -1;
	boolean hasCustomAvatar = false;
	boolean avatarUpdated = false;

	EditText groupNameInput;
	ImageView avatarView;
	ListView memberList;
	Button submitButton;
	Dialog dialog;
	AlertPopup alertPopup;
	MemberGridAdapter memberAdapter;
	AvatarLoader imageLoader;
	ChatRoomManager chatRoomManager;
	Handler handler = new Handler();
	public GroupHelper groupHelper = new GroupHelper(this);

	DialogInterface.OnClickListener avatarDialogListener = new AvatarDialogListener(this);
	DialogInterface.OnClickListener positionDialog = new InviteeRemoveListener(this);

	/** Keys of the friends picked in edit mode that are not members yet. */
	List<String> addedKeys = new ArrayList<String>();
	/** Keys of the members and invitees removed in edit mode. */
	List<String> removedKeys = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_group_activity);
		mode = getIntent().getIntExtra("type", MODE_ADD);
		groupId = getIntent().getStringExtra("groupid");
		if (groupId == null) {
			groupId = "";
		}
		chatRoomManager = OfflineService.serviceLocator.getChatRoomManager();
		imageLoader = new AvatarLoader(this);
		dialog = new Dialog(this, R.style.dialog);

		((TextView) findViewById(R.id.tv_title)).setText(getString(mode == MODE_ADD ? R.string.title_CreateGroup : R.string.title_EditGroup));
		groupNameInput = (EditText) findViewById(R.id.et_GroupName);
		avatarView = (ImageView) findViewById(R.id.iv_GroupIcon);
		memberList = (ListView) findViewById(R.id.lv_Members);
		submitButton = (Button) findViewById(R.id.btn_Submit);
		avatarView.setOnClickListener(new AvatarChoiceClickListener(this));
		submitButton.setOnClickListener(new SubmitGroupClickListener(this));

		memberAdapter = new MemberGridAdapter(this);
		memberList.setAdapter(memberAdapter);

		GroupManager groupManager = OfflineService.dataModel.groupManager;
		if (mode == MODE_ADD) {
			memberAdapter.setMembers(new ArrayList());
		} else {
			group = groupManager.getGroup(groupId);
			groupNameInput.setText(group.getRoomName());
			groupManager.resetGroupState(new ArrayList());
			if (group.getIcon() != 0) {
				startLoading();
				new Thread(new GroupAvatarUploadTask(this, group.getIcon(), groupId, 0)).start();
			}
			refreshMembers();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		chatRoomManager.addListener(this);
	}

	@Override
	protected void onPause() {
		chatRoomManager.removeListener(this);
		super.onPause();
	}

	/** The answer to the create (13001, answered as 13007) or the edit (13004): done, or stay. */
	@Override
	public void handleEvent(Object... args) {
		int code = (Integer) args[0];
		if (code == 13007 || code == 13004) {
			stopLoading();
			if ((Boolean) args[1]) {
				groupHelper.onGroupCreated();
			} else {
				showToast(mode == MODE_EDIT ? R.string.setting_Fail : R.string.hint_Create_Fail);
			}
		}
	}

	/** Reloads the members of the edited group, without those removed here, plus those picked. */
	public void refreshMembers() {
		if (mode == MODE_ADD) {
			memberAdapter.notifyDataSetChanged();
			return;
		}
		GroupManager groupManager = OfflineService.dataModel.groupManager;
		List members = new ArrayList();
		for (BaseGroupMember member : (List<BaseGroupMember>) groupManager.getGroupMembers(groupId)) {
			if (!removedKeys.contains(member.getMoloKey())
					&& !member.getMoloKey().equals(OfflineService.dataModel.selfManager.getUserInfo().getMoloKey())) {
				members.add(member);
			}
		}
		for (String key : addedKeys) {
			BaseGroupMember member = groupManager.getGroupMember(groupId, key);
			member.setState((byte) 1);
			members.add(member);
		}
		memberAdapter.setMembers(members);
	}

	/** Hands the pending additions and removals to the group model, as the edit request reads them. */
	private void syncMemberChanges() {
		GroupManager groupManager = OfflineService.dataModel.groupManager;
		List pending = new ArrayList();
		for (String key : addedKeys) {
			pending.add(groupManager.getGroupMember(groupId, key));
		}
		groupManager.resetGroupState(pending);
		for (String key : addedKeys) {
			groupManager.markPermitted(key);
		}
		groupManager.updateMemberLists(removedKeys);
	}

	/** Opens the friend picker; the picks come back as "Friends" (comma-separated ids). */
	void startFriendIntent() {
		Intent intent = new Intent(this, ChooseMemberActivity.class);
		intent.putExtra("mode", 3);
		startActivityForResult(intent, 1);
	}

	/** Shows the profile of one member or invitee. */
	void startGroupMember(String moloKey) {
		ChatUser user = OfflineService.dataModel.friendManager.getPlayerByKey(moloKey);
		if (user != null) {
			new GroupMemberPage(this, user).show();
		}
	}

	/** Removes the member tile at position (the add and own tiles cannot be removed). */
	void removeMember(int position) {
		BaseGroupMember member = (BaseGroupMember) memberAdapter.members.get(position);
		if (mode == MODE_EDIT) {
			removeKey(member.getMoloKey());
		} else {
			memberAdapter.members.remove(position);
			memberAdapter.recalcRowCount();
			memberAdapter.notifyDataSetChanged();
		}
	}

	/** Asks before withdrawing the invitation at position. */
	void showDismissInviteeDialog(int position) {
		bossPosition = position;
		AlertDialog alert = new AlertDialog.Builder(m_activity).create();
		alert.setMessage(getString(R.string.ask_Remove_Invitee));
		alert.setButton2(getString(R.string.btn_ok), positionDialog);
		alert.setButton(getString(R.string.btn_cancel), positionDialog);
		alert.show();
	}

	/** Withdraws the invitation at bossPosition. */
	void removeInvitee() {
		if (bossPosition >= 0 && bossPosition < memberAdapter.invitees.size()) {
			removeKey(((BaseGroupMember) memberAdapter.invitees.get(bossPosition)).getMoloKey());
		}
	}

	private void removeKey(String key) {
		if (!addedKeys.remove(key)) {
			removedKeys.add(key);
		}
		syncMemberChanges();
		refreshMembers();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("Friends"))) {
				addFriends(data.getStringExtra("Friends").split(","));
			}
			break;
		case 6:
			// The camera wrote AppConfig.tempImageFile; it goes on to the cropper, which answers on 2.
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(this, MultimediaDetailActivity.class);
				intent.putExtra("Type", 12);
				startActivityForResult(intent, 2);
			} else {
				AppHelper.deleteFileByPath(AppConfig.tempImageFile);
			}
			break;
		case 2:
			showPickedAvatar();
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void addFriends(String[] moloids) {
		GroupManager groupManager = OfflineService.dataModel.groupManager;
		List current = memberAdapter.getValidMembers();
		for (String id : moloids) {
			ChatUser user = OfflineService.dataModel.friendManager.findPlayer(Long.parseLong(id.trim()));
			String key = user.getMoloKey();
			boolean present = false;
			for (BaseGroupMember member : (List<BaseGroupMember>) current) {
				present |= key.equals(member.getMoloKey());
			}
			if (present) {
				continue;
			}
			if (mode == MODE_EDIT) {
				if (!removedKeys.remove(key)) {
					addedKeys.add(key);
				}
			} else {
				BaseGroupMember member = groupManager.getGroupMember(groupId, key);
				member.setState((byte) 1);
				current.add(member);
			}
		}
		if (mode == MODE_EDIT) {
			syncMemberChanges();
			refreshMembers();
		} else {
			memberAdapter.setMembers(current);
		}
	}

	/** The cropper leaves the small icon as "<moloid>_stmp"; edit mode uploads it at once. */
	private void showPickedAvatar() {
		long moloid = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		File small = new File(DataManager.sessionToken + "person/" + moloid + "/" + moloid + "_stmp");
		if (!small.exists()) {
			return;
		}
		hasCustomAvatar = true;
		avatarView.setImageBitmap(BitmapFactory.decodeFile(small.getPath()));
		if (mode == MODE_EDIT) {
			startLoading();
			avatarUpdated = true;
			new Thread(new GroupAvatarUploadTask(this, 0, groupId, 1)).start();
		}
	}
}
