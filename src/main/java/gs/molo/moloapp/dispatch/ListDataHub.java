/*
 * Routes the 160xx messages from the parent ModuleHub to two modules. A SessionCache gets the key
 * and index codes. A RemoteService gets the sticker add, remove, state, info, progress and
 * selection codes. A third module, SessionModule, is built but handleMessage sends it nothing. The
 * first two modules are also exposed through getters.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import gs.molo.moloapp.dispatch.game.RemoteService;
import gs.molo.moloapp.dispatch.treasurebox.SessionCache;
import gs.molo.moloapp.dispatch.sticker.SessionModule;

import java.util.List;

import molo.Data.Extra.StickerItem;

public final class ListDataHub extends HubComponent {

    private SessionCache listModule;

    private RemoteService dataModule;

    private SessionModule eventModule;

    public ListDataHub(ModuleHub parent) {
        super(parent);
        listModule = new SessionCache(this);
        dataModule = new RemoteService(this);
        eventModule = new SessionModule(this);
    }

    public final SessionCache getListModule() {
        return listModule;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every message must carry an Object[] or null in obj, since this cast runs before the
        // switch.
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case 16001:
                listModule.setCacheKey(data[0].toString());
                break;
            case 16003:
                ((Integer) data[0]).intValue(); // checked, not passed on
                // Only the second element becomes the cache index.
                listModule.setCacheIndex(((Integer) data[1]).intValue());
                break;
            case 16004:
                dataModule.updateStickerState((StickerItem) data[0], ((Boolean) data[1]).booleanValue());
                break;
            case 16005:
                dataModule.removeStickers((List) data[0]);
                break;
            case 16007:
                dataModule.addStickers((List) data[0]);
                break;
            case 16009:
                // Code 16009 makes the same call as 16005 with the same List payload.
                dataModule.removeStickers((List) data[0]);
                break;
            case 16010:
                // The three Strings are passed on in payload order, positions 0 to 2.
                dataModule.updateStickerInfo((String) data[0], (String) data[1], (String) data[2]);
                break;
            case 16011:
                dataModule.updateStickerProgress((StickerItem) data[0], ((Integer) data[1]).intValue());
                break;
            case 16012:
                dataModule.selectSticker(((Integer) data[0]).intValue());
                break;
            default:
                break;
        }
    }

    public final RemoteService getDataModule() {
        return dataModule;
    }

}
