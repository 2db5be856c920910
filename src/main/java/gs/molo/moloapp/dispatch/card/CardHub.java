package gs.molo.moloapp.dispatch.card;

import android.os.Message;

import gs.molo.moloapp.dispatch.HubComponent;
import gs.molo.moloapp.dispatch.ModuleHub;

/**
 * The card codes (19xxx) are routed by PlatformHub; this hub has none of its own and ignores every
 * message.
 */
public final class CardHub extends HubComponent {
    public CardHub(ModuleHub parent) {
        super(parent);
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
