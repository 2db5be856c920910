/*
 * Uploads the media of one outgoing chat message, choosing by msgType which local files to send
 * and which callback gets the result. The constructor stores 0 in the shared uploadIndex under the
 * message's key and calls callback.onStart at once. upload then posts one file for types 3 and 4.
 * For types 2 and 6 it posts a png, and the png callback's onSuccess starts the second post. Each
 * request started is put in manager.runningTasks under the message's msgId, replacing any earlier
 * one, so the entry holds the newest request for that message.
 */
package molo.chat.transfer;

import android.text.TextUtils;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.request.RequestManager2;
import gs.molo.moloapp.upload.UploadRequest;

import java.io.File;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgVoiceInfo;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.DataStructure.chat.iface.MsgImgTypeInterface;
import molo.ui.AuthConfig;
import molo.molo.OfflineService;

/**
 * Wrap a chat message and its callback, using {@link #upload()} method to launch
 * the upload task.
 */
public final class MessageUploader {

    /**
     * Owns runningTasks. Its lock keeps the png post and the png callback's lookup of that request
     * in order.
     */
    final FileUploadManager manager;
    /**
     * Receives onStart from the constructor, then the outcome from whichever callback ends the
     * upload.
     */
    TransferListener callback;
    /**
     * msgType, moloId, msgId and extraInfo drive every path. extraInfo is cast to the interface
     * each type expects, so an extra of another type throws ClassCastException.
     */
    ChatMessage message;

    public MessageUploader(FileUploadManager manager, TransferListener callback, ChatMessage message) {
        this.manager = manager;
        this.callback = callback;
        this.message = message;

        // The key is "u" + moloId + "_" + a file name; moloId 42 with a png named a.png gives
        // "u42_a.png". Types 2 and 6 use the png name, types 3 and 4 use the file name, and other
        // types add no entry.
        switch (message.msgType){
            case 2:
            case 6:{
                final MsgImgTypeInterface info = (MsgImgTypeInterface) message.extraInfo;
                OfflineService.dataModel.uploadIndex.put("u" + message.moloId + "_" + info.getPngName(), 0);
                break;
            }
            case 3:{
                final MsgVoiceInfo vInfo = (MsgVoiceInfo) message.extraInfo;
                OfflineService.dataModel.uploadIndex.put("u" + message.moloId + "_" + vInfo.fileName, 0);
                break;
            }
            case 4:{
                final MsgFileInfo fInfo = (MsgFileInfo) message.extraInfo;
                OfflineService.dataModel.uploadIndex.put("u" + message.moloId + "_" + fInfo.fileName, 0);
                break;
            }
        }

        // mark UI at beginning
        callback.onStart();
    }


