package gs.molo.moloapp.group;

/**
 * What CreateGroupActivity does once the server reports the group created: the screen is done.
 */
public final class GroupHelper {

	final CreateGroupActivity activity;

	GroupHelper(CreateGroupActivity activity) {
		this.activity = activity;
	}

	public final void onGroupCreated() {
		activity.setResult(CreateGroupActivity.RESULT_OK);
		activity.finish();
	}
}
