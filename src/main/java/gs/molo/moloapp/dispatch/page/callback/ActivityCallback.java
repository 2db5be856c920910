package gs.molo.moloapp.dispatch.page.callback;

/**
 * A screen told of a logout (15021, with its reason) and of the network coming up (15025).
 */
public interface ActivityCallback {
    void logout(Byte reason);

    void notifyUpdate();
}
