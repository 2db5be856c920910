/*
 * Starts a voice call to the person of a chat room from the friend panel, using the room's roomer
 * id to find that friend's key.
 */
package molo.main.friendlist;

import android.view.View;

import molo.molo.OfflineService;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;
import molo.voice.CallHelper;

//語音通話 (聊天室)
final class RoomPhoneCallListener implements View.OnClickListener {
	final FriendPanel panel;
	final ChatRoom room;

	RoomPhoneCallListener(FriendPanel friendPanel, ChatRoom chatRoom) {
		this.panel = friendPanel;
		this.room = chatRoom;
	}

	public final void onClick(View view) {
		panel.dialog.dismiss();
		// The dialog is already closed at this point. If the roomer is not among the friends,
		// nothing happens.
		ChatUser user = OfflineService.dataModel.friendManager.findPlayer(room.getRoomerMoloID());
		if (user != null)
			CallHelper.startCall(panel.activity, user.getMoloKey());
	}
}
