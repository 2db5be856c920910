/*
 * Connection client for MediaScanHelper. Once the media scanner connects, it scans the helper's
 * pending single path and each path in the pending array, all with the pending MIME type. It then
 * clears those fields.
 */
package molo.molo;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class MediaScanClient implements MediaScannerConnection.MediaScannerConnectionClient {
    
    final MediaScanHelper helper;
    
    MediaScanClient(MediaScanHelper helper) {
        this.helper = helper;
    }
    
    @Override
    public final void onMediaScannerConnected() {
        
        if (this.helper.pendingPath != null) {
            this.helper.scanner.scanFile(this.helper.pendingPath, this.helper.pendingMimeType);
        }
        
        if (this.helper.pendingPaths != null) {
            for (String path : this.helper.pendingPaths) {
                this.helper.scanner.scanFile(path, this.helper.pendingMimeType);
            }
        }
        
        // Cleared after scanning, so a later connect does not scan the same files again.
        this.helper.pendingPath = null;
        this.helper.pendingMimeType = null;
        this.helper.pendingPaths = null;
    }
    
    @Override
    public final void onScanCompleted(String path, Uri uri) {
        // Each completed scan disconnects, and the helper's next scanFile call connects again.
        this.helper.scanner.disconnect();
    }
}
