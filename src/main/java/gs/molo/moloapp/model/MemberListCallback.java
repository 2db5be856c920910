package gs.molo.moloapp.model;

/**
 * Reply to requestMsgReadStatus: the same (11,6) reply as for 11011.
 */
final class MemberListCallback extends ReadStatusCallback {
	MemberListCallback(ChatManager manager) {
		super(manager);
	}
}
