package gs.molo.moloapp.dispatch.service;

import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;

/**
 * Creating a friend category (request 10036): 10036 it was created, 10037 the error text.
 */
public final class FriendDataService extends ModuleComponent {

    public FriendDataService(MessageHub hub) {
        super(hub);
    }

    public final void clearPending() {
        notifySaved();
    }

    public final void addPending(String message) {
        notifyError(message);
    }
}
