/*
 * Checks an avatar file, writes a copy scaled to the screen size at a path derived from the
 * compresstmp location, and posts that copy with the type value as a multipart form to a fixed
 * URL. Every failure before the post ends in exactly one listener.onFailure call and sends no
 * request. After the post, HeadPhotoUploadCallback reports the outcome through this task's
 * listener and owner. AvatarUploader builds the task and calls upload at once.
 */
package molo.chat.transfer;

import android.text.TextUtils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.request.http.HttpClientProvider;

import molo.chat.transfer.upload.callback.UploadProgressCallback;
import molo.molo.OfflineService;
import molo.resources.AppUtils;

final class HeadPhotoUploadTask {

    final AvatarUploader owner;

    private File file = null;
    UploadProgressCallback listener;
    private String type;

    private String url;


    public HeadPhotoUploadTask(AvatarUploader owner,
                               UploadProgressCallback listener, File file,
                               Integer type) {
        this.owner = owner;
        // These defaults are overwritten by the constructor arguments set just below.
        this.file = null;
        this.listener = null;
        this.type = "";
        this.url = "https://cards.upload.example/test/Handler3.ashx";

        this.file = file;
        this.listener = listener;
        // String.valueOf gives the Integer's decimal text, so 5 becomes "5".
        this.type = String.valueOf(type);

    }


    /**
     * Writes a copy scaled to screen size at moCardPath + "jpg". On an IOException the listener is
     * told and null is returned.
     */
    private File compressToJpg(File file) {

        String moCardPath = FileUtils.getMoCardPath("compresstmp");
        File pngFile = new File(moCardPath);

        // The compresstmp directory is created if absent; the scaled copy itself goes to that path
        // with "jpg" appended.
        if (!pngFile.exists()) {
            pngFile.mkdirs();
        }

        try {
            pngFile = new File(moCardPath + "jpg");
            pngFile.createNewFile();
            AppUtils.saveScaledImage(file, pngFile, OfflineService.screenWidth, OfflineService.screenHeight);
        } catch (IOException exception) {
            listener.onFailure(exception.toString());
            return null;
        }

        return pngFile;
    }

    public void upload() {
        FileInputStream fis = null;

        // The checks run in this order: missing file, empty type, then compression. A missing file
        // is therefore reported even when the type is also empty.
        if (!file.exists()) {
            listener.onFailure("\u6a94\u6848\u5df2\u7d93\u6d88\u5931");
            return;
        }

        // TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(type)) {
            listener.onFailure("type\u932f\u8aa4");
            return;
        }

        try {
            File jpgFile = compressToJpg(file);
            // compressToJpg has already told the listener, so returning here avoids a second
            // failure report.
            if (jpgFile == null) {
                return;
            }
            fis = new FileInputStream(jpgFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFailure(e.toString());
            return;
        }

        // The form has two parts: the type field, and the scaled image stream under an empty field
        // name with the file name jpg.
        MultipartBuilder builder = new MultipartBuilder();
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("type", this.type);
        builder.addFormDataPart("", "jpg"
                , HttpClientProvider.createBody(MediaType.parse("*.*"), fis));

        // postForm hands the outcome to HeadPhotoUploadCallback, which reaches the listener and
        // AvatarUploader's tag through this task.
        RequestManager2.postForm(
                new HeadPhotoUploadCallback(this), url, builder);

    }


}
