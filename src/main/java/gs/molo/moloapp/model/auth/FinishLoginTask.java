package gs.molo.moloapp.model.auth;

/**
 * Posted by resetLoginState: reports the finished login sync to the screens.
 */
final class FinishLoginTask implements Runnable {
	final LoginManager manager;

	FinishLoginTask(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		manager.notifyLoginStatus();
	}
}
