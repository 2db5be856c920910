package gs.molo.moloapp.dispatch.membercard.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * A card request was accepted.
 */
public interface CardRequestListener extends ChatEventListener {
	void onCardRequestUpdated();
}
