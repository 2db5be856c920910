/*
 * Turns SMS-code replies into PinListener calls: each method loops over the listeners kept by
 * BaseHandler and calls one PinListener method on every listener of that type. Only
 * refreshRoomData interprets its value; the other methods unbox an Integer or pass a String
 * through.
 */
package gs.molo.moloapp.dispatch.module;

import gs.molo.moloapp.controller.account.PinService;
import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.handler.BaseHandler;
import gs.molo.moloapp.dispatch.module.listener.PinListener;

/**
 * Answers to the SMS code screen: 15013 the resend request, 15014 a code read from an SMS, 15015
 * the login with the code, 15016 the code alone, 15017 the login accepted.
 */
public final class PinModule extends BaseHandler implements PinService {

    public PinModule(ModuleDispatcher dispatcher) {
        super(dispatcher);
    }

    /**
     * 15013: 1 sent, 2 sent before, 3 the resend limit; other values are transport errors.
     */
    public final void refreshRoomData(Integer status) {
        for (Object listener : listeners) {
            if (!(listener instanceof PinListener))
                continue;
            // Status 1 needs no call. Status 2 maps to onAlreadySent, and 3 sends 0 to
            // onResendLimitError. Any other value is passed on as it is, so status 7 becomes
            // onResendLimitError(7).
            switch (status.intValue()) {
                case 1:
                    break;
                case 2:
                    ((PinListener) listener).onAlreadySent();
                    break;
                case 3:
                    ((PinListener) listener).onResendLimitError(0);
                    break;
                default:
                    ((PinListener) listener).onResendLimitError(status.intValue());
                    break;
            }
        }
    }

    public final void receiveUserAddress(String pinText) {
        for (Object listener : listeners) {
            if (listener instanceof PinListener)
                ((PinListener) listener).setPinText(pinText);
        }
    }

    /**
     * Unboxes the code for onPinError; receiveChallengeCode reports through onVerifyError instead.
     */
    public final void requestChallengeCode(Integer errorCode) {
        for (Object listener : listeners) {
            if (listener instanceof PinListener)
                ((PinListener) listener).onPinError(errorCode.intValue());
        }
    }

    public final void receiveChallengeCode(Integer errorCode) {
        for (Object listener : listeners) {
            if (listener instanceof PinListener)
                ((PinListener) listener).onVerifyError(errorCode.intValue());
        }
    }

    public final void receiveLoginState() {
        for (Object listener : listeners) {
            if (listener instanceof PinListener)
                ((PinListener) listener).onAuthSuccess();
        }
    }

    /**
     * 15028: a code was sent before.
     */
    public final void refreshUserMessage() {
        // Makes the same onAlreadySent call as status 2 in refreshRoomData, so listeners cannot
        // tell the two sources apart.
        for (Object listener : listeners) {
            if (listener instanceof PinListener)
                ((PinListener) listener).onAlreadySent();
        }
    }
}
