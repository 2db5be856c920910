/*
 * Dispatches connection and session messages from the parent ModuleHub by msg.what. The 100xx
 * start, list, progress, stop and error codes go to a ConnectionEvents module. The session open,
 * close and error codes go to a SessionEvents module. Both modules are field-initialized with this
 * hub, and EventBase modules can be registered once per class for later lookup.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import gs.molo.moloapp.events.ConnectionEvents;
import gs.molo.moloapp.events.EventBase;
import gs.molo.moloapp.events.SessionEvents;

import java.util.HashMap;
import java.util.List;

public class EventHub extends HubComponent {
    /**
     * Field initializers run in textual order, so this map exists before either module is built
     * with this hub.
     */
    private HashMap componentMap = new HashMap();
    ConnectionEvents chatModule = new ConnectionEvents(this);
    SessionEvents eventModule = new SessionEvents(this);

    public EventHub(ModuleHub parent) {
        super(parent);
    }

    public final Object findComponent(Class clazz) {
        return componentMap.get(clazz);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case 10005:
            case 10006:
                // Codes 10005 and 10006 also appear in MessageHub's switch, where they drive group
                // and room updates instead.
                chatModule.onErrorCode(((Integer) data[0]).intValue());
                break;

            case 10016:
            case 10019:
                chatModule.onStarted();
                break;
            case 10032:
                chatModule.onListUpdated((List) data[0]);
                break;
            case 10034:
                chatModule.onFinished();
                break;
            case 10035:
                chatModule.onProgress(((Integer) data[0]).intValue());
                break;
            case 10050:
                chatModule.onStopped();
                break;
            case 10053:
                ((Integer) data[0]).intValue(); // checked, not passed on
                eventModule.onSessionError();
                break;
            case 10056:
                eventModule.onSessionOpened();
                break;
            case 22002:
                eventModule.onSessionClosed();
                break;
            default:
                break;
        }
    }

    public final void registerComponent(EventBase module) {
        if (!componentMap.containsKey(module.getClass())) {
            componentMap.put(module.getClass(), module);
        }
    }
}
