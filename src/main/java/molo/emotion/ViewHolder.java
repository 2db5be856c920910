/*
 * Holds the row views, found once when the row is inflated, so that a recycled row in
 * EmotionStoreAdapter can be rebound without repeated findViewById lookups.
 */
package molo.emotion;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    LinearLayout titleLayout;
    Button titleButton;
    ImageView preview;
    ImageView newBadge;
    TextView nameView;
    TextView stateView;

    final EmotionStoreAdapter adapter;

    /**
     * 用來存放跟按鈕有用的東西
     */
    ViewHolder(EmotionStoreAdapter adapter) {
        this.adapter = adapter;
    }
}
