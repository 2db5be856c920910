package molo.dispatch;

/**
 * Told when the application comes to the front (DispatchResult.ONLINE) or has gone to the
 * background (OFFLINE); resultCode is the result's ordinal + 1.
 */
public interface DispatchListener {
	void onStateChanged(int resultCode);
}
