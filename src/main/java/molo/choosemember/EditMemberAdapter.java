/*
 * Lists friends for member picking and keeps the selection in activity.members rather than in the
 * adapter. The searching flag, set from outside, picks whether rows come from items or results;
 * replaceItems and showResults copy into those lists and redraw. A row tap adds or removes its
 * friend, redraws every row so background and tick follow, then calls countCallback when one is
 * set.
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
import molo.ser.model.ChatUser;

/**
 * 编辑好友列表适配器: all friends, or while searching the search results; a tap selects or
 * deselects a friend into activity.members and tells countCallback.
 */
final class EditMemberAdapter extends BaseAdapter {
	final EditMemberActivity activity;
	/**
	 * Own copies: replaceItems and showResults clear and refill them, so later changes to a
	 * caller's list are not shown until it is passed again.
	 */
	List items = new ArrayList();
	List results = new ArrayList();
	boolean searching = false;
	CountListener countCallback;

	EditMemberAdapter(EditMemberActivity activity) {
		this.activity = activity;
	}

	final void replaceItems(List list) {
		items.clear();
		items.addAll(list);
		notifyDataSetChanged();
	}

	final void showResults(List list) {
		results.clear();
		results.addAll(list);
		notifyDataSetChanged();
	}

	private List shown() {
		return searching ? results : items;
	}

	@Override
	public int getCount() {
		return shown().size();
	}

	@Override
	public Object getItem(int position) {
		return shown().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.contact_listcontent, null);
			// Done only when a row is inflated; reused rows keep the selector panel visible.
			convertView.findViewById(R.id.img_friend_selectPanel).setVisibility(View.VISIBLE);
		}
		final ChatUser member = (ChatUser) shown().get(position);
		// Selection is membership in activity.members, found by contains.
		boolean selected = activity.members.contains(member);
		((TextView) convertView.findViewById(R.id.lbl_list_nickname)).setText(member.getShowName());
		activity.dialogHelper.displayImage(member.getMoloKey(), (NetworkImageView) convertView.findViewById(R.id.img_list_face));
		((FrameLayout) convertView.findViewById(R.id.ll_list_item)).setBackgroundResource(selected ? R.color.back_friend_choose_item : R.drawable.content_back_light);
		((ImageView) convertView.findViewById(R.id.img_friend_selector)).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		// A fresh listener per bind captures the friend now shown, so a reused row toggles the
		// right one.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity.members.contains(member)) {
					activity.members.remove(member);
				} else {
					activity.members.add(member);
				}
				notifyDataSetChanged();
				if (countCallback != null) {
					countCallback.onCountChanged();
				}
			}
		});
		return convertView;
	}
}
