package molo.emotion;

import java.util.List;

/**
 * 顯示貼圖清單的 Callback
 */
public interface EmotionListCallback {
    /**
     * 顯示貼圖清單
     *
     * @param emotions 貼圖的清單
     */
    void showItems(List emotions);

    /**
     * 顯示貼圖狀態
     */
    void showItemsWithState(List stickers, List states);

    void refresh();
}
