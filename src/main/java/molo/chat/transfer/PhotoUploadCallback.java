/*
 * Handles the png post of a type 2 message and, on success, starts the post of the message's file
 * to the images endpoint. Start marks the message as uploading. A result code or a cancel goes
 * straight to the TransferListener. Success does not reach the listener here; PhotoRetryCallback
 * reports it after the second post. The check for a cancelled request reads the runningTasks entry
 * that MessageUploader stores under the same lock.
 */
package molo.chat.transfer;

import android.util.Log;

import com.squareup.okhttp.MultipartBuilder;

import java.io.File;

import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.request.base.BaseRequest;
import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.upload.UploadRequest;

import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.molo.OfflineService;

final class PhotoUploadCallback extends RequestListener2 {

    final MessageUploader parent;
    /**
     * Supplies the file name sent as savename in the second post.
     */
    final IFileMsgExtra fileMsg;
    /**
     * The local file sent in the second post.
     */
    final File file;

    PhotoUploadCallback(MessageUploader owner, IFileMsgExtra fMsg, File fUpload) {
        this.parent = owner;
        this.fileMsg = fMsg;
        this.file = fUpload;
    }

    @Override
    public void onStart() {
        OfflineService.dataModel.chatManager.markUploading(parent.message.msgId);
    }

    @Override
    public void onResultCode(int code) {
        // Stays empty for codes outside 33 to 36.
        String error = "";
        switch (code) {
            case 33:
                error = "ERROR_LENGTH_WRONG";
                break;
            case 34:
                error = "ERROR_SD_NO_SPACE";
                break;
            case 35:
                error = "ERROR_REQUEST_DELAG";
                break;
            case 36:
                error = "ERROR_RESPONSE_FAILED";
                break;
        }
        Log.d("debug", "uploadPhoto aspect onError：" + error );

        parent.callback.onFailed();

    }

    @Override
    public void onSuccess(String filePath) {
        // Reading under the lock waits until MessageUploader has stored the png request. If that
        // request is cancelled, this method makes no second post and calls no listener.
        final BaseRequest latestRequest;
        synchronized (parent.manager.runningTasks) {
            latestRequest = parent.manager.runningTasks.get(parent.message.msgId);
        }
        // the png is up, now the file itself unless the task was cancelled
        if ( !latestRequest.isCancelled() ){
            MultipartBuilder builder = new MultipartBuilder();
            String moloId = "" + parent.message.moloId;
            String saveName = "" + fileMsg.getFileName();

            MessageUploader.addPersonFormFields(builder,
                    "person",
                    moloId,
                    saveName,
                    OfflineService.dataModel.selfManager.getUserInfo().getMoloKey() );

            UploadRequest req = RequestManager2.postFile(new PhotoRetryCallback(this),
                    "https://images.upload.example/mongo/uploaded-auth.php", file.getPath(), "uploadedfile", builder);

            // Replaces the png request, so the runningTasks entry for this message now holds the
            // second post.
            parent.manager.runningTasks.put(parent.message.msgId, req);
        }
    }

    @Override
    public void onCancel() {
        parent.callback.onCancel();
    }


}
