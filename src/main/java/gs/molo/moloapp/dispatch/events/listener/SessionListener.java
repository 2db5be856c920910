package gs.molo.moloapp.dispatch.events.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * The session with the server: opened, closed, or failed.
 */
public interface SessionListener extends ChatEventListener {
    void onOpened();

    void onStateChanged(boolean open);

    void onError();
}
