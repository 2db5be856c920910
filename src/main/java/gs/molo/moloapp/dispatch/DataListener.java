package gs.molo.moloapp.dispatch;

import android.os.Message;

/**
 * A model that takes the messages posted to DataManager.
 */
public interface DataListener {
    void handleMessage(Message msg);
}
