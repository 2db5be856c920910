package gs.molo.moloapp.dispatch;

import android.os.Message;

/**
 * The membership card codes (19xxx) are routed by PlatformHub; this hub has none of its own and
 * ignores every message.
 */
public final class MembershipHub extends HubComponent {
    public MembershipHub(ModuleHub parent) {
        super(parent);
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
