/*
 * Hands every click to the activity's sendRequest, whatever view was clicked; the activity then
 * looks up the person and posts the request.
 */
package molo.addfriend;

import android.view.View;

/**
 * Send button of AddFriendBySelfIntroductionActivity.
 */
final class IntroSendClickListener implements View.OnClickListener {

	final AddFriendBySelfIntroductionActivity activity;

	IntroSendClickListener(AddFriendBySelfIntroductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sendRequest();
	}
}
