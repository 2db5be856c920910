/*
 * Keeps the hide and block buttons of EditMemberActivity in step with how many members are
 * selected. On each count change both buttons are enabled and labelled with the count, e.g. the
 * hidden string followed by (2) for two selections; with nothing selected they are disabled and
 * show plain labels.
 */
package molo.choosemember;

import molo.molo.R;

/**
 * 编辑好友的列表项计数监听类，主要实现拉黑、隐藏动作
 */
final class EditCountCallback implements CountListener {
	/**
	 * 闭包：编辑好友列表对象实例
	 */
	final EditMemberActivity activity;
	
	/**
	 * 构造方法
	 * @param activity 编辑好友列表对象
	 */
	EditCountCallback(EditMemberActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 能否拉黑、隐藏取决于是否列表已被选择
	 */
	@Override
	public void onCountChanged() {
		if (activity.members.size() > 0) {
			activity.hideButton.setEnabled(true);
			activity.lockButton.setEnabled(true);
			activity.hideButton.setText(activity.getString(R.string.string_btn_Hidden) + "(" + activity.members.size() + ")");
			activity.lockButton.setText(activity.getString(R.string.block_user) + "(" + activity.members.size() + ")");
		} else {
			activity.hideButton.setEnabled(false);
			activity.lockButton.setEnabled(false);
			activity.hideButton.setText(activity.getString(R.string.string_btn_Hidden));
			activity.lockButton.setText(activity.getString(R.string.block_user));
		}
	}
}
