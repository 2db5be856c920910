/*
 * Forwards the first-sync events to every registered SyncListener, unboxing the wrapped arguments.
 * Progress goes to onProgress. The two end events differ only in that stopActivity also passes a
 * synced flag.
 */
package gs.molo.moloapp.dispatch.module;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.handler.BaseHandler;
import gs.molo.moloapp.dispatch.module.listener.SyncListener;

/**
 * The first sync after login: 15018 its progress in percent, 15019 and 15020 its end.
 */
public final class SyncModule extends BaseHandler {

    public SyncModule(ModuleDispatcher dispatcher) {
        super(dispatcher);
    }

    public final void stopNetworkService(Integer progress) {
        for (Object listener : listeners) {
            if (listener instanceof SyncListener)
                ((SyncListener) listener).onProgress(progress.intValue());
        }
    }

    public final void stopBackgroundService(Boolean shouldSetNickName, Long moloId) {
        for (Object listener : listeners) {
            if (listener instanceof SyncListener)
                ((SyncListener) listener).onSyncDone(shouldSetNickName.booleanValue(), moloId.longValue());
        }
    }

    /**
     * The synced flag lands in the listener's parameter named retry. A null wrapper throws on
     * unboxing, but only once a SyncListener is registered.
     */
    public final void stopActivity(Boolean synced, Boolean shouldSetNickName, Long moloId) {
        for (Object listener : listeners) {
            if (listener instanceof SyncListener)
                ((SyncListener) listener).onSyncDoneWithName(synced.booleanValue(), shouldSetNickName.booleanValue(), moloId.longValue());
        }
    }
}
