/*
 * Keeps the download queue of StickerItems and drives the OTP step that comes before a download.
 * beginOtpRequest remembers the item in pendingItem, then either verifies at once with a cached
 * guid/OTP pair from OtpCache or asks the SyncModel for settings; beginVerification and
 * reportError both clear pendingItem. Each download runs through OfflineService.httpHelper with
 * its own ApkDownloadCallback, and queue changes are pushed out as message 16009 carrying the
 * whole list.
 */
package gs.molo.moloapp.model.outsidegame;

import android.util.Log;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.SyncModel;
import gs.molo.moloapp.model.outsidegame.api.ApiHelper;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.util.OtpCache;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.StickerItem;
import molo.main.dialog.GamesFragment;
import molo.molo.OfflineService;

/**
 * OtpManager 類別
 *
 */
public final class OtpManager extends GameModelBase{
    private SyncModel gameContext;
    private long retryLimit;
    private List downloadQueue;
    private ApiHelper apiHelper;
    boolean busy = false;
    public OtpManager(SyncModel syncModel){
        gameContext = syncModel;
        retryLimit = 3;
        apiHelper = new ApiHelper(this);
        downloadQueue = new ArrayList();
    }

    public void setBusy() {
        busy = true;
    }

    public void clearQueue() {
        downloadQueue.clear();
    }

    GamesFragment dispatcher = new GamesFragment();
    StickerItem pendingItem;

    public List getDownloadQueue() {
        // Returns the live list rather than a copy, so callers see later changes and can alter the
        // queue directly.
        return downloadQueue;
    }


    public void broadcastQueue() {
        DataManager.dispatchToService(MessageFactory.create(16007, downloadQueue));
    }

    public void broadcastQueueUpdate() {
        DataManager.dispatchToService(MessageFactory.create(16009, downloadQueue));
    }

    public void enqueue(StickerItem stickerItem) {
        // Duplicates are detected through contains, that is by StickerItem's equals, so a second
        // enqueue of an equal item is ignored.
        if (!downloadQueue.contains(stickerItem))
            downloadQueue.add(stickerItem);
    }


    public void reportError(int attemptCount, String errorMessage) {
        // Concatenating with "" turns a null country code or phone number into the text "null"
        // instead of failing.
        String tmpStr1 = gameContext.getCurrentUser().getCountryCode() + "";
        String tmpStr2 = gameContext.getCurrentUser().getPhoneNumber() + "";
        DataManager.dispatchToService(MessageFactory.create(16011, pendingItem, attemptCount, errorMessage, tmpStr1, tmpStr2));
        pendingItem = null;
    }

    private void beginVerification(String token, String clientId) {
        gameContext.setToken(token);
        gameContext.setClientId(clientId);
        // Removing before posting keeps only one pending refreshTask, so repeated verifications
        // restart the delay instead of stacking timers.
        gameContext.handler2.removeCallbacks(gameContext.refreshTask);
        gameContext.handler2.postDelayed(gameContext.refreshTask, gameContext.interval);
        DataManager.dispatchToService(MessageFactory.create(16010, gameContext.getUser().getName(), token, clientId));
        pendingItem = null; // consumed
    }

    public void submitOtp(String guid, String otp) {
        busy = true;
        // The guid is stored as the context token and the OTP as its client id.
        beginVerification(guid, otp);
    }

    public void beginOtpRequest(StickerItem item) {
        pendingItem = item;
        String[] params = OtpCache.getGuidOtp();
        if (params != null) {
            String token = params[0];
            String clientId = params[1];
            beginVerification(token, clientId);
        } else {
            // busy is cleared only on this no-cache path; the cached path leaves it as it was.
            busy = false;
            Log.e("", "跟分流要molokey&OTP");
            gameContext.requestSettings(retryLimit);
        }
    }

    public void cancelPending() {
        ApiHelper holey = apiHelper;
        holey.reset();
        holey.load();
    }


    public void startDownload(final StickerItem stickerItem) {
        stickerItem.setProgress(0);
        final File file = new File(AppConfig.tempPath + stickerItem.id + ".apk");
        // A non-null result from post is taken as success, so the item is marked ready only once
        // the request is accepted. The callback later clears ready on every outcome.
        boolean result = null != OfflineService.httpHelper.post(new ApkDownloadCallback(this,stickerItem,file), stickerItem.url, AppConfig.tempPath + stickerItem.id + ".apk", null);
        stickerItem.setReady(result);
        broadcastQueueUpdate();
    }

    public void removeDownload(final StickerItem stickerItem) {
        // Only downloads still queued in httpHelper under the item's source are removed and reset.
        // Otherwise nothing is changed and nothing is broadcast.
        if (OfflineService.httpHelper.isQueued(stickerItem.getSource())) {
            OfflineService.httpHelper.remove(stickerItem.getSource());
            stickerItem.setReady(false);
            stickerItem.setProgress(0);
            stickerItem.enabled = true;
            DataManager.dispatchToService(MessageFactory.create(16009, downloadQueue));
        }
    }
}
