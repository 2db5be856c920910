package gs.molo.moloapp.dispatch.game.listener;

import gs.molo.moloapp.dispatch.ChatEventListener;

import java.util.List;

import molo.Data.Extra.StickerItem;

/**
 * The games screen: the game list, a picked game, its launch and the errors on the way.
 */
public interface GameEventListener extends ChatEventListener {
    void onGameSelected(StickerItem item, boolean isPlay);

    void onDownloadFailed(StickerItem item, int code);

    void onGameLaunch(String params, String guid, String otp);

    void onGameError(int code);

    void onGameListLoaded(List games);

    void onGameListUpdated(List games);
}
