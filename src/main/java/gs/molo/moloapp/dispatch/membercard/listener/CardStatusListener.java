package gs.molo.moloapp.dispatch.membercard.listener;

/**
 * Points exchanged at a store, pushed by the server: card key, points, remaining points.
 */
public interface CardStatusListener {
	void onStatusChanged(String moloKey, int points, int remainingPoints);
}
