/*
 * Shows a selectable list of friends or group members and turns the selection into a room action
 * chosen by the intent's mode extra. onCreate reads the roomid, mode and isQuick extras, loads
 * allMembers from the friend list and hands it to MemberListAdapter, except in mode 4, where the
 * list arrives later through memberListener. The click listener, search watcher, data listener and
 * adapter all read and write this activity's package fields directly, so allMembers and
 * selectedMembers are state shared among them. While resumed, the activity is registered with the
 * ChatRoomManager, and handleEvent reacts to its invite, room-member and room-creation events.
 */
package molo.choosemember;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.room.ChatRoomManager;
import gs.molo.moloapp.group.ChooseMemberCallback;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import java.util.ArrayList;
import java.util.List;

import molo.chathistory.ChatHistoryActivity;
import molo.gui.image.AvatarLoader;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

/**
 * 成员选择界面
 */
public class ChooseMemberActivity extends moloProcActivity implements ChooseMemberCallback {
	/**选择成员界面对象**/
	ChooseMemberActivity activity = null;
	/**搜索输入框**/
	AutoCompleteTextView searchInput = null;
	/**搜索按钮**/
	private Button searchButton = null;
	/**搜索面板**/
	LinearLayout searchPanel = null;
	/**清空搜索面板**/
	LinearLayout searchClearPanel = null;
	/**退出搜索面板**/
	private LinearLayout searchExitPanel = null;
	/**未找到搜索结果**/
	TextView notFoundText = null;
	/**供选择的成员列表**/
	ListView memberList = null;
	/**发送按钮**/
	private Button sendButton = null;
	/**选择成员列表的适配器**/
	MemberListAdapter memberAdapter = null;

	/**
	 * Obtained from the service locator in onCreate; onResume registers this activity as its
	 * listener and onPause removes it, so room events reach handleEvent only while the screen is
	 * in front.
	 */
	ChatRoomManager roomManager = null;
	/**房间id**/
	private String roomId = null;
	/**选择模式
	 * 0-创建聊天<br>
	 * 1-邀请成员<br>
	 * 2-转为聊天<br>
	 * 3-返回所选好友<br>
	 * 4-邀请好友加入群聊<br>
	 *  **/
	int mode = 0;
	
	/***
	 * 头像加载
	 */
	public AvatarLoader loadingHelper;
	/**
	 * Starts from the isQuick extra and is forced to true in mode 1; onResume enters roomId once
	 * and then clears it, so a later resume does not enter the room again.
	 */
	private boolean openRoomOnResume;
	
	/**
	 * 所有可供选择的成员
	 */
	List allMembers = new ArrayList();
	/**
	 * 已选择的成员
	 */
	List selectedMembers = new ArrayList();

	/**界面点击监听**/
	View.OnClickListener clickListener = new ChooseMemberClickListener(this);
	/**搜索框监听**/
	TextWatcher searchWatcher = new ChooseSearchWatcher(this);

	/**
	 * 更新发送按钮提示
	 * */
	private void updateSendButton() {
		String btnTips = "";
		if (mode == 4) {
			btnTips = getString(R.string.string_btn_Invite);
		} else {
			btnTips = getString(R.string.OK);
		}
		// The count is appended only when something is picked, e.g. three picks give OK(3); the
		// button is enabled only for a non-empty selection.
		if (selectedMembers.size() > 0) {
			btnTips = btnTips + "(" + selectedMembers.size() + ")";
		}
		sendButton.setText(btnTips);
		sendButton.setEnabled(selectedMembers.size() > 0);
	}

	/**
	 * 获取已选成员
	 * @return 已选成员列表
	 */
	public List getSelectedMembers() {
		// Returns the activity's own list rather than a copy, so a removal made through the
		// returned list changes the selection directly.
		updateSendButton();
		return selectedMembers;
	}

	/**
	 * 加入已选成员
	 * @param o	成员
	 */
	public void addSelectedMember(Object o) {
		selectedMembers.add(o);
		updateSendButton();
	}

	/**
	 * 刷新成员列表
	 */
	public void refreshMemberList() {
		memberAdapter.notifyDataSetChanged();
	}

