/*
 * Settings click handler: a tap starts MyEmotionActivity over the chat room settings screen it was
 * built with.
 */
package molo.gui.other.set.ChatRoom;

import android.content.Intent;
import android.view.View;

import molo.emotion.MyEmotionActivity;

/**
 * Opens the user's chat expressions (sticker sets).
 */
final class SetChatExpressListener implements View.OnClickListener {
	final ChatRoomSetActivity activity;

	SetChatExpressListener(ChatRoomSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Plain start with no request code, so nothing is returned to ChatRoomSetActivity.
		activity.startActivity(new Intent(activity, MyEmotionActivity.class));
	}
}
