package gs.molo.moloapp.core.chat.callback;

import de.greenrobot.dao.query.LazyList;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * The photo viewer: the photo messages of a room and the index of the one shown.
 */
public interface PhotoListCallback extends ChatEventListener {
    void onPhotoListLoaded(LazyList msgList, int cur);
}
