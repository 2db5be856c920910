/*
 * Handles the second post of a type 6 message, which VideoUploadCallback starts after the png. It
 * relays that post's events through two parent links to the MessageUploader's TransferListener.
 * Success reports the message, not the server response. Every result code ends in onFailed, with
 * codes 33 to 36 named only in the debug log.
 */
package molo.chat.transfer;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

final class VideoRetryCallback extends RequestListener2 {

    final VideoUploadCallback parent;

    VideoRetryCallback(VideoUploadCallback owner) {
        this.parent = owner;
    }


    @Override
    public void onResultCode(int code) {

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
        Log.d("debug", "uploadVideo onError：" + error);

        parent.parent.callback.onFailed();

    }

    @Override
    public void onSuccess(String response) {
        parent.parent.callback.onSuccess(parent.parent.message);

    }

    @Override
    public void onCancel() {
        parent.parent.callback.onCancel();

    }

    @Override
    public void onProgress(int percent) {
        parent.parent.callback.onProgress(percent);

    }

}
