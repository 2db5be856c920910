package gs.molo.moloapp.dispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the event groups a hub owns: keeps the screens that listen to the group.
 */
public abstract class TabSwitchListener {
    protected List<ChatEventListener> listeners = new ArrayList<ChatEventListener>();

    public final void addListener(ChatEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(ChatEventListener listener) {
        listeners.remove(listener);
    }
}
