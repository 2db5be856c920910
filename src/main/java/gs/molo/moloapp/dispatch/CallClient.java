package gs.molo.moloapp.dispatch;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;

/**
 * Places voice calls: keeps the keys of the call in progress and opens the call screen, which
 * registers while resumed.
 */
public final class CallClient {
    final ModuleHub hub;
    final List listeners = new ArrayList();
    private String callerKey;
    private String calleeKey;

    CallClient(ModuleHub hub) {
        this.hub = hub;
    }

    public final void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void unregister(Object listener) {
        listeners.remove(listener);
    }

    /**
     * The call screens registered now.
     */
    public final List getViews() {
        return new ArrayList(listeners);
    }

    public final String getCallerKey() {
        return callerKey;
    }

    public final String getCalleeKey() {
        return calleeKey;
    }

    /**
     * The call screen shows the callee when this device is the caller. It is named, not referred
     * to, so the hubs do not depend on the voice screens.
     */
    public final void dial(String callerKey, String calleeKey) {
        this.callerKey = callerKey;
        this.calleeKey = calleeKey;
        Intent intent = new Intent();
        intent.setClassName(OfflineService.instance, "molo.voice.VoiceCallActivity");
        intent.putExtra("caller", callerKey);
        intent.putExtra("accept", calleeKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        OfflineService.instance.startActivity(intent);
    }
}
