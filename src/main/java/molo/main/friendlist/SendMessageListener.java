package molo.main.friendlist;

import android.content.Intent;
import android.view.View;

import molo.chathistory.ChatHistoryActivity;

//傳送訊息
final class SendMessageListener implements View.OnClickListener {
	final FriendPanel panel;

	SendMessageListener(FriendPanel friendPanel) {
		this.panel = friendPanel;
	}

	/**
	 * Same as the chat item of the long-press menu: request code 3.
	 */
	public final void onClick(View view) {
		panel.fragment.chatModule.sendOfflineMessage(panel.chatroomKey);
		panel.activity.startActivityForResult(new Intent(panel.activity, ChatHistoryActivity.class).putExtra("roomid", panel.chatroomKey), 3);
		panel.dialog.dismiss();
	}
}
