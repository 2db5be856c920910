/*
 * Delivers the treasure box page result. requestUrl posts 16001 into the data model. setCacheKey
 * forwards a page address and setCacheIndex forwards an error code to every listener that is a
 * TreasureBoxListener.
 */
package gs.molo.moloapp.dispatch.treasurebox;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.ListDataHub;
import gs.molo.moloapp.dispatch.TabSwitchListener;
import gs.molo.moloapp.dispatch.treasurebox.callback.TreasureBoxListener;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * The treasure box page: 16001 its address, 16003 the error that kept it from loading.
 */
public final class SessionCache extends TabSwitchListener {
    final ListDataHub hub;

    public SessionCache(ListDataHub hub) {
        this.hub = hub;
    }

    /**
     * Answered by 16001 or 16003.
     */
    public static void requestUrl() {
        OfflineService.dataModel.postMessage(MessageFactory.create(16001));
    }

    /**
     * The url goes unchanged to setWebViewUrl, so screens open whatever address they are handed.
     */
    public final void setCacheKey(String url) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof TreasureBoxListener)
                ((TreasureBoxListener) listener).setWebViewUrl(url);
        }
    }

    /**
     * The error code reaches onLoadError unchanged. Listeners of other types never see it.
     */
    public final void setCacheIndex(int errorCode) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof TreasureBoxListener)
                ((TreasureBoxListener) listener).onLoadError(errorCode);
        }
    }
}
