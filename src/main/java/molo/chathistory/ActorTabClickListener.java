/*
 * Switches the emotion panel to tab 1, storing that in tabState before showTab redraws the panel.
 */
package molo.chathistory;

import android.view.View;

final class ActorTabClickListener implements View.OnClickListener {
	final EmotionPanel panel;

	ActorTabClickListener(EmotionPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void onClick(View v) {
		panel.tabState = 1;
		panel.showTab(panel.tabState);
	}
}
