package molo.qrcode;

import android.content.Intent;
import android.view.View;

import molo.addfriend.AddFriendBySelfIntroductionActivity;

/**
 * The add button under the scanned card member: asks them to become a friend (request 1).
 */
final class AddMembershipClickListener implements View.OnClickListener {

	final AddMembershipCardMemberByQRCodeActivity activity;

	AddMembershipClickListener(AddMembershipCardMemberByQRCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, AddFriendBySelfIntroductionActivity.class)
				.putExtra("type", 2)
				.putExtra("name", activity.memberName)
				.putExtra("moloID", activity.memberId)
				.putExtra("moloKey", activity.memberKey), 1);
	}
}
