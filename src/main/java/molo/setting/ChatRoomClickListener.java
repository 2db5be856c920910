package molo.setting;

import android.content.Intent;
import android.view.View;

import molo.gui.other.set.ChatRoom.ChatRoomSetActivity;

/**
 * Settings hub entry: opens the chat room settings. The hub refreshes its remind icons when it comes back.
 */
final class ChatRoomClickListener implements View.OnClickListener {
	final SetActivity activity;

	ChatRoomClickListener(SetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, ChatRoomSetActivity.class), 0);
	}
}
