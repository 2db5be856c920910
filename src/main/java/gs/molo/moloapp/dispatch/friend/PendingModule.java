package gs.molo.moloapp.dispatch.friend;

import gs.molo.moloapp.dispatch.MessageHub;

/**
 * Deleting friend categories (request 10040): 10040 they were deleted, 10041 the error text.
 */
public final class PendingModule extends ModuleComponent {

    public PendingModule(MessageHub hub) {
        super(hub);
    }

    public final void clearSearch() {
        notifySaved();
    }

    public final void runSearch(String message) {
        notifyError(message);
    }
}
