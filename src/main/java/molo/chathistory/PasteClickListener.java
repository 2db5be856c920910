/*
 * Selects photo paste (category -3) from the bar and loads it, then re-enables all buttons and
 * disables the paste button to mark it selected.
 */
package molo.chathistory;

import android.view.View;

final class PasteClickListener implements View.OnClickListener {
	final EmotionBarAdapter owner;
	
	PasteClickListener(EmotionBarAdapter owner){
		this.owner=owner;
	}

	@Override
	public final void onClick(View view) {
		//-3=相片貼上
		owner.panel.category = -3;
		owner.panel.loadCategory(owner.panel.category);
		owner.enableAll();
		view.setEnabled(false);
	}
}
