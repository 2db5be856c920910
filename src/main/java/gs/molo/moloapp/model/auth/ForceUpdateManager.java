/*
 * Decides whether to require a forced update by comparing server-supplied version numbers with the
 * client's own fixed value. Both checks dispatch 15022 when the server's number is larger and
 * updates are not disabled. The last server version is kept so that recheckVersion can repeat the
 * check, for example after the login reply.
 */
package gs.molo.moloapp.model.auth;

import android.util.Log;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.UserSession;

public final class ForceUpdateManager {
	final String tag = "molo.NForceUpdateManager";
	
	UserSession owner;
	private boolean updateDisabled = false;
	/**
	 * Starts at 0, so recheckVersion before any checkVersion never triggers an update.
	 */
	private int serverVersion;
	
	public ForceUpdateManager(UserSession owner) {
		this.owner = owner;
	}
	
	public final void checkVersion(int version) {
		serverVersion = version;
		// Strictly greater: 65577 forces an update, 65576 does not.
		boolean needForce = serverVersion > 65576;
		if(!updateDisabled && needForce) {
			DataManager.dispatchToService(
			MessageFactory.create(
					15022));
		}
	}
	
	public final void checkWebVersion(String webVer) {
		// Integer.valueOf throws NumberFormatException for a non-numeric string. The web value is
		// not stored, so recheckVersion ignores it.
		int appVer = Integer.valueOf(webVer).intValue();
		int clientWebVer = 65576;
		boolean needForce = appVer > clientWebVer;
		if(!updateDisabled && needForce) {
			Log.d("debug", " 版本錯誤，強版更。 webVer: " + Integer.valueOf(webVer) + " /clientWebVer:" + clientWebVer);
			DataManager.dispatchToService(
			MessageFactory.create(
					15022));
		}
	}
	
	public final synchronized void setUpdateDisabled(boolean disabled) {
		updateDisabled = disabled;
	}
	
	public final synchronized boolean getUpdateDisabled() {
		return updateDisabled;
	}
	
	public final void recheckVersion() {
		checkVersion(serverVersion);
	}
}
