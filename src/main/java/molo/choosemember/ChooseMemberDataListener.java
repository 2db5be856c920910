/*
 * Receives the member list that ChooseMemberActivity requests in mode 4 through fetchMembers and
 * makes it the chooser's full candidate list, replacing allMembers in place and pushing it to the
 * adapter; the text and index callbacks do nothing.
 */
package molo.choosemember;

import java.util.List;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class ChooseMemberDataListener implements DataCallback {
	/**
	 * 闭包：好友选择框实例化对象<br>
	 */
	final ChooseMemberActivity activity;

	/**
	 * 构造方法
	 * @param activity 成员选择框
	 */
	ChooseMemberDataListener(ChooseMemberActivity activity) {
		this.activity = activity;
	}

	/**
	 * 清空更新所有member
	 */
	@Override
	public final void onValue(Object value) {
		List dirtyFriendList = (List) value;
		activity.allMembers.clear();
		activity.allMembers.addAll(dirtyFriendList);
		activity.memberAdapter.replaceItems(activity.allMembers);
		
	}

	@Override
	public final void onText(String text) {
	}

	@Override
	public final void onIndex(int index) {
	}
}
