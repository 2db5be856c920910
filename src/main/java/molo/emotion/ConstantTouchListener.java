/*
 * Touch listener that answers every touch with the flag fixed at construction. With true it
 * consumes all touches on the view; with false it lets them pass through to the view's own
 * handling.
 */
package molo.emotion;

import android.view.MotionEvent;
import android.view.View;

final class ConstantTouchListener implements View.OnTouchListener {
    final EmotionPreDownloadActivity activity;
    final boolean enabled;

    /**
     * 可以單純代指開關
     */
    ConstantTouchListener(EmotionPreDownloadActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return enabled;
    }
}
