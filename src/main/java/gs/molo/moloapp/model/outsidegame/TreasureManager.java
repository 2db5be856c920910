/*
 * Builds a page URL carrying the guid and OTP when onOtpSuccess delivers them, and broadcasts it
 * as message 16001. retry reuses the stored url if there is one, and otherwise asks the SyncModel
 * for settings again with delay 0.
 */
package gs.molo.moloapp.model.outsidegame;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.SyncModel;
import gs.molo.moloapp.message.MessageFactory;

import molo.Data.Extra.AppHelper;

/**
 * NTreasureManager 類別
 *
 *
 */
public final class TreasureManager extends GameModelBase{

    public String url;
    boolean responded = false;
    SyncModel context;
    DataManager gameModel;
    long delay;
    int attemptCount;

    public TreasureManager(SyncModel syncModel){
        context = syncModel;
        gameModel = syncModel.dataManager;
        delay = 0;
        attemptCount = 0;
    }

    /**
     * Response Method
     */
    //<editor-fold defaultstate="collapsed" desc="Response Method">
    private void broadcastUrl() {
        DataManager.dispatchToService(MessageFactory.create(16001, url));
    }

    public void markResponded() {
        responded = true;
    }

    public void onOtpSuccess(String guid, String otp) {
        responded = true;
        // The clearing request is started only when context.enabled is set, while the url is built
        // either way.
        if (context.enabled) AppHelper.startBackgroundTask("https://www.app.example/treasureClear.aspx");
        // For example, guid g1 and otp 42 give the page address followed by ?guid=g1&otp=42. The
        // values are inserted exactly as given, without URL encoding.
        url = String.format("%s?guid=%s&otp=%s", "https://www.app.example/treasureMobile.aspx", guid, otp);
        broadcastUrl();
    }

    public void retry() {
        if (url == null)
            context.requestSettings(delay);
        else broadcastUrl();
    }
    //</editor-fold>

    /**
     * Emit Method
     */
    //<editor-fold defaultstate="collapsed" desc="Emit Method">
    public void reportError(int attempCount, String errorMesage) {
        // Concatenating with "" turns a null country code or phone number into the text "null".
        String tmpStr1 = context.getCurrentUser().getCountryCode() + "";
        String tmpStr2 = context.getCurrentUser().getPhoneNumber() + "";
        DataManager.dispatchToService(MessageFactory.create(16003, attemptCount, attempCount, errorMesage, tmpStr1, tmpStr2));
    }
    //</editor-fold>
}
