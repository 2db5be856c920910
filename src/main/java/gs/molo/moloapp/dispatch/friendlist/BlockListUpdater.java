/*
 * Passes blocked-friend lists and change results to each listening screen that implements
 * BlockListCallback, using the copy-on-write listener list inherited from ModuleComponent.
 * Constructing it registers it with the hub.
 */
package gs.molo.moloapp.dispatch.friendlist;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;
import gs.molo.moloapp.dispatch.friendlist.callback.BlockListCallback;

import java.util.List;

/**
 * The blocked friends: 10007 the list, 10022 the list after a change, 10011 the result of a
 * change (0 done, else an error code).
 */
public final class BlockListUpdater extends ModuleComponent {

    public BlockListUpdater(MessageHub hub) {
        super(hub);
    }

    /**
     * The full list as first loaded reaches listeners through onListLoaded.
     */
    public final void updateBlockList(List items) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof BlockListCallback)
                ((BlockListCallback) listener).onListLoaded(items);
        }
    }

    /**
     * The list after a change goes to onListUpdated, not onListLoaded.
     */
    public final void appendBlockList(List items) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof BlockListCallback)
                ((BlockListCallback) listener).onListUpdated(items);
        }
    }

    /**
     * Code 0 means the change went through, and nothing is sent. Any other code goes to onError;
     * for example, 3 reaches each BlockListCallback as onError(3).
     */
    public final void updateBlockCount(int code) {
        if (code == 0) {
            return;
        }
        for (ChatEventListener listener : listeners) {
            if (listener instanceof BlockListCallback)
                ((BlockListCallback) listener).onError(code);
        }
    }
}
