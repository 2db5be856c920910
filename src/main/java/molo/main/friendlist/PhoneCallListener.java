/*
 * Opens the system dialer on a friend's number from the friend panel, closing the panel's dialog
 * first.
 */
package molo.main.friendlist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import molo.ser.model.ChatUser;

//電話撥號
final class PhoneCallListener implements View.OnClickListener {
	final FriendPanel panel;
	final ChatUser user;

	PhoneCallListener(FriendPanel friendPanel, ChatUser chatUser) {
		this.panel = friendPanel;
		this.user = chatUser;
	}

	/**
	 * Opens the dialer on the friend's number, country code first.
	 */
	public final void onClick(View view) {
		panel.dialog.dismiss();
		// ACTION_DIAL only fills in the number, so the user still has to press call. For example,
		// country code 1 and number 234 give tel:+1234.
		panel.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+" + user.getCountryCode() + user.getPhoneNumber())));
	}
}
