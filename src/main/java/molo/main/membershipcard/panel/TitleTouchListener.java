/*
 * Collapses or expands the card list when the list title is touched, and swaps the arrow icon to
 * match.
 */
package molo.main.membershipcard.panel;

import android.view.MotionEvent;
import android.view.View;

final class TitleTouchListener implements android.view.View.OnTouchListener {
	final MembershipCardListPanel panel;

	TitleTouchListener(MembershipCardListPanel panel) {
		this.panel = panel;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// A visible list is hidden with the closed arrow; a hidden list is shown with the open
		// arrow.
		if (panel.cardList.getVisibility() == View.VISIBLE) {
			panel.cardList.setVisibility(View.GONE);
			panel.arrowView.setImageDrawable(panel.arrowClosed);
		} else {
			panel.cardList.setVisibility(View.VISIBLE);
			panel.arrowView.setImageDrawable(panel.arrowOpen);
		}
		// Returns false, so the touch event is not consumed.
		return false;
	}
}
