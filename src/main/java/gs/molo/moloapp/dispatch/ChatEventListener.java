package gs.molo.moloapp.dispatch;

/**
 * Marker of the screens and callbacks that the hub modules notify.
 */
public interface ChatEventListener extends HubListener {
}
