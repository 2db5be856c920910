/*
 * Shows one group member in a dialog with their avatar, their display name and an add-friend
 * button. The button is hidden for the logged-in user and for real friends. The constructor builds
 * the whole view, and show and dismissPopup only open and close the dialog. The page itself is
 * handed to the button's listener.
 */
package gs.molo.moloapp.group;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import gs.molo.moloapp.image.NetworkImageView;
import molo.gui.image.AvatarLoader;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.ser.model.ChatUser;

/**
 * A popup with one group member: avatar, name, and for someone who is not a friend yet an add
 * button (AddFriendClickListener).
 */
final class GroupMemberPage {

	final Activity activity;
	final Dialog dialog;

	GroupMemberPage(Activity activity, ChatUser member) {
		this.activity = activity;
		dialog = new Dialog(activity, R.style.dialog);
		View panel = activity.getLayoutInflater().inflate(R.layout.group_member_page, null);
		new AvatarLoader(activity).displayContactImage(member, (NetworkImageView) panel.findViewById(R.id.iv_headIcon));
		((TextView) panel.findViewById(R.id.tv_Name)).setText(member.getShowName());
		Button addButton = (Button) panel.findViewById(R.id.btn_AddFriend);
		// The member's id is compared with the logged-in user's id, so nobody is offered to add
		// themselves.
		boolean self = member.getMoloid() == OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
		if (self || OfflineService.getDataModel().friendManager.isRealFriend(member)) {
			addButton.setVisibility(View.GONE);
		} else {
			addButton.setOnClickListener(new AddFriendClickListener(this, member));
		}
		// The panel was inflated without a parent because the dialog becomes its parent here.
		dialog.setContentView(panel);
	}

	final void show() {
		dialog.show();
	}

	final void dismissPopup() {
		dialog.dismiss();
	}
}
