/*
 * Tracks a request for the photo paste tied to one message id. Success asks the sticker model to
 * fetch that photo paste, while a result-code failure drops the message's entry from
 * stickerLocations and raises the photo-paste-failed event.
 */
package gs.molo.moloapp.model;

import android.util.Log;

import gs.molo.moloapp.request.base.RequestListener2;

import molo.molo.OfflineService;

final class PendingRemoveCallback extends RequestListener2 {
    final StickerModel owner;
    final long msgId;

    PendingRemoveCallback(StickerModel stickerModel, long msgId) {
        super();
        this.owner = stickerModel;
        this.msgId = msgId;
    }

    @Override
    public final void onStart() {
        Log.d("debug", "onStart");
    }

    @Override
    public final void onResultCode(final int n) {
        Log.d("debug", "onError");
        this.owner.stickerLocations.remove(this.msgId);
        OfflineService.instance.getEventBus().notifyPhotoPasteFailed();
    }

    @Override
    public final void onSuccess(final String s) {
        Log.d("debug", "onComplete");
        OfflineService.dataModel.stickerModel.fetchPhotoPaste(this.msgId);
    }

    @Override
    public final void onCancel() {
        Log.d("debug", "onCancel");
    }

    /**
     * HTTP errors and cancellation are only logged; stickerLocations keeps its entry in those
     * cases.
     */
    @Override
    public final void onHttpError(final int statusCode) {
        Log.d("debug", "onResponseFailed:" + statusCode);
    }
}
