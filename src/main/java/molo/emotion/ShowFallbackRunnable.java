/*
 * Runs on the UI thread after a successful load: it shows emotionPreviewImage and hides
 * previewProgress, reaching the activity through the owning callback.
 */
package molo.emotion;

import android.view.View;

final class ShowFallbackRunnable implements Runnable {
    final ShowFallbackCallback owner;

    ShowFallbackRunnable(ShowFallbackCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 顯示圖片
        owner.activity.emotionPreviewImage.setVisibility(View.VISIBLE);
        owner.activity.previewProgress.setVisibility(View.GONE);
    }
}
