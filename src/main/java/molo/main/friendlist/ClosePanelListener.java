/*
 * Close handler for the friend panel: drops the panel's pendingBitmap, then dismisses its dialog.
 */
package molo.main.friendlist;

import android.view.View;

//關閉面板
final class ClosePanelListener implements View.OnClickListener {
	final FriendPanel panel;

	ClosePanelListener(FriendPanel friendPanel) {
		this.panel = friendPanel;
	}

	public final void onClick(View view) {
		panel.pendingBitmap = null;
		panel.dialog.dismiss();
	}
}
