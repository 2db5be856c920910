/*
 * Answers external game apps that ask for sign-in credentials, using broadcasts from the service.
 * start sends a cached guid/OTP pair from OtpCache straight away. Otherwise it requests settings
 * and posts a TimeoutTask, which reports MAJ0501 after 10 seconds unless markResponded or
 * onOtpGuidSuccess has set responded by then. sendRequest sends the 15/1 packet whose reply
 * GameApiCallback handles, sharing retryCount and maxRetries with it.
 */
package gs.molo.moloapp.model.outsidegame;

import android.content.Intent;
import android.util.Log;

import gs.molo.moloapp.communication.Packet;
import gs.molo.moloapp.communication.PacketSender;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.SyncModel;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.util.OtpCache;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.ui.MoloUtils;

/**
 * NOutsideGameManager 類別
 *
 *
 */
public final class OutsideGameManager extends GameModelBase {
    /** Held only by apps signed as this one: the sign-in broadcasts carry the user's keys. */
    static final String GAME_API_PERMISSION = "molo.molo.permission.GAME_API";
    private String guid;
    private String otp;
    private String token;
    /**
     * Read by TimeoutTask when it fires; set to true by markResponded and onOtpGuidSuccess.
     */
    boolean responded = false;
    int retryCount = 0;
    int maxRetries = 3;
    SyncModel context;
    DataManager gameModel;
    long retryDelay;

    public OutsideGameManager(SyncModel syncModel){
        context = syncModel;
        gameModel = syncModel.dataManager;
        retryDelay = 1;

    }

    //<editor-fold defaultstate="collapsed" desc="錯誤訊息廣播">
    public static void showErrorBroadcast(int error){
        Intent intent = new Intent();
        // The timeout and cancel string ids both map to code MAJ0501, ResponseOTP maps to MAJ0502
        // and CheckOTP to MAJ0503. Any other id sends no intent but still dispatches message
        // 15026.
        if ((error == R.string.error_outsideGame_timeout)
                || (error == R.string.error_outsideGame_cancel)) {
            intent.setAction("moLoAppGuidOtpError");
            intent.putExtra("error", MoloUtils.encodeText("MAJ0501"));
            OfflineService.instance.sendBroadcast(intent);
        } else if (error == R.string.error_outsideGame_ResponseOTP) {
            intent.setAction("moLoAppGuidOtpError");
            intent.putExtra("error", MoloUtils.encodeText("MAJ0502"));
            OfflineService.instance.sendBroadcast(intent);
        }else if (error == R.string.error_outsideGame_CheckOTP){
            intent.setAction("moLoAppGuidOtpError");
            intent.putExtra("error", MoloUtils.encodeText("MAJ0503"));
            OfflineService.instance.sendBroadcast(intent);
        }
        DataManager.dispatchToService(MessageFactory.create(15026));
    }
    //</editor-fold>

    private void sendGuidBroadcast(String guid, String otp) {
        Intent intent = new Intent();
        intent.setAction("MoloAppguidotp");
        intent.putExtra("guid", MoloUtils.encodeText(guid));
        intent.putExtra("otp", MoloUtils.encodeText(otp));
        intent.putExtra("moloid", MoloUtils.encodeText(context.getUser().getMoloid() + ""));
        intent.putExtra("name", MoloUtils.encodeText(context.getUser().getName()));
        // Restricted to receivers holding GAME_API_PERMISSION because the extras carry the user's
        // moloid and name.
        OfflineService.instance.sendBroadcast(intent, GAME_API_PERMISSION);
    }

    public void markResponded() {
        responded = true;
    }

    public void onOtpGuidSuccess(String guid, String otp) {
        responded = true;
        sendGuidBroadcast(guid, otp);
        DataManager.dispatchToService(MessageFactory.create(15026));
        Log.i("molo.NOutsideGameManager", "Response_OtpGuidSuccess()");
    }

    public void start(String guid, String otp, String token) {
        this.guid = guid;
        this.otp = otp;
        this.token = token;
        String[] params = OtpCache.getGuidOtp();
        // A cached pair short-circuits the exchange, so neither a settings request nor a timeout
        // is scheduled.
        if (params != null) {
            sendGuidBroadcast(params[0], params[1]);
            DataManager.dispatchToService(MessageFactory.create(15026));
        } else {
            context.requestSettings(retryDelay);
            // After 10000 ms on context.handler, TimeoutTask broadcasts MAJ0501, but only if
            // responded is still false at that moment.
            context.handler.postDelayed(new TimeoutTask(this), 10000);
        }
    }

    public void sendRequest() {
        Packet packet = new Packet();
        packet.writeByte(15);
        packet.writeByte(1);
        Log.i("GON", getClass().getName() + ":我送了一包15_1!!");

        // The third argument is a 10000 wait for the reply. Failures arrive in
        // GameApiCallback.onError, which may call sendRequest again.
        PacketSender.send(packet, new GameApiCallback(this),10000);
    }
}
