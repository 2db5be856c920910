/*
 * Asks the offline data model to act on the panel's currently selected category by posting message
 * 18004 with that category as its payload.
 */
package molo.chathistory;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

final class DeleteClickListener implements View.OnClickListener {
	
	final EmotionPanel panel;
	
	DeleteClickListener(EmotionPanel panel){
		this.panel=panel;
	}
	
	
	@Override
	public final void onClick(View v) {
		Message msg = MessageFactory.create(18004, panel.category);
		OfflineService.dataModel.postMessage(msg);
	}
}
