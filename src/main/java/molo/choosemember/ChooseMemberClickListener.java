/*
 * Handles the chooser's clickable controls: the search button, the search exit and clear panels,
 * and the send button. The search controls only toggle panel visibility, the keyboard and the
 * search text on the activity's fields. Send turns activity.selectedMembers into molo keys
 * according to activity.mode. Modes 0 to 2 ask roomManager to invite members or create a room and
 * keep the screen open under a loading indicator until handleEvent reacts. Modes 3 and 4 set a
 * result or update members, then finish at once.
 */
package molo.choosemember;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;

/**
 * 成员选择界面的点击监听器类
 */
final class ChooseMemberClickListener implements View.OnClickListener {
	/**
	 * 成员选择界面实例
	 */
	final ChooseMemberActivity activity;

	/**
	 * 构造方法
	 * @param activity 当前界面
	 */
	ChooseMemberClickListener(ChooseMemberActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 初始化点击事件
	 * @param view 被点击的部件
	 * btn_title_choose_search 搜索按钮<br>
	 * ll_choose_search_exit 搜索退出按钮<br>
	 * ll_choose_search_clear 搜索清空按钮<br>
	 * btn_SendChoice 发送按钮<br>
	 */
	@Override
	public final void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.btn_title_choose_search:
			activity.searchPanel.setVisibility(View.VISIBLE);
			activity.searchInput.requestFocus();
			AppHelper.toggleKeyboard(activity.activity);
			break;
		case R.id.ll_choose_search_exit:
			AppHelper.hideKeyboard(activity.activity);
			activity.searchPanel.setVisibility(View.GONE);
			activity.notFoundText.setVisibility(View.GONE);
			// Clearing the text triggers ChooseSearchWatcher, which restores the full list and
			// hides the not-found label.
			activity.searchInput.setText("");
			break;
		case R.id.ll_choose_search_clear:
			activity.searchInput.setText("");
			activity.memberAdapter.replaceItems(activity.allMembers);
			activity.memberList.setVisibility(View.VISIBLE);
			activity.notFoundText.setVisibility(View.GONE);
			AppHelper.hideKeyboard(activity.activity);
			break;
		case R.id.btn_SendChoice:
			// 根据选择模式，携带不同参数
			switch (activity.mode) {
			case 1: // 邀请成员
				String[] selectedFriend = new String[activity.selectedMembers.size()];
				for (int i = 0; i < selectedFriend.length; i++) {
					selectedFriend[i] = ((ChatUser) activity.selectedMembers.get(i)).getMoloKey();
				}
				
				String roomId = activity.getIntent().getStringExtra("roomid");
				activity.roomManager.inviteMembers(roomId, selectedFriend);
				activity.activity.startLoading();
				// return rather than break keeps the screen open; the invite result arrives as
				// event 13007 in handleEvent, which finishes on success.
				return;
			case 0: // 创建聊天房间
				String[] selectedFriends = new String[activity.selectedMembers.size()];
				for (int i = 0; i < selectedFriends.length; i++) {
					selectedFriends[i] = ((ChatUser) activity.selectedMembers.get(i)).getMoloKey();
				}
				
				activity.roomManager.createRoom(selectedFriends);
				activity.activity.startLoading();
				return;
			case 2: // 转为聊天
				// One slot longer than the selection, with the last slot holding friend_molo_key,
				// e.g. two picks give three keys: the sender removed from the list in onCreate is
				// added back here.
				String[] selectedFriendsPlusSender = new String[activity.selectedMembers.size() + 1];
				for (int i = 0; i < activity.selectedMembers.size(); i++) {
					selectedFriendsPlusSender[i] = ((ChatUser) activity.selectedMembers
							.get(i)).getMoloKey();
				}
				
				selectedFriendsPlusSender[activity.selectedMembers.size()] = activity.getIntent().getStringExtra("friend_molo_key");
				activity.roomManager.createRoom(selectedFriendsPlusSender);
				activity.activity.startLoading();
				return;
			case 3: // 返回所选好友
				StringBuffer friendBuffer = new StringBuffer();
				int i = 0;
				for (ChatUser user : (List<ChatUser>) activity.selectedMembers) {
					if(i == 0){
						friendBuffer.append(user.getRoomerMoloID());
					}else{
						friendBuffer.append(","+user.getMoloid());
					}
					i++;
				}
				Intent result = new Intent();
				result.putExtra("Friends", friendBuffer.toString());
				activity.activity.setResult(ChooseMemberActivity.RESULT_CANCELED, result);
				// break, not return, so control reaches the finish call after this switch.
				break;
			case 4: // 邀友
				List members = new ArrayList();
				for (Object o : activity.selectedMembers) {
					// In mode 4 the list may hold ChatUser or GroupMemberWrapper items, so both
					// are reduced to their molo keys.
					if (o instanceof ChatUser)
						members.add(((ChatUser) o).getMoloKey());
					else {
						members.add(((GroupMemberWrapper) o)
								.getMoloKey());
					}
				}
				
				if(! activity.isQuickMode){	// 非快速模式：添加成员
					activity.roomManager.addMembers(members);
					OfflineService.dataModel.groupManager.updateMemberLists(members);
				}else{	// 快速模式：返回所选成员
					Intent next = new Intent();
					String[] selected = new String[members.size()];
					members.toArray(selected);
					next.putExtra("member", selected);
					activity.setResult(ChooseMemberActivity.RESULT_FIRST_USER, next);
				}
				break;
			// Unknown modes do nothing and leave the screen open.
			default:
				return;
			}
			activity.activity.finish();
			break;
		}
	}
}
