/*
 * Routes notification-setting and feed messages from the parent ModuleHub, chosen by msg.what, to
 * two modules built in the constructor. A NotificationSettingsPresenter gets the 200xx setting
 * codes, the 20022 reset and the 210xx map codes. An EventFeed gets the feed codes from 20013 to
 * 20021. Every payload is an Object[] in msg.obj whose positions and element types are fixed per
 * code, so senders must match the casts in handleMessage. A class-keyed registry lets
 * EventModuleBase modules be registered once and looked up later by their runtime class.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import gs.molo.moloapp.dispatch.friend.EventFeed;
import gs.molo.moloapp.dispatch.notify.EventModuleBase;
import gs.molo.moloapp.dispatch.notification.NotificationSettingsPresenter;
import gs.molo.moloapp.data.NotifyData;

import java.util.HashMap;

public class ChatMessageHub extends HubComponent {
    ModuleHub appHost = null;
    private NotificationSettingsPresenter eventModule = null;
    private EventFeed chatModule = null;

    /**
     * Raw map from a module's runtime Class to the module itself; the first registration for each
     * class wins.
     */
    private HashMap componentMap;

    public ChatMessageHub(ModuleHub parent) {
        super(parent);
        appHost = parent;
        // The map is assigned before the modules are built, so anything they do with this hub
        // while being constructed sees a non-null map.
        componentMap = new HashMap();
        eventModule = new NotificationSettingsPresenter(this);
        chatModule = new EventFeed(this);
    }

    /**
     * Returns null when no module of exactly that class was registered; a subclass is stored under
     * its own class and is not found through its superclass.
     */
    public final Object findComponent(Class clazz) {
        return componentMap.get(clazz);
    }

    @Override
    public final void handleMessage(Message msg) {
        // This cast runs for every message, so any obj that is neither an Object[] nor null throws
        // before the switch is reached.
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case 20001:
                eventModule.applyNotifyData((NotifyData) data[0]);
                break;

            case 20002:
                // Each setting code passes itself as the first argument, which lets one method
                // tell the settings apart; 20007 has no case and ends up in default.
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;
            case 20003:
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;
            case 20004:
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;
            case 20005:
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;
            case 20006:
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;

            case 20008:
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;
            case 20009:
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;
            case 20010:
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;

            case 20011:
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;
            case 20012:
                eventModule.applyNotifySetting(msg.what, data[0].toString());
                break;

            case 20013:
                // Expects five elements in this order: two Booleans, two Strings and a Long; a
                // null Boolean or Long element fails when it is unboxed.
                chatModule.updateFeed(((Boolean) data[0]).booleanValue(), ((Boolean) data[1]).booleanValue(), (String) data[2], (String) data[3], ((Long) data[4]).longValue());
                break;

            case 20014:
            case 20015:
                // Both codes share one call and are told apart only by msg.what.
                chatModule.setFeedEnabled(msg.what, ((Boolean) data[0]).booleanValue());
                break;

            case 20016:
                chatModule.setFeedIndex(((Integer) data[0]).intValue());
                break;
            case 20018:
                chatModule.updateFeedItem(((Long) data[0]).longValue(), ((Boolean) data[1]).booleanValue());
                break;
            case 20020:
                chatModule.clearFeed(((Integer) data[0]).intValue());
                break;
            case 20021:
                chatModule.setFeedVisible(((Boolean) data[0]).booleanValue());
                break;

            case 20022:
                eventModule.resetNotifySettings();
                break;

            case 21001:
                // Both map codes carry two HashMaps, at positions 0 and 1, and pass their own code
                // along.
                eventModule.applyNotifyMaps(msg.what, (HashMap) data[0], (HashMap) data[1]);
                break;
            case 21002:
                eventModule.applyNotifyMaps(msg.what, (HashMap) data[0], (HashMap) data[1]);
                break;
            default:
                break;
        }
    }

    public final void registerComponent(EventModuleBase module) {
        // A second module of the same class is ignored rather than replacing the first one.
        if (!componentMap.containsKey(module.getClass())) {
            componentMap.put(module.getClass(), module);
        }
    }
}
