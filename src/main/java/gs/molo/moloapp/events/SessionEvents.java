/*
 * Handles session lifecycle messaging: static senders post coded requests to the shared
 * OfflineService data model, and instance methods relay session open, close and error notices to
 * each registered SessionListener. The constructor registers this group with the EventHub through
 * EventBase.
 */
package gs.molo.moloapp.events;

import android.os.Message;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.EventHub;
import gs.molo.moloapp.dispatch.events.listener.SessionListener;
import gs.molo.moloapp.message.MessageFactory;

import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;

public class SessionEvents extends EventBase {

    public SessionEvents(EventHub manager) {
        super(manager);
    }

    public static void sendSessionCheck() {
        // The check is posted only while PacketSender reports a login; otherwise the call does
        // nothing.
        if (gs.molo.moloapp.communication.PacketSender.isLoggedIn()) {
            Message ex_msg = MessageFactory.create(10053);
            OfflineService.dataModel.postMessage(ex_msg);
        }

    }

    public static void sendAccountRequest(String password, ChatMessage msg) {
        Message ex_msg = MessageFactory.create(11009, password, msg);
        OfflineService.dataModel.postMessage(ex_msg);
    }

    public final void onSessionOpened() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof SessionListener)
                ((SessionListener) listener).onOpened();
        }
    }

    public final void onSessionClosed() {
        for (ChatEventListener listener : listeners) {
            // Closing is reported as a state change with false rather than through its own
            // callback.
            if (listener instanceof SessionListener)
                ((SessionListener) listener).onStateChanged(false);
        }
    }

    public final void onSessionError() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof SessionListener)
                ((SessionListener) listener).onError();
        }
    }

}
