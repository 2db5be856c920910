package molo.qrcode;

import android.content.Intent;
import android.view.View;

import molo.addfriend.AddFriendBySelfIntroductionActivity;
import molo.chathistory.ChatHistoryActivity;

/**
 * The button under the scanned person: add them (request 1), talk to a friend (request 2), or,
 * for your own code, go back.
 */
final class AddFriendClickListener implements View.OnClickListener {

	final AddFriendByQRCodeActivity activity;

	AddFriendClickListener(AddFriendByQRCodeActivity addfriendbyqrcodeactivity) {
		activity = addfriendbyqrcodeactivity;
	}

	@Override
	public final void onClick(View view) {
		if (!activity.addable) {
			activity.startActivityForResult(new Intent(activity, AddFriendBySelfIntroductionActivity.class)
					.putExtra("type", 2)
					.putExtra("name", activity.showName)
					.putExtra("moloID", activity.friendId)
					.putExtra("moloKey", activity.moloKey), 1);
		} else if (activity.alreadyFriend) {
			activity.startActivityForResult(new Intent(activity, ChatHistoryActivity.class)
					.putExtra("Friends", String.valueOf(activity.friendId)), 2);
		} else {
			activity.setResult(3);
			activity.finish();
		}
	}
}
