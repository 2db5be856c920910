package gs.molo.moloapp.dispatch.module;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.handler.BaseHandler;
import gs.molo.moloapp.dispatch.module.listener.RegisterListener;

/**
 * Answers to the phone number sent for registration (15007 request): 15007 carries the next step,
 * 15008 an error, which belongs to the country code module's listeners.
 */
public final class RegisterModule extends BaseHandler {

    public RegisterModule(ModuleDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * 15007: 1 a new account, 2 an account that exists already.
     */
    public final void updateChatroom(Integer nextStep) {
        for (Object listener : listeners) {
            if (listener instanceof RegisterListener)
                ((RegisterListener) listener).onNextStep(nextStep.intValue());
        }
    }

    /**
     * 15008: the number was refused.
     */
    public final void receiveNewEdition(Integer errorCode) {
        ((CountryCodeModule) dispatcher.findComponent(CountryCodeModule.class)).onCountryCodeError(errorCode.intValue());
    }
}
