package gs.molo.moloapp.model;

/**
 * Reply to removing group members (12,11; 13007): the result goes back as 13007.
 */
final class RemoveMembersCallback extends GroupRequestCallback {
	RemoveMembersCallback(MissionState store) {
		super(store, 2);
	}
}
