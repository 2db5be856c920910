/*
 * Feeds member rows to the picker's list view and reuses row views through a ViewHolder stored as
 * each view's tag. Each bind sets the row's member and restores its check state from the panel's
 * selection. It then shows the member's icon from the file on disk or posts a fetch for it.
 * SearchTextWatcher refilters the members list and calls notifyDataSetChanged.
 */
package molo.membershipcard.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.util.List;

import molo.ui.MoloUtils;
import molo.molo.R;

public final class MemberAdapter extends BaseAdapter {

	/**
	 * Normally the same list object as the panel's filteredMembers; SearchTextWatcher assigns it
	 * again after each filter.
	 */
	List members;
	private LayoutInflater inflater;
	MemberPickerPanel panel;

	public MemberAdapter(final MemberPickerPanel contextIn, final Context context,
			final List membersIn) {
		members = membersIn;
		panel = contextIn;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return members.size();
	}

	@Override
	public final Object getItem(final int position) {
		return members.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, final View convertViewIn,
			final ViewGroup parent) {
		View convertView = convertViewIn;
		ViewHolder holder;

		final BaseVipCardMember member = (BaseVipCardMember) members.get(position);

		if (convertView == null) {
			// A new holder is built only when there is no view to reuse. The check listener it
			// gets stays valid across reuse because it works through the holder's current member.
			holder = new ViewHolder(this);
			convertView = inflater.inflate(
					R.layout.mocard_member_picker_panel_adapter, null);

			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.img_selector);
			holder.iconView = (ImageView) convertView.findViewById(R.id.icon_membershipcard);
			holder.checkBox.setOnClickListener(new CheckClickListener(this, holder));
			holder.sendButton = convertView.findViewById(R.id.btn_sendone);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.member = member;
		// A reused holder carries the previous row's state, so the check state is recomputed from
		// the panel by molo key.
		holder.setSelected(panel.isSelected(member));
		holder.titleView.setText(holder.member.getName());

		// Use the cached icon if present, otherwise request it
		final File file = new File(FileUtils.getMoIconPath(holder.member.getMoloKey()));
		if (file.exists()) {
			holder.iconView.setImageBitmap(BitmapFactory.decodeFile(
					file.getPath(), MoloUtils.decodeOptions()));
		} else {
			// Cleared first so a recycled row doesn't keep showing the previous member's icon
			// while the fetch runs.
			holder.iconView.setImageBitmap(null);
			panel.activity.runOnUiThread(new IconLoadRunnable(holder, panel));
		}
		// Recreated on every bind because this listener captures the member directly rather than
		// reading it from the holder.
		holder.sendButton.setOnClickListener(new SendOneClickListener(this, member));
		return convertView;
	}
}
