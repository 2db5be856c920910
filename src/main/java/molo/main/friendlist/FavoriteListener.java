package molo.main.friendlist;

import android.view.View;
import android.widget.CheckBox;

import gs.molo.moloapp.model.FriendManager;
import molo.ser.model.ChatUser;

//我的最愛
final class FavoriteListener implements View.OnClickListener {
	final FriendPanel panel;
	final ChatUser user;

	FavoriteListener(FriendPanel friendPanel, ChatUser chatUser) {
		this.panel = friendPanel;
		this.user = chatUser;
	}

	/**
	 * The box keeps the stored state until the friend list comes back with the change.
	 */
	public final void onClick(View view) {
		((CheckBox) view).setChecked(user.getIsFavorite());
		panel.activity.showProgress();
		FriendManager.setClassPlayerFlag(!user.getIsFavorite(), user.getMoloid());
	}
}
