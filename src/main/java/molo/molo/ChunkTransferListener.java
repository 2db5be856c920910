/*
 * Reacts to the outcome of one chunk's request. On success it tells the event bus to resume at the
 * stored chunk index and offset. On an error code it logs a name for the code and deletes the
 * local file.
 */
package molo.molo;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;

final class ChunkTransferListener extends RequestListener2 {
    final FileTransferManager owner;
    final int chunkIndex;
    final long offset;
    final File file;

    ChunkTransferListener(FileTransferManager fileTransferManager, int i, long j, File file) {
        this.owner = fileTransferManager;
        this.chunkIndex = i;
        this.offset = j;
        this.file = file;
    }

    @Override
    public final void onResultCode(int i) {
        // Codes 33 to 36 map to a name for the log, and any other code logs an empty name. The
        // file is deleted in every case.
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
        Log.d("debug", "errorMsg:" + msg);
        if (this.file.exists()) {
            this.file.delete();
        }
    }

    @Override
    public final void onSuccess(String str) {
        OfflineService.instance.eventBus.resumeChunk(chunkIndex, offset);
    }
}
