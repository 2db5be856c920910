/*
 * Backs the member chooser's ListView with its own items list, which holds either the full
 * candidate list or a search result. replaceItems copies the given list into items, so later
 * changes to allMembers appear only after the next call. getView inflates a row once, keeps its
 * views in a MemberViewHolder stored as the view tag and attaches the shared item click listener.
 * It then rebinds the holder and its position on every call, including for reused rows.
 */
package molo.choosemember;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;

/**
 * 邀请对话框中的成员列表适配器，监听点击事件
 */
public final class MemberListAdapter extends BaseAdapter {
	/**好友邀请列表适配器对象**/
	ChooseMemberActivity activity = null;
	List items = null;
	/**好友列表项点击事件内部监听类**/
	View.OnClickListener itemClickListener = new MemberItemClickListener(this);

	/**
	 * 构造方法
	 * @param activity 当前界面
	 */
	public MemberListAdapter(ChooseMemberActivity activity) {
		this.activity = activity;
		this.items = new ArrayList();
	}

	/**
	 * 刷新列表成员
	 * @param items 新的成员列表
	 */
	public void replaceItems(List items) {
		this.items.clear();
		// Clearing and then copying keeps items a separate list from allMembers, which callers
		// pass in directly.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * 获取当前列表项数量
	 * @return items数量
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * 获取当前列表项
	 * @return null
	 */
	@Override
	public Object getItem(int position) {
		// Rows are read through items by position, not through getItem or getItemId.
		return null;
	}

	/**
	 * 获取当前列表id
	 * @return 0
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 生成列表项
	 * @param position 列表位置
	 * @param convertView 
	 * @param parent
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberViewHolder holder = null;
		if (convertView == null) {
			holder = new MemberViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.contact_listcontent, null);
			holder.itemLayout = (FrameLayout) convertView.findViewById(R.id.ll_list_item);
			holder.selectPanel = (FrameLayout) convertView.findViewById(R.id.img_friend_selectPanel);
			holder.selectPanel.setVisibility(View.VISIBLE);
			holder.selectorIcon = (ImageView) convertView.findViewById(R.id.img_friend_selector);
			holder.faceImage = (NetworkImageView) convertView.findViewById(R.id.img_list_face);
			holder.nicknameText = (TextView) convertView.findViewById(R.id.lbl_list_nickname);
			convertView.setOnClickListener(itemClickListener);
			convertView.setTag(holder);
		} else {
			holder = (MemberViewHolder) convertView.getTag();
		}
		holder.bindItem(items.get(position));
		// The position is refreshed on reuse, so a tap on a recycled row toggles the item it now
		// shows.
		holder.position = position;
		return convertView;
	}
}
