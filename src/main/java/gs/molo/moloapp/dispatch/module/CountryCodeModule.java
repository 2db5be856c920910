/*
 * The BaseHandler constructor registers this module with the dispatcher, which is how
 * RegisterModule finds it by class to pass on a refused number.
 */
package gs.molo.moloapp.dispatch.module;

import gs.molo.moloapp.controller.account.CountryCodeService;
import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.handler.BaseHandler;
import gs.molo.moloapp.dispatch.module.listener.CountryCodeListener;

/**
 * The phone screen's country code: RegisterModule hands it the server's refusal (15008).
 */
public final class CountryCodeModule extends BaseHandler implements CountryCodeService {

    public CountryCodeModule(ModuleDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * The error code goes out unchanged, and only to listeners that implement CountryCodeListener.
     */
    public final void onCountryCodeError(int errorCode) {
        for (Object listener : listeners) {
            if (listener instanceof CountryCodeListener)
                ((CountryCodeListener) listener).onCountryCodeError(errorCode);
        }
    }
}
