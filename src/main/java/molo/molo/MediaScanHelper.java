package molo.molo;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class MediaScanHelper {
    
    MediaScannerConnection scanner = null;
    private MediaScanClient client = null;
    String pendingPath = null;
    String pendingMimeType = null;
    String[] pendingPaths = null;
    
    public MediaScanHelper(Context context) {
        
        if (this.client == null) {
            this.client = new MediaScanClient(this);
        }
        
        if (this.scanner == null) {
            this.scanner = new MediaScannerConnection(context, this.client);
        }
    }
    
    /**
     * Stores the request and connects, or scans at once if already connected. Otherwise the scan runs
     * in MediaScanClient once connected, and a second call before then replaces the pending path.
     */
    public final void scanFile(String path, String mimeType) {
        this.pendingPath = path;
        this.pendingMimeType = mimeType;
        if (this.scanner.isConnected()) {
            this.scanner.scanFile(path, mimeType);
        } else {
            this.scanner.connect();
        }
    }
}
