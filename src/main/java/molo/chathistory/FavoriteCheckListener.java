/*
 * Toggles the bound friend's favorite flag through FriendManager by sending the opposite of the
 * friend's current favorite state, and shows the loading indicator while the change is pending.
 */
package molo.chathistory;

import android.view.View;
import android.widget.CheckBox;

import gs.molo.moloapp.model.FriendManager;
import molo.molo.OfflineService;

final class FavoriteCheckListener implements
	View.OnClickListener {
  final FriendDetailPopup panel;

  FavoriteCheckListener(FriendDetailPopup panel) {
    this.panel = panel;
  }

	@Override
	public final void onClick(View v) {
		panel.activity.startLoading();
		// keep the old state until the server confirms the change
		((CheckBox) v).setChecked(panel.friend.getIsFavorite());
		OfflineService service = OfflineService.instance;
		FriendManager friendManager = OfflineService.dataModel.friendManager;
		// The new value comes from the friend model, not the checkbox, because the checkbox was
		// just reset to match the model.
		FriendManager.setClassPlayerFlag(!panel.friend.getIsFavorite(), panel.friend.getMoloid());
	}
}
