/*
 * Asks the panel's IconLoader to fetch the icon for the member bound to a row holder, keyed by
 * getMoloKey(). The member is read when the task runs, not when it is posted.
 */
package molo.membershipcard.ui;

final class IconLoadRunnable implements Runnable {

	final MemberPickerPanel panel;
	final ViewHolder holder;

	IconLoadRunnable(final ViewHolder holderIn, final MemberPickerPanel contextIn) {
		holder = holderIn;
		panel = contextIn;
	}

	@Override
	public final void run() {
		panel.handler.fetchIcon(holder.member.getMoloKey());
	}

}
