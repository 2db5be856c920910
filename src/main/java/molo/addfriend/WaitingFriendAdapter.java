/*
 * Backs the hub's waiting list: AddFriendActivity.refreshAvatars passes in a fresh list through
 * setItems, which redraws the rows, and each row's add button calls the activity's addFriend with
 * that row's person.
 */
package molo.addfriend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.image.NetworkImageView;
import molo.gui.image.AvatarLoader;
import molo.molo.R;
import molo.ser.model.ChatUser;

/**
 * Rows of the people waiting to be added: avatar, name and an add button.
 */
final class WaitingFriendAdapter extends BaseAdapter {

	final AddFriendActivity activity;
	/**
	 * Starts empty so getCount is 0 before the first setItems; setItems keeps the list it is given
	 * instead of copying it.
	 */
	List<ChatUser> items = new ArrayList<ChatUser>();
	AvatarLoader avatarLoader;

	WaitingFriendAdapter(AddFriendActivity activity) {
		this.activity = activity;
		avatarLoader = new AvatarLoader(activity);
	}

	final void setItems(List<ChatUser> list) {
		items = list;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Ids are only positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// Only a null row is inflated; a reused row keeps its views, and every field below is
			// set again so it shows no stale person.
			row = LayoutInflater.from(activity).inflate(R.layout.addfriend_waiting_item, null);
		}
		final ChatUser user = items.get(position);
		avatarLoader.displayContactImage(user, (NetworkImageView) row.findViewById(R.id.iv_headIcon));
		((TextView) row.findViewById(R.id.tv_Name)).setText(user.getShowName());
		Button addButton = (Button) row.findViewById(R.id.btn_Add);
		// A new listener on each bind makes a reused row's button add the person it shows now, not
		// the one it was first built for.
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.addFriend(user);
			}
		});
		return row;
	}
}
