package molo.pushdialog;

import gs.molo.moloapp.message.MessageFactory;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.model.ChatManager;

import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;

/**
 * Click handler of the push dialog that hands the sender of the current push message to the friend manager as a list.
 */
final class PushDialogBulkRemoveListener implements View.OnClickListener{

	final PushDialogSleepActivity activity;
	
	PushDialogBulkRemoveListener(PushDialogSleepActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(View view) {
		
		activity.showProgress();
		// The list holds exactly one id, the sender of the message at currentIndex, not every entry of
		// pushMessages.
		List<Long> senderIds = new ArrayList<Long>();
		
		// The cast requires a ChatMessage at currentIndex; a failed cast means the block
		// is not posted.
		ChatMessage message =
				(ChatMessage)ChatManager.pushMessages.get(activity.currentIndex);
		
		senderIds.add(message.moloId);
		
		OfflineService.getDataModel().postMessage(MessageFactory.create(10003, senderIds));
		
	}
}
