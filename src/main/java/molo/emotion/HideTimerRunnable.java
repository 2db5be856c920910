/*
 * Polling task that hides the mask and emotion image once the current time passes hideDeadline. It
 * then removes hideRunnable from the handler and resets the deadline to 0; until the deadline
 * passes, it reposts hideRunnable to run again one second later.
 */
package molo.emotion;

import android.view.View;

import java.util.Date;

final class HideTimerRunnable implements Runnable {
    final EmotionPreDownloadActivity activity;

    /**
     * 隱藏中心的計時器
     */
    HideTimerRunnable(EmotionPreDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // hideDeadline is compared as epoch milliseconds, the unit Date.getTime returns.
        if (new Date().getTime() > activity.hideDeadline) {
            activity.maskLayout.setVisibility(View.GONE);
            activity.emotionImage.setVisibility(View.GONE);
            activity.handler.removeCallbacks(activity.hideRunnable);
            activity.hideDeadline = 0L;
        } else {
            // 還沒結束
            activity.handler.postDelayed(activity.hideRunnable, 1000);
        }
    }
}
