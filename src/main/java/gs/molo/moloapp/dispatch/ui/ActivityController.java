package gs.molo.moloapp.dispatch.ui;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.handler.BaseHandler;
import gs.molo.moloapp.dispatch.ui.listener.ForceUpdateListener;

import molo.molo.OfflineService;

/**
 * The forced update: ForceUpdateManager posts 15022 when the server's version is newer than this
 * client, and the resumed screens show the prompt.
 */
public final class ActivityController extends BaseHandler {

    public ActivityController(ModuleDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Repeats the version check with the last version the server sent.
     */
    public static void checkForceUpdate() {
        OfflineService.dataModel.userSession.forceUpdateManager.recheckVersion();
    }

    public final void notifyNetworkChange() {
        for (Object listener : listeners) {
            if (listener instanceof ForceUpdateListener)
                ((ForceUpdateListener) listener).response_ForceToUpdate();
        }
    }
}
