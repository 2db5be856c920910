package molo.gui.other.newsInformation;

/**
 * 刷新回调
 * 
 *
 */
public interface RefreshCallback {
    
    /** 监听器回调方法，可进行刷新数据与listView更新 */
    void onRefreshStart();
    
    /** 完成刷新时调用 */
    void onRefreshStop();
}
