/*
 * Holds no data of its own: loading and resultList on the ShakeActivity decide the row count and
 * each row. Callers change those fields and then call notifyDataSetChanged. Every row uses the
 * waiting-item layout with its add button hidden.
 */
package molo.shake;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;
import molo.gui.image.AvatarLoader;
import molo.molo.R;
import molo.ser.model.ChatUser;

/**
 * Rows of the shake screen: the searching row while activity.loading, then the people found.
 */
final class ShakeResultAdapter extends BaseAdapter {

	final ShakeActivity activity;
	final AvatarLoader avatarLoader;

	ShakeResultAdapter(ShakeActivity activity) {
		this.activity = activity;
		avatarLoader = new AvatarLoader(activity);
	}

	/** Forgets the people of the last search before the list is rebuilt. */
	final void reset() {
		activity.resultList.clear();
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		// While loading is true the list is exactly one row, the searching row, whatever
		// resultList holds; with loading false and three people found it has 3 rows.
		return activity.loading ? 1 : activity.resultList.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View row, ViewGroup parent) {
		if (row == null) {
			// A new row is inflated only when the list has none to recycle; every view of a
			// recycled row is set again below.
			row = LayoutInflater.from(activity).inflate(R.layout.addfriend_waiting_item, null);
		}
		NetworkImageView face = (NetworkImageView) row.findViewById(R.id.iv_headIcon);
		TextView name = (TextView) row.findViewById(R.id.tv_Name);
		row.findViewById(R.id.btn_Add).setVisibility(View.GONE);
		if (activity.loading) {
			// Clears the picture a recycled row may still show from a found person.
			face.setImageDrawable(null);
			name.setText(activity.getString(R.string.string_loadingMSG));
		} else {
			ChatUser user = activity.resultList.get(position);
			avatarLoader.displayContactImage(user, face);
			name.setText(user.getShowName());
		}
		return row;
	}
}
