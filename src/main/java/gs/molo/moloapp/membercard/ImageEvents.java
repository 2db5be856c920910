/*
 * Handles image file uploads for the membership card area: sendImageFile posts the WebviewFile
 * under code 19912 to the shared data model, and the outcome returns through onImageFileError or
 * onImageFileSuccess, which forward it to each registered ImageListener.
 */
package gs.molo.moloapp.membercard;

import android.os.Message;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.PlatformHub;
import gs.molo.moloapp.dispatch.membercard.listener.ImageListener;
import gs.molo.moloapp.message.MessageFactory;
import molo.ser.model.WebviewFile;

import molo.molo.OfflineService;

public final class ImageEvents extends MembershipBase {

    public ImageEvents(PlatformHub anOwner) {
        super(anOwner);
    }

    public final void onImageFileError(int errorMsgId) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof ImageListener)
                ((ImageListener) listener).response_ImageFileError(errorMsgId);
        }
    }

    /**
     * The success payload is an untyped Object passed on unchanged, so listeners must know its
     * type.
     */
    public final void onImageFileSuccess(Object obj) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof ImageListener)
                ((ImageListener) listener).response_ImageFileSuccess(obj);
        }
    }

    public static void sendImageFile(WebviewFile webviewFile) {
        Message ex_msg = MessageFactory.create(19912, webviewFile);
        OfflineService.dataModel.postMessage(ex_msg);
    }

}
