package gs.molo.moloapp.dispatch.handler;

import gs.molo.moloapp.dispatch.ModuleDispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the handlers ModuleDispatcher builds: each registers itself, so screens find it by class
 * through ModuleDispatcher.findComponent, and keeps the screens that listen to it while resumed.
 */
public abstract class BaseHandler {
    protected final ModuleDispatcher dispatcher;
    protected final List listeners = new ArrayList();

    public BaseHandler(ModuleDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        dispatcher.registerComponent(this);
    }

    public final void addListener(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(Object listener) {
        listeners.remove(listener);
    }
}
