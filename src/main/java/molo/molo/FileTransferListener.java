/*
 * Reacts to a whole-file request. On success the finished file goes to the event bus's
 * onDownloadFinished. On an error code the local file is deleted if present, and then a name for
 * the code is logged.
 */
package molo.molo;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;

final class FileTransferListener extends RequestListener2 {
    final FileTransferManager owner;
    final File file;

    FileTransferListener(FileTransferManager fileTransferManager, File file) {
        this.owner = fileTransferManager;
        this.file = file;
    }

    @Override
    public final void onResultCode(int i) {
        // Only codes 33 to 36 get a name, and any other code logs an empty one. The file is
        // deleted either way.
        String msg = "";
        switch (i) {
            case 33:
                msg = "ERROR_LENGTH_WRONG";
                break;
            case 34:
                msg = "ERROR_SD_NO_SPACE";
                break;
            case 35:
                msg = "ERROR_REQUEST_DELAG";
                break;
            case 36:
                msg = "ERROR_RESPONSE_FAILED";
                break;
        }
        if (this.file.exists()) {
            this.file.delete();
        }
        Log.d("debug", "ErrorMsg:" + msg);
    }

    @Override
    public final void onSuccess(String str) {
        OfflineService.instance.eventBus.onDownloadFinished(file);
    }
}
