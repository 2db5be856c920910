/*
 * Relays request events for one single-file message upload from MessageUploader to that uploader's
 * TransferListener. When the request starts, it first marks the message as uploading in the chat
 * manager. Result codes 33 to 36 become a name only for the debug log, and every result code ends
 * in onFailed.
 */
package molo.chat.transfer;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

import molo.molo.OfflineService;

final class FileUploadCallback extends RequestListener2 {

    final MessageUploader parent;

    FileUploadCallback(MessageUploader owner) {
        this.parent = owner;
    }

    @Override
    public void onStart() {
        OfflineService.dataModel.chatManager.markUploading(parent.message.msgId);
    }

    @Override
    public void onResultCode(int code) {
        // Stays empty for codes outside 33 to 36, so the log line then ends with no name.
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
        Log.d("debug", "uploadFile onError：" + error );

        parent.callback.onFailed();

    }

    @Override
    public void onSuccess(String response) {
        parent.callback.onSuccess(parent.message);
    }

    @Override
    public void onCancel() {
        parent.callback.onCancel();
    }

    @Override
    public void onProgress(int percent) {
        parent.callback.onProgress(percent);
    }

}
