package molo.main.friendlist;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;
import molo.ser.model.ChatRoom;

//傳送邀請
final class SendInviteListener implements View.OnClickListener {
	final FriendPanel panel;
	final ChatRoom room;

	SendInviteListener(FriendPanel friendPanel, ChatRoom chatRoom) {
		this.panel = friendPanel;
		this.room = chatRoom;
	}

	/**
	 * Asks the person of this chat to become a friend: message 10029, type 1 (add request).
	 */
	public final void onClick(View view) {
		Message message = MessageFactory.create(10029, 1, room.getChatroomKey(), "");
		OfflineService.dataModel.postMessage(message);
		panel.dialog.dismiss();
	}
}