	/**
	 * 处理点击返回键，隐藏搜索面板
	 */
	@Override
	public void onBackPressed() {
		// Back first clears a non-empty search, then hides an open search panel, and only when
		// neither applies closes the screen, so up to three presses may be needed.
		if (!TextUtils.isEmpty(searchInput.getText())) {
			searchInput.setText("");
		} else if (searchPanel.getVisibility() == View.VISIBLE) {
			searchPanel.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 加载资源文件、初始化部件、设置监听器
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		roomId = activity.getIntent().getStringExtra("roomid");
		// A missing mode extra gives -1, which matches no mode branch: the list shows all friends,
		// and the send button's default case returns without acting.
		mode = activity.getIntent().getIntExtra("mode", -1);
		this.openRoomOnResume = activity.getIntent().getBooleanExtra("isQuick", false);
		// isQuickMode keeps the original isQuick value, because openRoomOnResume may be forced
		// true below and is cleared after use.
		isQuickMode = openRoomOnResume;
		// 初始化列表
		allMembers.addAll(OfflineService.dataModel.friendManager.getFriends());
		
		this.roomManager = OfflineService.serviceLocator.getChatRoomManager();
		loadingHelper = new AvatarLoader(m_activity);
		View layout = m_activity.getLayoutInflater().inflate(R.layout.friendlist_sendchoice_panel, null);
		// 设置部件事件监听，包括搜索和发送
		if (mode == 4)
			((TextView) layout.findViewById(R.id.tv_title)).setText(getString(R.string.invite_Friend));
		else
			((TextView) layout.findViewById(R.id.tv_title)).setText(getString(R.string.title_ChooseMember));
		
		searchButton = (Button) layout.findViewById(R.id.btn_title_choose_search);
		searchButton.setOnClickListener(clickListener);
		
		searchPanel = (LinearLayout) layout.findViewById(R.id.ll_title_choose_search);
		searchInput = (AutoCompleteTextView) layout.findViewById(R.id.ACT_ChooseSearch);
		searchInput.addTextChangedListener(searchWatcher);
		
		searchClearPanel = (LinearLayout) layout.findViewById(R.id.ll_choose_search_clear);
		searchClearPanel.setVisibility(View.GONE);
		searchClearPanel.setOnClickListener(clickListener);
		
		searchExitPanel = (LinearLayout) layout.findViewById(R.id.ll_choose_search_exit);
		searchExitPanel.setOnClickListener(clickListener);
		
		notFoundText = (TextView) layout.findViewById(R.id.tv_NotFound);
		
		sendButton = (Button) layout.findViewById(R.id.btn_SendChoice);
		sendButton.setEnabled(false);
		sendButton.setOnClickListener(clickListener);
		
		// 设置并加载列表
		memberAdapter = new MemberListAdapter(activity);
		memberList = (ListView) layout.findViewById(R.id.lv_SendChoice_FriendList);
		memberList.setAdapter(memberAdapter);
		
		// Mode 1 leaves the list empty here; it is filled only when handleEvent receives the
		// room-members event after onResume enters the room.
		if (mode == 1) {
			// 恢复界面时进入房间
			openRoomOnResume = true;
		} else {
			// Mode 2 drops the friend whose key came in friend_molo_key, because the send handler
			// appends that key itself; only the first match is removed.
			if (mode == 2) {
				String senderKey = getIntent().getStringExtra(
						"friend_molo_key");
				for (int i = 0; i < allMembers.size(); i++) {
					if (((ChatUser) allMembers.get(i)).getMoloKey()
							.equals(senderKey)) {
						allMembers.remove(i);
						break;
					}
				}
			}
			// In mode 4 the list stays empty until fetchMembers delivers data to memberListener,
			// which replaces allMembers; the other modes show the friend list at once.
			if(mode == 4){	// 注册数据发生变化回调
				OfflineService.dataModel.groupManager.fetchMembers(memberListener);
			}else{	// 更新
				memberAdapter.replaceItems(allMembers);
			}
		}
		setContentView(layout);
	}

	/**
	 * 注销回调接口
	 */
	@Override
	protected void onPause() {
		super.onPause();
		roomManager.removeListener(this);
	}

	/**
	 * 注册回调接口
	 */
	@Override
	protected void onResume() {
		super.onResume();
		roomManager.addListener(this);
		if (openRoomOnResume) {
			ChatRoomManager.enterRoom(roomId);
			openRoomOnResume = false;
		}
	}

	/**
	 * 处理房间事件的回调接口
	 * @param args 回调参数
	 */
	@Override
	public void handleEvent(Object... args) {
		boolean result;
		List members;
		// args[0] is the event type, and the shape of args[1] and args[2] depends on it, as each
		// case casts them.
		int type = (Integer) args[0];
		switch (type) {
		case 13007: // 邀请结果
			result = (Boolean) args[1];
			activity.stopLoading();
			if (result) {
				finish();
			} else {
				activity.showToast(R.string.hint_Inivte_Fail);
			}
			break;
		case 13016: // 房间成员列表
				members = ((GroupChatRoom) args[1]).getMembers();
				List currentUsers = new ArrayList();
				currentUsers.addAll(allMembers);

				// For each room member, the friend with the same molo key is removed unless its
				// state is 2, 3 or 4, so friends in those states stay selectable; the break ends
				// the inner loop right after the removal, before its iterator could advance over
				// the changed list.
				for (Object member : members) {
					GroupMemberWrapper memberWrapper = (GroupMemberWrapper) member;
					for (Object o : allMembers) {
						ChatUser chatUser = (ChatUser) o;
						if (chatUser.getMoloKey().equals(
								memberWrapper.getMoloKey())) {
							if (memberWrapper.getState() != 2
									&& memberWrapper.getState() != 3
									&& memberWrapper.getState() != 4) {
								allMembers.remove(o);
								break;
							}
						}
					}
				}
				memberAdapter.replaceItems(allMembers);
			break;
		case 13023: // 创建房间结果
			String newRoomId = String.valueOf(args[1]);
			result = (Boolean) args[2];
			activity.stopLoading();
			if (result) {
				Intent result1 = new Intent();
				// Only mode 2 sets RESULT_OK for the caller; on success every mode opens the new
				// room's chat history with type 4 and closes this screen.
				if (mode == 2) {
					setResult(RESULT_OK, result1);
				}
				result1.setClass(activity, ChatHistoryActivity.class);
				result1.putExtra("type", 4);
				result1.putExtra("roomid", newRoomId);
				activity.startActivity(result1);
				finish();
			} else {
				activity.showToast(R.string.hint_Create_Fail);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 进入房间
	 */
	public void enterRoom() {
		// Has an effect only in mode 1, the one mode in which roomId is the room to invite into.
		if (mode == 1) {
			ChatRoomManager.enterRoom(roomId);
		}
	}
	
	/**
	 * Read by the click listener in mode 4 to choose between adding the members to the group and
	 * returning them to the caller.
	 */
	boolean isQuickMode;

	/**
	 * 成员数据更新回调
	 */
	DataCallback memberListener = new ChooseMemberDataListener(this);
}
