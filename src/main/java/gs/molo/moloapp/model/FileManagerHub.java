/*
 * Routes membership-card messages to eight helper objects. It creates each helper with this hub as
 * its owner and exposes seven of them through getters. handleMessage reads msg.obj as an Object
 * array and picks a helper by msg.what; it ignores codes it does not list. A static instance
 * points to the hub most recently constructed, and falls back to the hub held by OfflineService's
 * data model.
 */
package gs.molo.moloapp.model;

import android.os.Message;

import gs.molo.moloapp.model.membercard.CardListManager;
import gs.molo.moloapp.model.membercard.MemberManager;
import gs.molo.moloapp.model.membercard.MembershipCardApi;
import gs.molo.moloapp.model.membercard.MembershipCardManager;
import gs.molo.moloapp.model.membercard.MembershipCartStore;
import gs.molo.moloapp.model.membercard.MembershipStatusRequester;
import gs.molo.moloapp.model.membercard.MembershipUploader;
import gs.molo.moloapp.model.membercard.MembershipUrlHelper;

import java.io.File;
import java.util.List;

import molo.molo.OfflineService;
import molo.ser.model.WebviewFile;

public final class FileManagerHub extends BaseModel {
    private MembershipCardManager fileTransfer;
    private CardListManager fileOperations;
    private MemberManager fileDeleter;
    private MembershipUrlHelper fileRenamer;
    private MembershipUploader fileDownloader;
    private MembershipCartStore fileSearcher;
    private MembershipStatusRequester fileCompressor;
    private MembershipCardApi fileShare;
    /**
     * Overwritten by every constructor call, so it refers to the most recently built hub.
     */
    private static FileManagerHub instance;

    public FileManagerHub(DataManager dataManager){
        super(dataManager);
        this.dataManager = dataManager;
        fileTransfer = new MembershipCardManager(this);
        fileOperations = new CardListManager(this);
        fileDeleter = new MemberManager(this);
        fileRenamer = new MembershipUrlHelper(this);
        fileDownloader = new MembershipUploader(this);
        fileSearcher = new MembershipCartStore(this);
        fileCompressor = new MembershipStatusRequester(this);
        fileShare = new MembershipCardApi(this);

        // Set only after all helpers exist, so a helper constructor that calls getInstance gets an
        // earlier hub or the one from OfflineService, not this one.
        instance = this;
    }

    public static FileManagerHub getInstance() {
        // The OfflineService lookup runs only while no hub has been constructed; it can still
        // return null if the data model has not built its hub yet.
        if (instance == null) {
            instance = OfflineService.dataModel.fileManagerHub;
        }
        return instance;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The cast happens before the switch, so a non-array obj throws ClassCastException even
        // for 19009, which reads no arguments; a null obj passes the cast but fails on indexing in
        // the other cases.
        Object[] objects = (Object[]) msg.obj;
        switch (msg.what) {
            case 19912:
                // The type of objects[0] chooses the path: a WebviewFile goes to uploadData, and
                // anything else is cast to File and sent with objects[1] unboxed from an Integer.
                if (objects[0] instanceof WebviewFile)
                    fileDownloader.uploadData((WebviewFile)objects[0]);
                else
                    fileDownloader.uploadFile((File)objects[0], (Integer)objects[1]);
                break;

            case 19015:
                // objects[0] must be a List and objects[1] an Integer, or the casts throw before
                // sendCardRequest runs.
                fileOperations.sendCardRequest((List) objects[0], (Integer) objects[1]);
                break;

            case 19009:
                fileDeleter.requestMemberList();
                break;

            case 19007:
                fileDeleter.sendMemberList((List) objects[0], (Integer) objects[1]);
                break;

            case 19034:
                fileDeleter.requestUpdateMember((String) objects[0], (Integer) objects[1]);
                break;
        }
    }

    public final MembershipCardManager getTransferHelper() {
        return fileTransfer;
    }

    public final CardListManager getOperationsHelper() {
        return fileOperations;
    }

    public final MemberManager getDeleter() {
        return fileDeleter;
    }

    public final MembershipUrlHelper getRenamer() {
        return fileRenamer;
    }

    public final MembershipCartStore getSearcher() {
        return fileSearcher;
    }

    public final MembershipStatusRequester getCompressor() {
        return fileCompressor;
    }

    public final MembershipCardApi getShare() {
        return fileShare;
    }

}
