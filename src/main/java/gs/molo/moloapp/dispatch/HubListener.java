package gs.molo.moloapp.dispatch;

/**
 * Marker of the objects a hub keeps in its listener list.
 */
public interface HubListener {
}
