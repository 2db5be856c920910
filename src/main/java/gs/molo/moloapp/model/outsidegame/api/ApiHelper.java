package gs.molo.moloapp.model.outsidegame.api;

import gs.molo.moloapp.model.outsidegame.OtpManager;
import molo.Data.Extra.AppHelper;

/**
 * The game download queue of an OtpManager as the games screen sees it.
 */
public final class ApiHelper {
	final OtpManager owner;

	public ApiHelper(OtpManager owner) {
		this.owner = owner;
	}

	/**
	 * Drops every queued download.
	 */
	public final void reset() {
		this.owner.clearQueue();
	}

	/**
	 * Asks for the game catalog; the queue it fills is sent to the screens (16007).
	 */
	public final void load() {
		AppHelper.startTaskWithCallback(AppHelper.getGameDataUrl(), new GameCatalogCallback(this));
	}
}
