/*
 * Toggles a member's selection when its row in MemberListAdapter is tapped. The row's
 * MemberViewHolder supplies the position; the item there is removed from or added to the
 * activity's selectedMembers, and the whole list is redrawn so the highlight follows.
 */
package molo.choosemember;

import android.view.View;

import molo.molo.R;

/**
 * 好友列表项点击事件内部监听类
 */
final class MemberItemClickListener implements View.OnClickListener {
	/**
	 * 闭包：MemberListAdapter对象 
	 */
	final MemberListAdapter adapter;
	
	/**
	 * 构造方法
	 * @param adapter 列表适配器对象
	 */
	MemberItemClickListener(MemberListAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * 列表项点击监听，切换该项的选择状态
	 * @param view 当前列表项
	 */
	@Override
	public final void onClick(View view) {
		MemberViewHolder viewHolder = (MemberViewHolder) view
				.getTag();
		int id = view.getId();
		if (id == R.id.ll_list_item) {
			Object o = adapter.items.get(viewHolder.position);
			if (adapter.activity.getSelectedMembers().contains(o)) {
				adapter.activity.getSelectedMembers().remove(o);
			} else {
				adapter.activity.addSelectedMember(o);
			}
			adapter.notifyDataSetChanged();
		}
	}
}
