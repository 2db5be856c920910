package gs.molo.moloapp.model;

/**
 * Reply to answering a group invitation (12,5,1; 13005): the result goes back as 13005.
 */
final class GroupReplyCallback extends GroupRequestCallback {
	GroupReplyCallback(MissionState store) {
		super(store, 3);
	}
}
