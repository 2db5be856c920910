package gs.molo.moloapp.dispatch.handler;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.page.callback.ActivityCallback;

import molo.molo.OfflineService;

/**
 * Tells the resumed screens of a logout (15021) and of the network coming up (15025).
 */
public final class PageController extends BaseHandler {

    public PageController(ModuleDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * Shows the logout notice again on the screen just resumed, if this device was kicked out.
     */
    public static void refresh() {
        OfflineService.dataModel.userSession.loginManager.clearKickedNotice();
    }

    /**
     * The logout notice was closed.
     */
    public static void clear() {
        OfflineService.dataModel.userSession.loginManager.clearKickedFlag();
    }

    public final void restoreFragment(Byte reason) {
        for (Object listener : listeners) {
            if (listener instanceof ActivityCallback)
                ((ActivityCallback) listener).logout(reason);
        }
    }

    public final void adjustFragmentFocus() {
        for (Object listener : listeners) {
            if (listener instanceof ActivityCallback)
                ((ActivityCallback) listener).notifyUpdate();
        }
    }
}
