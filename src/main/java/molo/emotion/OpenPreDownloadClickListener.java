/*
 * Row click handler for EmotionStoreAdapter. It opens EmotionPreDownloadActivity for a result with
 * request code 1 and passes the sticker id as the EmotionSn extra.
 */
package molo.emotion;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import molo.molo.OfflineService;

final class OpenPreDownloadClickListener implements View.OnClickListener {
    final EmotionStoreAdapter adapter;
    final int position;

    /**
     * 打開貼圖下載
     */
    OpenPreDownloadClickListener(EmotionStoreAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View vv) {
        // 開啟選購貼圖視窗
        Intent intent = new Intent();
        intent.setClass(adapter.activity, EmotionPreDownloadActivity.class);
        // The id is read from the available-id list at click time rather than at bind time, so the
        // position must still be within that list.
        intent.putExtra("EmotionSn", (Serializable) OfflineService.instance.getDataModel().stickerModel.getAvailableIds().get(position));
        adapter.activity.startActivityForResult(intent, 1);
    }
}
