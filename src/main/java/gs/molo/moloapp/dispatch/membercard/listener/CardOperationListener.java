package gs.molo.moloapp.dispatch.membercard.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * Result of a re-apply (80/38): error code, done, failed.
 */
public interface CardOperationListener extends ChatEventListener {
	void onCardRequestError(int status);

	void onReApplyDone();

	void onReApplyFailed();
}
