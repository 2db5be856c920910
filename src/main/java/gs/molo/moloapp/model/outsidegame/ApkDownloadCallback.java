/*
 * Tracks one APK download started by OtpManager.startDownload and reflects each outcome on its
 * StickerItem, asking the owner to rebroadcast the queue after every change. Success hands the
 * saved file to the system package installer. Cancel and server result codes delete the partial
 * file and clear the item's ready flag.
 */
package gs.molo.moloapp.model.outsidegame;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.StickerItem;
import molo.molo.OfflineService;

//<editor-fold defaultstate="collapsed" desc="Anonymous Class RequestListener">
final class ApkDownloadCallback extends RequestListener2 {
    final OtpManager owner;
    final StickerItem item;
    final File apkFile;

    ApkDownloadCallback(OtpManager owner, StickerItem item, File apkFile) {
        super();
        this.owner = owner;
        this.item = item;
        this.apkFile = apkFile;
    }

    @Override
    public void onSuccess(final String result) {
        super.onSuccess(result);
        // Ready is cleared on every outcome, so after success the item returns to the same
        // not-ready state as after a cancel or an error, but it stays selected.
        item.setReady(false);
        item.selected = true;
        owner.broadcastQueueUpdate();
        Intent intent = new Intent("android.intent.action.VIEW");
        // The path is rebuilt from AppConfig.tempPath and the item id, the same expression
        // startDownload used to create apkFile, so it names the file that was just downloaded.
        Uri uri = Uri.fromFile(new File(AppConfig.tempPath + item.id + ".apk"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive"); // 執行的是apk
        // NO_HISTORY is added without dropping NEW_TASK, which Android requires when an activity
        // is started from a service rather than from an activity context.
        intent.setFlags(intent.getFlags() | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        OfflineService.instance.startActivity(intent);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (apkFile.exists()) apkFile.delete();
        Toast.makeText(OfflineService.instance, "取消下載", Toast.LENGTH_LONG).show();
        item.setReady(false);
        owner.broadcastQueueUpdate();
    }

    @Override
    public void onProgress(final int progress) {
        super.onProgress(progress);
        // Repeated reports of the same percentage are skipped, so the queue is broadcast only when
        // progress actually changes.
        if (item.getProgress() == progress) return;
        item.setProgress(progress);
        owner.broadcastQueueUpdate();
    }

    @Override
    public void onResultCode(final int resultCode) {
        super.onResultCode(resultCode);
        // Any result code discards the file. Only codes 33 to 36 are forwarded, each as the second
        // argument of message 16012; other codes just reset the item.
        if (apkFile.exists()) apkFile.delete();
        switch (resultCode) {
            case 33:
                DataManager.dispatchToService(MessageFactory.create(16012, 33));
                break;
            case 34:
                DataManager.dispatchToService(MessageFactory.create(16012, 34));
                break;
            case 35:
                DataManager.dispatchToService(MessageFactory.create(16012, 35));
                break;
            case 36:
                DataManager.dispatchToService(MessageFactory.create(16012, 36));
                break;
        }
        item.setReady(false);
        owner.broadcastQueueUpdate();
    }
}
