package gs.molo.moloapp.model;

/**
 * Runs once the services are up: the friend lists are loaded from the database for the tabs
 * (10013 and the friend list event), and the unread count of the chat rooms is shown.
 */
final class TabSwitchListener implements Runnable {
	final DataManager dataManager;

	TabSwitchListener(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	@Override
	public final void run() {
		this.dataManager.friendManager.syncFriends();
		this.dataManager.chatManager.updateUnreadCount();
	}
}
