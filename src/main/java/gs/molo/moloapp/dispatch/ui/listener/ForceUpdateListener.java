package gs.molo.moloapp.dispatch.ui.listener;

/**
 * A screen that shows the forced-update prompt.
 */
public interface ForceUpdateListener {
    void response_ForceToUpdate();
}
