package gs.molo.moloapp.model;

/**
 * Reply to adding group members (12,18; 13009): the result goes back as 13009.
 */
final class GroupMembersCallback extends GroupRequestCallback {
	GroupMembersCallback(MissionState store) {
		super(store, 2);
	}
}
