package molo.pushdialog;

import android.view.View;

import gs.molo.moloapp.model.ChatManager;

import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;

/**
 * Click handler of the push dialog that hands the sender of the current push message to the friend manager.
 */
final class PushDialogRemoveListener implements View.OnClickListener{

	final PushDialogSleepActivity activity;
	
	PushDialogRemoveListener(PushDialogSleepActivity activity_){
		activity=activity_;
	}
	
	@Override
	public final void onClick(View paramView) {
		
		// prepareAction runs before the lookup, so currentIndex is read in whatever state it
		// leaves.
		activity.showProgress();
		
		// The entry at currentIndex must be a ChatMessage; otherwise the cast throws and
		// dismissNotice is never called.
		ChatMessage localChatMessage=(ChatMessage)ChatManager.pushMessages.get(activity.currentIndex);
		
		OfflineService.getDataModel().friendManager.dismissNotice(localChatMessage.moloId);
	}
	
	
	
}
