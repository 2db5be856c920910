/*
 * Hands a room's photo messages and a starting index to each listening screen that implements
 * PhotoListCallback, and skips the other listeners in the list.
 */
package gs.molo.moloapp.dispatch.chat;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.core.chat.callback.PhotoListCallback;
import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.TabSwitchListener;

/**
 * The photo messages of a room (11018), for the photo viewers that listen.
 */
public final class LazyListModule extends TabSwitchListener {

    /**
     * The index is unboxed per call, so a null index throws a NullPointerException as soon as the
     * first PhotoListCallback listener is reached; with no such listener nothing happens.
     */
    public final void update(LazyList photos, Integer index) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof PhotoListCallback)
                ((PhotoListCallback) listener).onPhotoListLoaded(photos, index.intValue());
        }
    }
}
