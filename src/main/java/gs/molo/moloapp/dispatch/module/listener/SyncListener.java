package gs.molo.moloapp.dispatch.module.listener;

/**
 * Progress of the first sync after login, in percent, and its end.
 */
public interface SyncListener {
    void onProgress(int progress);

    void onSyncDone(boolean shouldSetNickName, long moloId);

    void onSyncDoneWithName(boolean retry, boolean shouldSetNickName, long moloId);
}
