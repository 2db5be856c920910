/*
 * Delivers one Message to every receiver in the hub's component map when the hub's Handler runs
 * it, in the map's unspecified HashMap order. Each receiver gets the same Message object and
 * decides from its code whether to act.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import java.util.Collection;

final class ModuleDispatchTask implements Runnable {
    private final ModuleHub moduleHub;
    private final  Message message;
    ModuleDispatchTask(ModuleHub moduleHub, Message message) {
        this.moduleHub = moduleHub;
        this.message = message;
    }
    @Override
    public final void run() {
        for (HubMessageReceiver component : (Collection<HubMessageReceiver>) this.moduleHub.componentMap.values()) {
            component.handleMessage(message);
        }
    }
}
