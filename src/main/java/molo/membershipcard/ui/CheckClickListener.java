/*
 * Toggles a row's selection when its check image is tapped. ViewHolder.setSelected keeps the
 * panel's selected list in step.
 */
package molo.membershipcard.ui;

import android.view.View;

final class CheckClickListener implements View.OnClickListener {

	final MemberAdapter adapter;
	final ViewHolder holder;

	CheckClickListener(final MemberAdapter adapterIn,
			final ViewHolder holderIn) {
		adapter = adapterIn;
		holder = holderIn;
	}

	@Override
	public final void onClick(final View v) {
		holder.setSelected(!holder.selected);
	}

}
