/*
 * A Runnable that, when run, blanks the token and clientId of the SyncModel it was built with;
 * SyncModel exposes one as refreshTask.
 */
package gs.molo.moloapp.model;

/**
 * 歸零用的，把SyncModel的token與clientId設成空字串
 */
final class ClearRunnable implements Runnable {
    final SyncModel owner;

    ClearRunnable(final SyncModel handle) {
        this.owner = handle;
    }

    @Override
    public final void run() {
        this.owner.setToken("");
        this.owner.setClientId("");
    }
}
