package gs.molo.moloapp.model;

/**
 * Reply to a group edit (12,3; 13004): the result goes back as 13004.
 */
final class EditGroupCallback extends GroupRequestCallback {
	EditGroupCallback(MissionState store) {
		super(store, 2);
	}
}
