package gs.molo.moloapp.model.membercard;

import java.io.File;

import gs.molo.moloapp.model.FileManagerHub;
import molo.chat.transfer.DataUploadTask;
import molo.ser.model.WebviewFile;

/**
 * Uploads the images a card web page asks for (message 19912). The result goes back to the UI as
 * 19912 with the image's address, or 19913 with an error code.
 */
public final class MembershipUploader {
    final FileManagerHub hub;

    public MembershipUploader(FileManagerHub hub) {
        this.hub = hub;
    }

    /**
     * The chooser type (camera or album) becomes the image index the page gets back.
     */
    public final void uploadFile(File file, Integer chooserType) {
        WebviewFile info = new WebviewFile(chooserType.intValue(), System.currentTimeMillis() + "_" + file.getName());
        info.setUploadFile(file);
        uploadData(info);
    }

    public final void uploadData(WebviewFile info) {
        new DataUploadTask().uploadWebviewFile(new ImageUploadCallback(info), info);
    }
}
