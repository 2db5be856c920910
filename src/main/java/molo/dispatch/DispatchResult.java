package molo.dispatch;

/**
 * Whether the application is in front (ONLINE) or in the background (OFFLINE).
 */
public enum DispatchResult {
	ONLINE, OFFLINE
}
