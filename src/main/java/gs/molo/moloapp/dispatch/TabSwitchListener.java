package gs.molo.moloapp.dispatch;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the event groups a hub owns: keeps the screens that listen to the group. A screen may
 * remove itself while it is being told of an event (MembershipGuestbookActivity does).
 */
public abstract class TabSwitchListener {
    protected List<ChatEventListener> listeners = new CopyOnWriteArrayList<ChatEventListener>();

    public final void addListener(ChatEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final void removeListener(ChatEventListener listener) {
        listeners.remove(listener);
    }
}
