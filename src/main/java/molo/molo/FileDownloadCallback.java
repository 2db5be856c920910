/*
 * Tracks one file transfer by key in the shared uploadIndex map. onStart adds the key with 0, and
 * cancel, an error code or success each remove it. An error code also deletes the local file, and
 * success tells the service's event bus that a file was downloaded.
 */
package molo.molo;

import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;

final class FileDownloadCallback extends RequestListener2 {

    final File file;
    final String key;
    final FileTransferManager manager;

    FileDownloadCallback(FileTransferManager manager, String key, File file) {
        this.manager = manager;
        this.key = key;
        this.file = file;
    }

    private static void removeKey(String key) {
        OfflineService.getDataModel().uploadIndex.remove(key);
    }

    @Override
    public final void onCancel() {
        removeKey(this.key);
    }

    @Override
    public final void onResultCode(int errorCode) {
        // Any error code deletes the local file, so no partial copy stays at that path.
        if (this.file.exists()) {
            this.file.delete();
        }
        removeKey(this.key);
    }

    @Override
    public final void onStart() {
        OfflineService.getDataModel().uploadIndex.put(this.key, 0);
    }

    @Override
    public final void onSuccess(String filepath) {

        // The key is removed before the event fires, so a listener reading uploadIndex no longer
        // finds this transfer.
        removeKey(this.key);
        OfflineService.instance.eventBus.notifyFileDownloaded();
    }
}
