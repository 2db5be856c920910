package molo.pushdialog;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.model.ChatManager;

import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;

/**
 * Click handler of the push dialog that hands the id of the current push message to the friend manager as a list.
 */
final class PushDialogBulkRemoveListener implements View.OnClickListener{

	final PushDialogSleepActivity activity;
	
	PushDialogBulkRemoveListener(PushDialogSleepActivity activity_){
		activity=activity_;
	}
	
	@Override
	public final void onClick(View paramView) {
		
		activity.prepareAction();
		// The list holds exactly one id, the message at currentIndex, not every entry of
		// pushMessages.
		List<Long> localList = new ArrayList<Long>();
		
		// The cast requires a ChatMessage at currentIndex; a failed cast means setPendingPlayers
		// is not reached.
		ChatMessage localChatMessage =
				(ChatMessage)ChatManager.pushMessages.get(activity.currentIndex);
		
		localList.add(localChatMessage.msgId);
		
		OfflineService.getDataModel().friendManager.setPendingPlayers(localList);
		
	}
}
