package molo.main.friendlist;

import android.content.Intent;
import android.view.View;

import molo.chathistory.ChatHistoryActivity;

//群組訊息
final class GroupMessageListener implements View.OnClickListener {
	final FriendPanel panel;

	GroupMessageListener(FriendPanel friendPanel) {
		this.panel = friendPanel;
	}

	/**
	 * Opens the group's room with type 4, as the group menu of the list does.
	 */
	public final void onClick(View view) {
		panel.fragment.chatModule.sendOfflineMessage(panel.chatroomKey);
		panel.activity.startActivity(new Intent(panel.activity, ChatHistoryActivity.class).putExtra("roomid", panel.chatroomKey).putExtra("type", 4));
		panel.dialog.dismiss();
	}
}
