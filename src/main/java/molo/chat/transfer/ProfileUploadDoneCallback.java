/*
 * Ends the two-step profile upload. Success calls onSuccess on the ProfileImageTask's listener.
 * Any result code logs the name mapped from codes 33 to 36 and calls onFailure. The listener is
 * reached two links up, through ProfileUploadCallback's parent.
 */
package molo.chat.transfer;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

final class ProfileUploadDoneCallback extends RequestListener2 {

    final ProfileUploadCallback parent;

    ProfileUploadDoneCallback(ProfileUploadCallback owner) {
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

        Log.d("debug", "uploadHeadPhoto onError："
                + error);
        parent.parent.listener.onFailure();
    }

    @Override
    public void onSuccess(String response) {
        parent.parent.listener.onSuccess();
    }

}
