/*
 * The complete button of the sticker edit screen: posts the current ordered serial list to the
 * data model as a message, then closes the screen.
 */
package molo.emotion;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.dispatch.GroupModule;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

final class EmotionEditSaveListener implements View.OnClickListener
{
	final MyEmotionEditActivity activity;

	EmotionEditSaveListener(MyEmotionEditActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		GroupModule groupModule = activity.userData;
		Message msg = MessageFactory.create(18014, activity.emotionSnList);
		OfflineService.dataModel.postMessage(msg);
		// Finishing right after posting means the reordered list is sent only through this path.
		activity.activity.finish();
	}
}
