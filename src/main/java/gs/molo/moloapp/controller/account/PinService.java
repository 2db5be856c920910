package gs.molo.moloapp.controller.account;

import android.os.Message;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;

/**
 * Hands the SMS code to the model: 15011 with the new account's name and password (sendMode 1),
 * 15012 with the code alone (sendMode 2).
 */
public interface PinService {

    /**
     * auto is true for the check that runs by itself after the screen resumes: an empty code is
     * then not sent.
     */
    static void submitPin(String pin, String name, String pwd, boolean auto) {
        if (auto && pin.length() == 0) {
            return;
        }
        Message m = MessageFactory.create(15011, pin, name, pwd);
        OfflineService.dataModel.postMessage(m);
    }

    static void submitPin(String pin, boolean auto) {
        if (auto && pin.length() == 0) {
            return;
        }
        Message m = MessageFactory.create(15012, pin);
        OfflineService.dataModel.postMessage(m);
    }
}
