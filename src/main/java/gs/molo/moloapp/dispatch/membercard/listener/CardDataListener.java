package gs.molo.moloapp.dispatch.membercard.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * Result of a card state request (80/15): done, error code, failed.
 */
public interface CardDataListener extends ChatEventListener {
	void onUpdateStateDone();

	void onUpdateStateFailed(int status);

	void onCardRequestFailed();
}
