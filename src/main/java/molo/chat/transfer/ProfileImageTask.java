/*
 * Uploads the signed-in user's profile image in two posts. upload first checks that both the _tmp
 * and _stmp files under the user's moloid path exist. It then posts the _tmp file as a system form
 * with moloid 9999. ProfileUploadCallback then posts the same file again with moloid 8888, and
 * ProfileUploadDoneCallback reports the final success to the listener.
 */
package molo.chat.transfer;

import android.text.TextUtils;

import com.squareup.okhttp.MultipartBuilder;

import java.io.File;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.request.RequestManager2;

import molo.chat.transfer.upload.callback.ProfileCallback;
import molo.ui.AuthConfig;
import molo.molo.OfflineService;

final class ProfileImageTask {

    final ProfileUploader owner;

    /**
     * Gets onFailure from this task or either callback, and onSuccess only from
     * ProfileUploadDoneCallback.
     */
    ProfileCallback listener;
    long moloId;
    String text;

    public ProfileImageTask(ProfileUploader owner, ProfileCallback listener, long moloId, String text) {
        this.owner = owner;
        this.listener = listener;
        this.moloId = moloId;
        this.text = text;
    }

    void upload() {
        // {tempPath}person/moloID/moloID_tmp
        // {tempPath}person/moloID/moloID_stmp
        File fileUpload = new File(
                (DataManager.sessionToken + "person/" +
                        OfflineService.dataModel.selfManager.getUserInfo().getMoloid() + "/"
                        + OfflineService.dataModel.selfManager.getUserInfo().getMoloid()) + "_tmp");
        File fileUpload2 = new File(
                (DataManager.sessionToken + "person/" +
                        OfflineService.dataModel.selfManager.getUserInfo().getMoloid() + "/"
                        + OfflineService.dataModel.selfManager.getUserInfo().getMoloid())+"_stmp");

        // both temp images have to be there
        if (!(fileUpload2.exists()) || !(fileUpload.exists())) {
            listener.onFailure();
        } else {
            MultipartBuilder builder = new MultipartBuilder();

            // savename is the user's moloid alone, "7" for moloid 7, without the _tmp suffix of
            // the local file.
            String saveName = "" + OfflineService.dataModel.selfManager.getUserInfo().getMoloid();

            // 9999 fills the moloid field here; the second post in ProfileUploadCallback sends
            // 8888 there instead.
            addSystemFormFields(
                    builder,
                    saveName, "9999",
                    OfflineService.dataModel.selfManager.getUserInfo().getMoloKey() );

            // ProfileUploadCallback receives fileUpload so its onSuccess can post that same file
            // again.
            RequestManager2.uploadFile(new ProfileUploadCallback(this, fileUpload),
                    "https://images.upload.example/mongo/uploaded-auth.php",
                    fileUpload, "uploadedfile", builder
            );

        }
    }

    /** Add system form fields to multipart builder. */
    static void addSystemFormFields(MultipartBuilder builder,
                                    String savename, String moloId,
                                    String moloKey){
        // Uses the same field order as MessageUploader.addPersonFormFields, but molotype is fixed
        // to system. The parameters take savename before moloId, so callers must pass them in that
        // order.
        builder.type(MultipartBuilder.FORM);

        //system file
        builder.addFormDataPart("molotype", "system");
        builder.addFormDataPart("moloid", moloId);
        builder.addFormDataPart("savename", savename);
        builder.addFormDataPart("molokey", moloKey);

        // auth is added only when the token is non-null and non-empty.
        if (!TextUtils.isEmpty(AuthConfig.authToken))
            builder.addFormDataPart("auth", AuthConfig.authToken);
    }


}
