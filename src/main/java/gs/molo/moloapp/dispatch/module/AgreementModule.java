package gs.molo.moloapp.dispatch.module;

import android.app.Activity;
import android.content.Intent;

import gs.molo.moloapp.controller.account.AgreementService;
import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.handler.BaseHandler;

import molo.dispatch.ForegroundActivityTracker;
import molo.registration.AgreementActivity;

/**
 * The terms: AgreementManager posts 15005 when the server has newer terms than the ones accepted
 * and the terms screen is not open.
 */
public final class AgreementModule extends BaseHandler implements AgreementService {

    public AgreementModule(ModuleDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * 15005: the newer terms must be accepted before going on, so they open over the screen in
     * front as the forced terms screen.
     */
    public final void startWatching() {
        Activity activity = ForegroundActivityTracker.getCurrentActivity();
        if (activity != null) {
            activity.startActivityForResult(new Intent(activity, AgreementActivity.class).putExtra("isForce", true), 0);
        }
    }

    /**
     * 15026: the outside game's sign-in ended. No screen of the app waits on it.
     */
    public final void stopWatching() {
    }
}
