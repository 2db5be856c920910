package gs.molo.moloapp.dispatch.notify;

import gs.molo.moloapp.dispatch.ChatMessageHub;
import gs.molo.moloapp.dispatch.TabSwitchListener;

/**
 * Base of the settings modules ChatMessageHub builds: each registers itself, so the settings
 * screens find it by class.
 */
public abstract class EventModuleBase extends TabSwitchListener {
    ChatMessageHub hub;

    public EventModuleBase(ChatMessageHub hub) {
        this.hub = hub;
        hub.registerComponent(this);
    }
}
