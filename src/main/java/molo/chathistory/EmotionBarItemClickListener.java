/*
 * Selects one sticker category from the bar. It hides the empty-recent hint, loads the category,
 * re-enables all bar buttons and then disables the clicked button to mark it selected.
 */
package molo.chathistory;

import android.view.View;

final class EmotionBarItemClickListener implements View.OnClickListener{
	
	final EmotionBarAdapter owner;
	final int value;
	
	EmotionBarItemClickListener(EmotionBarAdapter owner, int value){
		this.owner=owner;
		this.value=value;
	}
	
	
	@Override
	public final void onClick(View v) {
		owner.panel.recentEmptyText.setVisibility(View.GONE);
		owner.panel.category = value;
		owner.panel.loadCategory(owner.panel.category);
		owner.enableAll();
		
		// Must come after enableAll, which would otherwise turn this button back on.
		v.setEnabled(false);
	}
}
