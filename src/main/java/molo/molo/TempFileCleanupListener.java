/*
 * Ends one transfer. Both outcomes clear the uploadIndex entry keyed by the id joined to itself by
 * an underscore, so id 42 gives "42_42". Success then posts onComplete. Failure deletes the file
 * and the temp file if they exist and passes 1000 to scheduleRetry.
 */
package molo.molo;

import java.io.File;

import molo.chat.transfer.upload.callback.ProfileCallback;

final class TempFileCleanupListener implements ProfileCallback {
    final FileTransferManager owner;
    final long messageId;
    final File file;
    final File tempFile;

    TempFileCleanupListener(FileTransferManager fileTransferManager, long j, File file, File file2) {
        this.owner = fileTransferManager;
        this.messageId = j;
        this.file = file;
        this.tempFile = file2;
    }

    @Override
    public final void onSuccess() {
        OfflineService.getDataModel().uploadIndex.remove(this.messageId + "_" + this.messageId);
        OfflineService.instance.eventBus.onComplete();
    }

    @Override
    public final void onFailure() {
        OfflineService.getDataModel().uploadIndex.remove(this.messageId + "_" + this.messageId);
        if (this.file.exists()) {
            this.file.delete();
        }
        if (this.tempFile.exists()) {
            this.tempFile.delete();
        }
        OfflineService.instance.eventBus.scheduleRetry(1000);
    }
}
