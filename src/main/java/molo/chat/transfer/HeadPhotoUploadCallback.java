/*
 * Reports the outcome of an avatar upload to the HeadPhotoUploadTask's listener. A failure carries
 * the error name mapped from the result code. Success passes the server response through, then
 * empties and removes the compresstmp folder.
 */
package molo.chat.transfer;

import android.util.Log;

import java.io.File;

import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.request.base.RequestListener2;

final class HeadPhotoUploadCallback extends RequestListener2 {

    final HeadPhotoUploadTask parent;


    HeadPhotoUploadCallback(HeadPhotoUploadTask owner) {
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

        // Logged at error level under AvatarUploader's tag. An unmapped code gives an empty name,
        // and the listener receives that same string.
        Log.e(parent.owner.tag, "uploadHeadPhoto aspect onError："
                + error);
        parent.listener.onFailure(error);
    }

    @Override
    public void onSuccess(String response) {
        parent.listener.onSuccess(response);

        //delete temp images
        File path = new File(FileUtils.getMoCardPath("compresstmp"));
        // The listener is told before this cleanup. The folder's files are deleted first because
        // File.delete does not remove a non-empty directory.
        if (path.exists()) {
            File[] files = path.listFiles();

            for (File uploadFile : files) {
                uploadFile.delete();
            }
            path.delete();
        }
    }

}
