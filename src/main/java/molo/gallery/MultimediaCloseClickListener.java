/*
 * Click handler that closes the multimedia detail screen. It shows the loading bar and reports
 * RESULT_OK. Unless actionType is 11, 12, 14, 15, 17 or 18, it posts event 11015 for the chat
 * room. It then finishes the activity.
 */
package molo.gallery;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.Data.Extra.AppConfig;
import molo.molo.OfflineService;

final class MultimediaCloseClickListener
 implements View.OnClickListener {
 MultimediaCloseClickListener(MultimediaDetailActivity instance) {
  this.activity = instance;
 }

	public void onClick(View v) {
		activity.loadingBar.setVisibility(View.VISIBLE);
		activity.activity.setResult(Activity.RESULT_OK);
		if (activity.actionType != 11 && activity.actionType != 12 &&
				activity.actionType != 14 && 
				activity.actionType != 15 &&
				activity.actionType != 18 &&
				activity.actionType != 17) {
			Message msg = MessageFactory.create(11015,
					activity.chatRoom.getChatRoomID(), AppConfig.moloImageFile, 256, 256, true);
			OfflineService.dataModel.postMessage(msg);
		}
		// Finishing happens in every case, after the optional post.
		activity.activity.finish();
	}

	final MultimediaDetailActivity activity;
}
