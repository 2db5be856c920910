/*
 * Links the member-picker screens to the data model for chat rooms. The request methods post 13xxx
 * messages to OfflineService.dataModel. handleMessage turns each incoming message coded 13000 to
 * 13999 into one flat argument array and hands it to every listener that is a
 * ChooseMemberCallback. Because the code comes first in that array, pickers switch on args[0].
 */
package gs.molo.moloapp.dispatch.room;

import android.os.Message;

import gs.molo.moloapp.dispatch.HubComponent;
import gs.molo.moloapp.dispatch.ModuleHub;
import gs.molo.moloapp.group.ChooseMemberCallback;
import gs.molo.moloapp.message.MessageFactory;

import java.util.List;

import molo.molo.OfflineService;

/**
 * Sends the room requests of the member pickers to GroupManager and passes its 13xxx answers on to
 * the pickers that listen.
 */
public final class ChatRoomManager extends HubComponent {

    public ChatRoomManager(ModuleHub parent) {
        super(parent);
    }

    /**
     * Answered by 13016 with the room.
     */
    public static void enterRoom(String roomId) {
        OfflineService.dataModel.postMessage(MessageFactory.create(13012, roomId));
    }

    public static void exitRoom(String roomId) {
        OfflineService.dataModel.postMessage(MessageFactory.create(13008, roomId));
    }

    /**
     * The keys are the whole payload of 13003.
     */
    public final void createRoom(String[] keys) {
        // The cast makes the varargs call use the keys array itself as the payload, one item per
        // key, rather than wrapping it as a single item.
        OfflineService.dataModel.postMessage(MessageFactory.create(13003, (Object[]) keys));
    }

    public final void inviteMembers(String roomId, String[] keys) {
        OfflineService.dataModel.postMessage(MessageFactory.create(13001, roomId, Long.valueOf(0L), keys));
    }

    public final void addMembers(List keys) {
        OfflineService.dataModel.postMessage(MessageFactory.create(13053, keys));
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what < 13000 || msg.what > 13999) {
            return;
        }
        // msg.obj must be an Object[] or null, since any other type throws ClassCastException
        // here.
        Object[] data = (Object[]) msg.obj;
        int size = data == null ? 0 : data.length;
        // A null payload gives size 0, so listeners still get a one-item array holding just the
        // code. For example, code 13004 with payload {true} becomes {13004, true}.
        Object[] args = new Object[size + 1];
        args[0] = Integer.valueOf(msg.what);
        for (int i = 0; i < size; i++) {
            args[i + 1] = data[i];
        }
        for (Object listener : listeners) {
            if (listener instanceof ChooseMemberCallback)
                ((ChooseMemberCallback) listener).handleEvent(args);
        }
    }
}
