package gs.molo.moloapp.dispatch.membercard.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * Result of a member state change (80/7): done, error, failed.
 */
public interface MemberSyncListener extends ChatEventListener {
	void onUpdateMemberStateDone();

	void onUpdateMemberStateError();

	void onUpdateMemberStateFailed();
}
