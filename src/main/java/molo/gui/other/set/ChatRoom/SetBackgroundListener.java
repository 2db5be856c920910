package molo.gui.other.set.ChatRoom;

import android.content.Intent;
import android.view.View;

/**
 * Opens the background choice for every chat (caller type 0, the user's own background).
 */
final class SetBackgroundListener implements View.OnClickListener {
	final ChatRoomSetActivity activity;

	SetBackgroundListener(ChatRoomSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ChatBackgroundTypeSetActivity.class);
		intent.putExtra("BackGroundSetCaller", 0);
		activity.startActivity(intent);
	}
}
