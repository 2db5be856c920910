/*
 * Answers a group invitation from the friend panel. The answer string fixed at construction is
 * posted with the panel's group id, and then the panel's dialog closes.
 */
package molo.main.friendlist;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;

//加入群組
class JoinGroupListener implements View.OnClickListener {
	final FriendPanel panel;
	final String answer;

	/**
	 * By default the answer is "1", which joins; JoinRejectListener passes "0" instead.
	 */
	JoinGroupListener(FriendPanel friendPanel) {
		this(friendPanel, "1");
	}

	JoinGroupListener(FriendPanel friendPanel, String answer) {
		this.panel = friendPanel;
		this.answer = answer;
	}

	/**
	 * Answers the group's invitation with message 13005 (group id, answer): "1" joins, "0"
	 * declines.
	 */
	public final void onClick(View view) {
		Message message = MessageFactory.create(13005, panel.groupId, answer);
		OfflineService.dataModel.postMessage(message);
		panel.dialog.dismiss();
	}
}
