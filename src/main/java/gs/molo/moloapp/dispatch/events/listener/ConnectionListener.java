package gs.molo.moloapp.dispatch.events.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

import java.util.List;

/**
 * The friend notices and the contact import: an error code or the progress in percent, the
 * notice list, and the import's start, end and stop.
 */
public interface ConnectionListener extends ChatEventListener {
    void onStatus(int status);

    void onListUpdated(List list);

    void onStarted();

    void onFinished();

    void onStopped();
}
