package gs.molo.moloapp.dispatch.friend;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.TabSwitchListener;
import gs.molo.moloapp.dispatch.service.callback.FriendCategoryCallback;

/**
 * Base of the friend modules MessageHub builds: each registers itself, so the screens find it by
 * class.
 */
public abstract class ModuleComponent extends TabSwitchListener {
    MessageHub hub;

    public ModuleComponent(MessageHub hub) {
        this.hub = hub;
        hub.registerComponent(this);
    }

    /**
     * A friend category was created, changed or deleted.
     */
    protected final void notifySaved() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof FriendCategoryCallback)
                ((FriendCategoryCallback) listener).onSaveComplete();
        }
    }

    protected final void notifyError(String message) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof FriendCategoryCallback)
                ((FriendCategoryCallback) listener).showError(message);
        }
    }
}
