/*
 * Image load callback that, on success, moves to the UI thread through runOnUiThread before
 * ShowFallbackRunnable changes any views, because Android views may only change there.
 */
package molo.emotion;

import gs.molo.moloapp.image.Glide.ImageLoadCallback;

final class ShowFallbackCallback extends ImageLoadCallback {
    final EmotionPreDownloadActivity activity;

    ShowFallbackCallback(EmotionPreDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess() {
        activity.context.runOnUiThread(new ShowFallbackRunnable(this));
    }
}
