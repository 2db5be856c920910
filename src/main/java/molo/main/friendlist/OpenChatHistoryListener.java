/*
 * Opens the chat history for the panel's chatroomKey. It posts a message carrying the key, starts
 * ChatHistoryActivity with the key as the roomid extra, then clears the panel's pending bitmap and
 * closes its dialog.
 */
package molo.main.friendlist;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;
import molo.chathistory.ChatHistoryActivity;
import molo.molo.OfflineService;

//開啟聊天記錄
final class OpenChatHistoryListener implements View.OnClickListener {
	final FriendPanel panel;
	
	OpenChatHistoryListener(FriendPanel friendPanel) {
		this.panel = friendPanel;
    }

	public final void onClick(View view) {
		Message msg = MessageFactory.create(0x2af9, panel.chatroomKey);
		OfflineService.dataModel.postMessage(msg);
		
		Intent intent = new Intent();	
		intent.setClass(panel.activity, ChatHistoryActivity.class);
		intent.putExtra("roomid", panel.chatroomKey);
		// Started for a result, so the activity's onActivityResult receives requestCode 3.
		panel.activity.startActivityForResult(intent, 3);
		
		panel.pendingBitmap = null;
		panel.dialog.dismiss();
	}
}
