package gs.molo.moloapp.dispatch.membercard.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * The number of new cards changed after a card sync.
 */
public interface InviteCountListener extends ChatEventListener {
	void onCountChanged(int count);
}
