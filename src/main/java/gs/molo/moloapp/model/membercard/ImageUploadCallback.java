package gs.molo.moloapp.model.membercard;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.message.MessageFactory;
import molo.chat.message.transfer.callback.MembershipCallback;
import molo.ser.model.WebviewFile;

/**
 * Tells the UI how a card page image upload ended: 19912 with the address the image is served
 * from, or 19913 with code 0.
 */
final class ImageUploadCallback implements MembershipCallback {
    static final String IMAGE_URL = "https://picapp.service.example/pic/";
    final WebviewFile info;

    ImageUploadCallback(WebviewFile info) {
        this.info = info;
    }

    @Override
    public void onSuccess() {
        DataManager.dispatchToService(MessageFactory.create(19912, IMAGE_URL + info.getSaveName()));
    }

    @Override
    public void onFailure(String error) {
        DataManager.dispatchToService(MessageFactory.create(19913, Integer.valueOf(0)));
    }
}
