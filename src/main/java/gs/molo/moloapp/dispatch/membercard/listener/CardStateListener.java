package gs.molo.moloapp.dispatch.membercard.listener;

/**
 * Outcome of loading the membership card state.
 */
public interface CardStateListener {
	void onInitDone();

	void onDataNoExist();

	void onLoadFailed();
}
