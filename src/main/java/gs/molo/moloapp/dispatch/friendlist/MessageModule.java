/*
 * Forwards hidden-friend list results to the screens: each method walks the listeners inherited
 * from ModuleComponent and calls the matching HiddenListCallback method on every listener of that
 * type. Listeners of any other type are skipped.
 */
package gs.molo.moloapp.dispatch.friendlist;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;
import gs.molo.moloapp.dispatch.friendlist.callback.HiddenListCallback;

import java.util.List;

/**
 * The hidden friends: 10008 the list, 10023 the list after a change, 10012 the result of a change
 * (0 done, else an error code).
 */
public final class MessageModule extends ModuleComponent {

    public MessageModule(MessageHub hub) {
        super(hub);
    }

    public final void setMessages(List items) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof HiddenListCallback)
                ((HiddenListCallback) listener).onListLoaded(items);
        }
    }

    public final void appendMessages(List items) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof HiddenListCallback)
                ((HiddenListCallback) listener).onListUpdated(items);
        }
    }

    public final void setMessageCount(int code) {
        // Zero means the change succeeded, so the method returns before the loop. Only nonzero
        // codes reach onError, and no listener is told of a success here.
        if (code == 0) {
            return;
        }
        for (ChatEventListener listener : listeners) {
            if (listener instanceof HiddenListCallback)
                ((HiddenListCallback) listener).onError(code);
        }
    }
}
