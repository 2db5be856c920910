/*
 * Closes the friend panel and, when a user was given, starts a voice call to that user's moloKey
 * through CallHelper.
 */
package molo.main.friendlist;

import android.view.View;

import molo.ser.model.ChatUser;
import molo.voice.CallHelper;

//開始語音通話
final class VoiceCallListener implements View.OnClickListener {
	final FriendPanel panel;
	final ChatUser user;
	
	VoiceCallListener(FriendPanel friendPanel, ChatUser chatUser) {
		this.panel = friendPanel;
		this.user = chatUser;
 
    }

	public final void onClick(View view) {
		
		panel.pendingBitmap = null;
		panel.dialog.dismiss();
		
		// With a null user the tap only closes the panel.
		if(user != null)		
		 CallHelper.startCall(panel.activity, user.getMoloKey());
	}
}
