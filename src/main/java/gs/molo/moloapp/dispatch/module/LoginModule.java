package gs.molo.moloapp.dispatch.module;

import gs.molo.moloapp.controller.account.LoginService;
import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.handler.BaseHandler;
import gs.molo.moloapp.dispatch.module.listener.LoginListener;

/**
 * Answers to the password check (15009 request): 15009 lets the SMS code be entered, 15010 carries
 * the error code and the server's text.
 */
public final class LoginModule extends BaseHandler implements LoginService {

    public LoginModule(ModuleDispatcher dispatcher) {
        super(dispatcher);
    }

    public final void notifyReload() {
        for (Object listener : listeners) {
            if (listener instanceof LoginListener)
                ((LoginListener) listener).openPinInput();
        }
    }

    public final void reloadFileAndText(Integer errorCode, String msg) {
        for (Object listener : listeners) {
            if (listener instanceof LoginListener)
                ((LoginListener) listener).showLoginError(errorCode.intValue(), msg);
        }
    }
}
