/*
 * Selects the recent list (category -2) from the bar and reloads it, then re-enables all buttons
 * and disables the recent button to mark it selected.
 */
package molo.chathistory;

import android.view.View;

final class RecentClickListener implements View.OnClickListener {
	final EmotionBarAdapter owner;
	RecentClickListener(EmotionBarAdapter owner){
		this.owner=owner;
	}
	

	@Override
	public final void onClick(View view) {
		//-2=最近使用
		owner.panel.category = -2;
		owner.panel.loadCategory(owner.panel.category);
		owner.enableAll();
		view.setEnabled(false);
	}
}
