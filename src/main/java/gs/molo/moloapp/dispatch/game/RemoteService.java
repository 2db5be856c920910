/*
 * Relays game-screen events to the registered screens: every method loops over the inherited
 * listeners and calls one GameEventListener method on each listener of that type. Arguments go
 * through unchanged, and nothing is stored or filtered. Other listener types are skipped.
 */
package gs.molo.moloapp.dispatch.game;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.ListDataHub;
import gs.molo.moloapp.dispatch.TabSwitchListener;
import gs.molo.moloapp.dispatch.game.listener.GameEventListener;

import java.util.List;

import molo.Data.Extra.StickerItem;

/**
 * The outside games: 16004 a picked game, 16005 and 16009 the list after a change, 16007 the list,
 * 16010 the sign-in to launch with, 16011 a failed sign-in, 16012 a download error code.
 */
public final class RemoteService extends TabSwitchListener {
    final ListDataHub hub;

    public RemoteService(ListDataHub hub) {
        this.hub = hub;
    }

    /**
     * Sends the picked game and its play flag to onGameSelected.
     */
    public final void updateStickerState(StickerItem item, boolean isPlay) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof GameEventListener)
                ((GameEventListener) listener).onGameSelected(item, isPlay);
        }
    }

    /**
     * Hands the list after a change to onGameListUpdated whole; nothing is removed here.
     */
    public final void removeStickers(List games) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof GameEventListener)
                ((GameEventListener) listener).onGameListUpdated(games);
        }
    }

    /**
     * Hands the full game list to onGameListLoaded.
     */
    public final void addStickers(List games) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof GameEventListener)
                ((GameEventListener) listener).onGameListLoaded(games);
        }
    }

    /**
     * Passes the three sign-in strings to onGameLaunch in the same order.
     */
    public final void updateStickerInfo(String params, String guid, String otp) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof GameEventListener)
                ((GameEventListener) listener).onGameLaunch(params, guid, otp);
        }
    }

    /**
     * Reports a download error together with its game through onDownloadFailed.
     */
    public final void updateStickerProgress(StickerItem item, int code) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof GameEventListener)
                ((GameEventListener) listener).onDownloadFailed(item, code);
        }
    }

    /**
     * Sends a bare code to onGameError; every value, zero included, is forwarded.
     */
    public final void selectSticker(int code) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof GameEventListener)
                ((GameEventListener) listener).onGameError(code);
        }
    }
}
