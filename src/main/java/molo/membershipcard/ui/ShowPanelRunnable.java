/*
 * Makes the picker's search box visible; createView posts this 200 ms after hiding the box.
 */
package molo.membershipcard.ui;

import android.view.View;

final class ShowPanelRunnable implements Runnable {

	final MemberPickerPanel panel;

	ShowPanelRunnable(final MemberPickerPanel contextIn) {
		panel = contextIn;
	}

	@Override
	public final void run() {
		panel.searchBox.setVisibility(View.VISIBLE);
	}
}
