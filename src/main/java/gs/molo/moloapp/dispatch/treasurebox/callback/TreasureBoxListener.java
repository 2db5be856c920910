package gs.molo.moloapp.dispatch.treasurebox.callback;

import gs.molo.moloapp.dispatch.ChatEventListener;

/**
 * The treasure box screen: the page to open, or the error that kept it from loading.
 */
public interface TreasureBoxListener extends ChatEventListener {
    void onLoadError(int errorCode);

    void setWebViewUrl(String url);
}
