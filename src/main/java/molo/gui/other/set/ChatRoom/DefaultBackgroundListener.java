/*
 * On each tap the bundled default background drawable is decoded into a bitmap and posted as
 * message 11022 with the screen's caller type. Applying the background is left to whatever handles
 * 11022.
 */
package molo.gui.other.set.ChatRoom;

import android.graphics.BitmapFactory;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;
import molo.molo.R;

/**
 * Puts the default picture back as the background (11022 with the caller type).
 */
final class DefaultBackgroundListener implements View.OnClickListener {
	final ChatBackgroundTypeSetActivity activity;

	DefaultBackgroundListener(ChatBackgroundTypeSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		OfflineService.dataModel.postMessage(MessageFactory.create(11022, activity.callerType,
				BitmapFactory.decodeResource(activity.getResources(), R.drawable.chat_background_default)));
	}
}
