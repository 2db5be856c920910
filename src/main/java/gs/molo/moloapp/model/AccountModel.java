package gs.molo.moloapp.model;

import molo.ui.AuthConfig;

/**
 * The logged-in account as the connection sees it: it logs in again on the same service, takes
 * the server's kicks, and keeps the account key that web pages are handed.
 */
public final class AccountModel {
	final DataManager dataManager;

	public AccountModel(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	/**
	 * Logs in again on the current connection.
	 */
	public final void refresh() {
		this.dataManager.userSession.loginManager.sendLoginPacket();
	}

	/**
	 * The server ended this session (8,12,x): local data is wiped and the screens told why.
	 */
	public final void onKicked(byte reason) {
		this.dataManager.userSession.loginManager.handleKicked(reason);
	}

	/**
	 * The server sent this device off for an update (8,12,1) with the version it requires.
	 */
	public final void setKickId(int version) {
		this.dataManager.userSession.loginManager.markNeedUpdateVersion();
		this.dataManager.userSession.forceUpdateManager.checkVersion(version);
	}

	public final void setMoloKey(String moloKey) {
		AuthConfig.authKey = moloKey;
	}
}
