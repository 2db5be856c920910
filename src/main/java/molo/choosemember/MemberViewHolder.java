/*
 * Holds the views of one chooser row and fills them from a member. bindItem handles a ChatUser, or
 * casts anything else to GroupMemberWrapper, then shows the room name and loads the avatar by molo
 * key through the activity's AvatarLoader. Selection is shown by the row background and the check
 * icon, based on whether the item is in the activity's selected list.
 */
package molo.choosemember;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.wrapper.GroupMemberWrapper;

import molo.molo.R;
import molo.ser.model.ChatUser;

/**
 * 当前列表项窗口覆盖层元素
 * itemLayout 下排列表
 * selectPanel 好友成员已选择列表
 * selectorIcon 成员选择板块
 * faceImage 好友头像
 * nicknameText 好友昵称
 */
final class MemberViewHolder {
	/**
	 * 当前列表项的实例化对象
	 */
	final MemberListAdapter adapter;
	public FrameLayout itemLayout = null;
	public FrameLayout selectPanel = null;
	public ImageView selectorIcon = null;
	public NetworkImageView faceImage = null;
	public TextView nicknameText = null;
	public int position = 0;
	
	/**
	 * 构造方法
	 * @param adapter
	 */
	MemberViewHolder(MemberListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 根据是否被选择而变化成员列表，即是否显示logo
	 * selected：表示可见<br>
	 * unselected：表示不可见<br>
	 * @param selected 是否已选择
	 */
	private void updateSelectionState(boolean selected) {
		itemLayout.setBackgroundResource(selected ? R.color.back_friend_choose_item : R.drawable.content_back_light);
		// INVISIBLE rather than GONE keeps the icon's space, so a row's layout does not shift when
		// it is selected or cleared.
		selectorIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 给列表项绑定数据
	 * @param obj 列表项对象
	 */
	public final void bindItem(Object obj) {
		if (!(obj instanceof ChatUser)) {
			GroupMemberWrapper mem = (GroupMemberWrapper) obj;
			nicknameText.setText(mem.getRoomName());
			adapter.activity.loadingHelper.displayImage(mem.getMoloKey(), faceImage);
			updateSelectionState(adapter.activity.getSelectedMembers().contains(mem));
		} else {
			ChatUser member = (ChatUser) obj;
			nicknameText.setText(member.getRoomName());
			adapter.activity.loadingHelper.displayImage(member.getMoloKey(), faceImage);
			updateSelectionState(adapter.activity.getSelectedMembers().contains(member));
		}
	}
}
