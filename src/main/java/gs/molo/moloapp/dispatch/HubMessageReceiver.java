package gs.molo.moloapp.dispatch;

import android.os.Message;

/**
 * Anything ModuleHub hands its messages to.
 */
public interface HubMessageReceiver {
    void handleMessage(Message message);
}
