/*
 * Completes a group icon upload started by GroupManager.uploadGroupImage. A failure logs a label
 * for the result code and dispatches message 13019 with a fixed text, while success stamps the
 * group's icon with the current time through the message store. In both cases the local image file
 * is then deleted.
 */
package gs.molo.moloapp.model;

import android.util.Log;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.request.base.RequestListener2;

import java.io.File;

final class GroupUploadCallback extends RequestListener2 {
    final GroupManager manager;
    final String groupId;
    final File imageFile;

    GroupUploadCallback(GroupManager groupManager, String groupId, File imageFile) {
        super();
        manager = groupManager;
        this.groupId = groupId;
        this.imageFile = imageFile;
    }

    @Override
    public final void onResultCode(final int n) {
        String string = "";
        // Codes other than 33 to 36 leave the label empty, and the failure message is dispatched
        // regardless.
        switch (n) {
            case 33: {
                string = "ERROR_LENGTH_WRONG";
                break;
            }
            case 34: {
                string = "ERROR_SD_NO_SPACE";
                break;
            }
            case 35: {
                string = "ERROR_REQUEST_DELAG";
                break;
            }
            case 36: {
                string = "ERROR_RESPONSE_FAILED";
                break;
            }
            default:
                break;
        }
        Log.d("debug", "upload error:" + string);
        DataManager.dispatchToService(MessageFactory.create(13019, "上傳群組頭貼失敗"));
        if (this.imageFile.exists()) {
            this.imageFile.delete();
        }
    }

    @Override
    public final void onSuccess(final String s) {
        Log.d("debug", "upload onComplete");
        final GroupManager manager = this.manager;
        // The current time in milliseconds becomes the group's new icon value, through the same
        // updateGroupIcon call that message 13006 makes.
        manager.dataManager.service.messageStore.updateGroupIcon(this.groupId, System.currentTimeMillis());
        if (this.imageFile.exists()) {
            this.imageFile.delete();
        }
    }
}
