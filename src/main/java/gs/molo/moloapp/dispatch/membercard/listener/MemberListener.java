package gs.molo.moloapp.dispatch.membercard.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * The member list was reloaded.
 */
public interface MemberListener extends ChatEventListener {
	void onMemberListUpdated();
}
