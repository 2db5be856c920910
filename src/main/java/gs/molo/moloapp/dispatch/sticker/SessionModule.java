package gs.molo.moloapp.dispatch.sticker;

import gs.molo.moloapp.dispatch.ListDataHub;
import gs.molo.moloapp.dispatch.TabSwitchListener;

/**
 * The third module of ListDataHub. None of the hub's codes reaches it.
 */
public final class SessionModule extends TabSwitchListener {
    final ListDataHub hub;

    public SessionModule(ListDataHub hub) {
        this.hub = hub;
    }
}