    /** Start the upload task. */
    void upload(){
        // Every path resolves files as sessionToken + "person/" + own moloid + "/" + name; own
        // moloid 7 and name v.amr give sessionToken + "person/7/v.amr". A msgType other than 2, 3,
        // 4 or 6 matches no case, so no request is made and no callback is called.
        switch (message.msgType){
            case 2:{
                final IFileMsgExtra fileMsg = (IFileMsgExtra) message.extraInfo;
                final MsgImgTypeInterface imgMsg = (MsgImgTypeInterface) message.extraInfo;
                final File pngFile = new File(DataManager.sessionToken + "person/"
                        + OfflineService.dataModel.selfManager.getUserInfo().getMoloid() + "/" + imgMsg.getPngName());
                final File file = new File(DataManager.sessionToken + "person/"
                        + OfflineService.dataModel.selfManager.getUserInfo().getMoloid() + "/" + fileMsg.getFileName());

                // Both files must exist. If either is missing, nothing is sent and the message
                // goes straight to callback.onFailed.
                if ( pngFile.exists() && file.exists() ) {
                    MultipartBuilder builder = new MultipartBuilder();
                    // The form's moloid comes from the message, while the local path uses the
                    // signed-in user's moloid.
                    String moloId = "" + message.moloId;
                    // savename is the png name for this first post; PhotoUploadCallback's second
                    // post uses the file name.
                    String saveName = "" + imgMsg.getPngName();

                    addPersonFormFields(builder, "person", moloId, saveName,
                            OfflineService.dataModel.selfManager.getUserInfo().getMoloKey());

                    // the png goes first, the file itself follows in the callback, which looks up
                    // the task reference under the same lock, so a fast png upload finds it stored
                    synchronized (manager.runningTasks) {
                        // Only the png path is posted here; fileMsg and file ride along in the
                        // callback for the second post.
                        UploadRequest req = RequestManager2.postFile(new PhotoUploadCallback(this, fileMsg, file),
                                "https://images.upload.example/mongo/uploaded-auth.php", pngFile.getPath(),
                                "uploadedfile", builder);
                        // keep the task reference, could cancel at any moment
                        manager.runningTasks.put(message.msgId, req);
                    }
                } else {
                    callback.onFailed();
                }
                break;
            }
            // Single post to the files endpoint, with savename set to the voice file's name;
            // VoiceUploadCallback reports the outcome directly.
            case 3:{
                final IFileMsgExtra fileMsg = (IFileMsgExtra) message.extraInfo;
                final File file = new File(DataManager.sessionToken + "person/"
                        + OfflineService.dataModel.selfManager.getUserInfo().getMoloid() + "/" + fileMsg.getFileName());

                // A missing file breaks out before any request, so runningTasks gets no entry for
                // this message.
                if ( !file.exists() ) {
                    callback.onFailed();
                    break;
                }

                MultipartBuilder builder = new MultipartBuilder();
                String moloId = "" + message.moloId;
                String saveName = "" + fileMsg.getFileName();

                addPersonFormFields(builder, "person", moloId, saveName,
                        OfflineService.dataModel.selfManager.getUserInfo().getMoloKey());

                UploadRequest req = RequestManager2.postFile(new VoiceUploadCallback(this),
                        "https://files.upload.example/mongo/uploaded-auth.php", file.getPath(),
                        "uploadedfile", builder);
                // Keyed by msgId like the other types; no later step of this type reads the entry
                // back.
                manager.runningTasks.put(message.msgId, req);
                break;
            }
            // Same as type 3, except that FileUploadCallback receives the events.
            case 4:{
                final IFileMsgExtra fileMsg = (IFileMsgExtra) message.extraInfo;
                final File file = new File(DataManager.sessionToken + "person/"
                        + OfflineService.dataModel.selfManager.getUserInfo().getMoloid() + "/" + fileMsg.getFileName());

                if ( !file.exists() ) {
                    callback.onFailed();
                    break;
                }

                MultipartBuilder builder = new MultipartBuilder();
                String moloId = "" + message.moloId;
                String saveName = "" + fileMsg.getFileName();

                addPersonFormFields(builder, "person", moloId, saveName,
                        OfflineService.dataModel.selfManager.getUserInfo().getMoloKey());

                UploadRequest req = RequestManager2.postFile(new FileUploadCallback(this),
                        "https://files.upload.example/mongo/uploaded-auth.php", file.getPath(),
                        "uploadedfile", builder);
                manager.runningTasks.put(message.msgId, req);
                break;
            }
            // Mirrors type 2, but VideoUploadCallback sends the second file to the files endpoint
            // instead of the images endpoint.
            case 6:{
                final IFileMsgExtra fileMsg = (IFileMsgExtra) message.extraInfo;
                final MsgImgTypeInterface imgMsg = (MsgImgTypeInterface) message.extraInfo;
                final File pngFile = new File(DataManager.sessionToken + "person/"
                        + OfflineService.dataModel.selfManager.getUserInfo().getMoloid() + "/" + imgMsg.getPngName());
                final File file = new File(DataManager.sessionToken + "person/"
                        + OfflineService.dataModel.selfManager.getUserInfo().getMoloid() + "/" + fileMsg.getFileName());

                if ( pngFile.exists() && file.exists() ) {
                    MultipartBuilder builder = new MultipartBuilder();
                    String moloId = "" + message.moloId;
                    String saveName = "" + imgMsg.getPngName();

                    addPersonFormFields(builder, "person", moloId, saveName,
                            OfflineService.dataModel.selfManager.getUserInfo().getMoloKey());

                    // the png goes first, the video itself follows in the callback, which looks up
                    // the task reference under the same lock, so a fast png upload finds it stored
                    synchronized (manager.runningTasks) {
                        UploadRequest req = RequestManager2.postFile(new VideoUploadCallback(this, fileMsg, file),
                                "https://images.upload.example/mongo/uploaded-auth.php", pngFile.getPath(),
                                "uploadedfile", builder);
                        // keep the task reference, could cancel at any moment
                        manager.runningTasks.put(message.msgId, req);
                    }
                } else {
                    callback.onFailed();
                }
                break;
            }
        }
    }

    /** Add person form fields to multipart builder. */
    static void addPersonFormFields(MultipartBuilder builder, String moloType,
                                    String moloId, String saveName,
                                    String moloKey){
        // Sets the FORM multipart type and appends molotype, moloid, savename and molokey in that
        // order. PhotoUploadCallback and VideoUploadCallback reuse it for their second post.
        builder.type(MultipartBuilder.FORM);
        builder.addFormDataPart("molotype", moloType);
        builder.addFormDataPart("moloid", moloId);
        builder.addFormDataPart("savename", saveName);
        builder.addFormDataPart("molokey", moloKey);

        // auth is appended only when AuthConfig.authToken is non-null and non-empty, so the form
        // has four or five fields.
        if (!TextUtils.isEmpty(AuthConfig.authToken))
            builder.addFormDataPart("auth", AuthConfig.authToken);
    }

}
