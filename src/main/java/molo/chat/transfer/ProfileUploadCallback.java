/*
 * Handles the first profile post. A result code logs the mapped error name and calls the
 * listener's onFailure. Success starts a second post of the same file as a system form with moloid
 * 8888, and ProfileUploadDoneCallback reports that post's outcome. The listener therefore hears
 * success only after both posts.
 */
package molo.chat.transfer;

import android.util.Log;

import com.squareup.okhttp.MultipartBuilder;

import java.io.File;

import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.request.base.RequestListener2;

import molo.molo.OfflineService;

final class ProfileUploadCallback extends RequestListener2 {


    final ProfileImageTask parent;
    /**
     * The _tmp file from ProfileImageTask, reused for the second post.
     */
    final File file;

    ProfileUploadCallback(ProfileImageTask owner, File fUpload) {
        this.parent = owner;
        this.file = fUpload;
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

        Log.d("debug", "uploadHeadPhoto aspect onError："
                + error);
        parent.listener.onFailure();

    }

    @Override
    public void onSuccess(String response) {
        MultipartBuilder builder = new MultipartBuilder();

        // Same savename as the first post: the user's moloid with nothing appended.
        String saveName = "" + OfflineService.dataModel.selfManager.getUserInfo().getMoloid();

        ProfileImageTask.addSystemFormFields(
                builder,
                saveName, "8888",
                OfflineService.dataModel.selfManager.getUserInfo().getMoloKey() );


        RequestManager2.uploadFile(new ProfileUploadDoneCallback(this),
                "https://images.upload.example/mongo/uploaded-auth.php",
                file, "uploadedfile", builder
        );
    }

}
