/*
 * Switches the emotion panel to tab 2, the emoticon grid, storing that in tabState before showTab
 * redraws.
 */
package molo.chathistory;

import android.view.View;

final class EmotionTabClickListener implements View.OnClickListener {
	final EmotionPanel panel;
	
	EmotionTabClickListener(EmotionPanel panel){
		this.panel=panel;
	}

	
	public final void onClick(View view) {
		panel.tabState = 2;
		panel.showTab(panel.tabState);
	}
}
