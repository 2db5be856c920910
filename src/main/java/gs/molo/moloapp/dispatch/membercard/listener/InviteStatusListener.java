package gs.molo.moloapp.dispatch.membercard.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * Result of inviting a member (80/34): success, error, failure.
 */
public interface InviteStatusListener extends ChatEventListener {
	void onInviteSuccess();

	void onInviteError();

	void onInviteFailure();
}
