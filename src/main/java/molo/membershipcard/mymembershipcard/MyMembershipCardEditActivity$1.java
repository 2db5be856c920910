package molo.membershipcard.mymembershipcard;

import gs.molo.moloapp.dispatch.membercard.listener.CardDataCallback;
import molo.Data.MembershipCard.MyMembershipCardInfo;

/**
 * My card profile after the page created or updated it: 4 when the card was edited ("Update" 1),
 * 1 when it was created; 3 and 5 tell the caller it failed.
 */
class MyMembershipCardEditActivity$1 implements CardDataCallback {
	final MyMembershipCardEditActivity activity;

	MyMembershipCardEditActivity$1(MyMembershipCardEditActivity activity) {
		this.activity = activity;
	}

	public void onDone(MyMembershipCardInfo info) {
		activity.stopLoading();
		activity.setResult(activity.getIntent().getIntExtra("Update", 0) == 1 ? 4 : 1);
		activity.finish();
	}

	public void onError(int code) {
		activity.stopLoading();
		activity.setResult(3);
		activity.finish();
	}

	public void onFailed(String error) {
		activity.stopLoading();
		activity.setResult(5);
		activity.finish();
	}
}
