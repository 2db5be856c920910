/*
 * Touch handler that counts a press and release over the same item of a view as a tap and then
 * opens that item's preview. getItemIndex maps the touch point to an item index on both events,
 * and the index from the press is kept in touchedIndex for comparison.
 */
package molo.emotion;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class TouchSelectListener implements View.OnTouchListener {
    int touchedIndex;
    final EmotionPreDownloadActivity activity;

    /**
     * 在圖片上面進行選取
     */
    TouchSelectListener(EmotionPreDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(final View v, MotionEvent ev) {
        // Masking strips the pointer index bits, so only the action code is compared.
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 點下去的位置算出第幾張圖片
                touchedIndex = EmotionPreDownloadActivity.getItemIndex(v, (int) ev.getX(), (int) ev.getY());
                Log.e("EmotionDownloadActivity", "我點到第 " + touchedIndex + " 個");
                break;
            case MotionEvent.ACTION_UP:
                // 點下去，放開後，檢查位置和一開始是不是同一張，是的話才算
                int touchIndex = EmotionPreDownloadActivity.getItemIndex(v, (int) ev.getX(), (int) ev.getY());
                // Sliding onto another item before release gives a different index, so no preview
                // opens.
                if (touchIndex == touchedIndex) {
                    EmotionPreDownloadActivity.showEmotionPreview(activity, v, touchIndex);
                }
                Log.e("EmotionDownloadActivity", "我點到第 " + touchIndex + " 個");
                break;
        }
        // Returning true for every event, including ACTION_DOWN, keeps later events such as
        // ACTION_UP coming to this listener.
        return true;
    }
}
