/*
 * Closes the emotion panel by hiding its layout, clearing the activity's back action and putting
 * the photo-paste controller back into edit mode.
 */
package molo.chathistory;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {

	final EmotionPanel panel;
	
	CloseClickListener(EmotionPanel panel){
		this.panel=panel;
	}
	
	
	@Override
	public final void onClick(View v) {
		panel.activity.emotionLayout.setVisibility(View.INVISIBLE);
		panel.activity.backAction = null;
		panel.pasteView.setEditMode(true);
	}
}
