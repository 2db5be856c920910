package gs.molo.moloapp.dispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every hub: registers itself with the ModuleHub that builds it, so it gets every message
 * dispatched to the service, and keeps the listeners the screens add.
 */
public abstract class HubComponent implements HubMessageReceiver {
    protected List listeners = new ArrayList();
    /**
     * The one callback registerCallback keeps; a new one replaces it in the listener list.
     */
    private HubListener callback;

    public HubComponent(ModuleHub moduleHub) {
        moduleHub.registerComponent(this);
    }

    public final void addListener(HubListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(HubListener listener) {
        listeners.remove(listener);
    }

    public final void registerCallback(HubListener listener) {
        listeners.remove(callback);
        callback = listener;
        addListener(listener);
    }
}
