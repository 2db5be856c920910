/*
 * Hub whose handleMessage ignores every message; constructing it only hands the parent to
 * HubComponent.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

public final class NoOpHub extends HubComponent {
    public NoOpHub(ModuleHub parent) {
        super(parent);
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
