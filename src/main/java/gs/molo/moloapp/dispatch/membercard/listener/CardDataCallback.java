package gs.molo.moloapp.dispatch.membercard.listener;

import molo.Data.MembershipCard.MyMembershipCardInfo;

/**
 * Result of loading my card profile (80/6).
 */
public interface CardDataCallback {
	void onDone(MyMembershipCardInfo info);

	void onError(int code);

	void onFailed(String error);
}
