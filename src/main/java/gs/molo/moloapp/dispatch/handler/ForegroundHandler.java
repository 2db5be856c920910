package gs.molo.moloapp.dispatch.handler;

import android.app.Activity;

import gs.molo.moloapp.dispatch.ModuleDispatcher;

import molo.dispatch.ForegroundActivityTracker;
import molo.molo.MoloRoot;

/**
 * Answers of LoginManager's start check (15001-15004): they lead the launcher on, so they act only
 * while MoloRoot is in front.
 */
public final class ForegroundHandler extends BaseHandler {

    public ForegroundHandler(ModuleDispatcher dispatcher) {
        super(dispatcher);
    }

    private static MoloRoot getRoot() {
        Activity activity = ForegroundActivityTracker.getCurrentActivity();
        return activity instanceof MoloRoot ? (MoloRoot) activity : null;
    }

    /**
     * 15001: logged in, synced and named.
     */
    public final void showBackground() {
        MoloRoot root = getRoot();
        if (root != null) {
            root.goToMain();
        }
    }

    /**
     * 15002: never registered.
     */
    public final void hideBackground() {
        MoloRoot root = getRoot();
        if (root != null) {
            root.startRegistration();
        }
    }

    /**
     * 15003: the nickname of this moloid must be entered first.
     */
    public final void setForeground(Long moloId) {
        MoloRoot root = getRoot();
        if (root != null) {
            root.inputNickname(moloId.longValue());
        }
    }

    /**
     * 15004: a login sync or a version update is pending.
     */
    public final void checkState() {
        MoloRoot root = getRoot();
        if (root != null) {
            root.startLoginSync();
        }
    }
}
