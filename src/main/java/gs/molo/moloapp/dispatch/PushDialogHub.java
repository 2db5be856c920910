/*
 * Forwards push-dialog messages to a host set through setHost, and acts only when that host is a
 * PushDialogSleepActivity. Code 100000 replaces the adapter's message list and refreshes the
 * gallery; code 100001 shows a single message. If no host is set, or the host is some other type,
 * every message is ignored.
 */
package gs.molo.moloapp.dispatch;

import android.os.Message;

import java.util.List;

import molo.DataStructure.ChatMessage;
import molo.pushdialog.PushDialogSleepActivity;

public class PushDialogHub extends HubComponent {

    Object host;
    public PushDialogHub(ModuleHub parent) {
        super(parent);
    }

    @Override
    public final void handleMessage(Message msg) {
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case 100000:
                if (host instanceof PushDialogSleepActivity) {
                    PushDialogSleepActivity module = (PushDialogSleepActivity) host;
                    List data100000 = (List) data[0];
                    module.adapter.setMessages(data100000);
                    module.refreshGallery();
                }
                break;

            case 100001:
                if (host instanceof PushDialogSleepActivity) {
                    PushDialogSleepActivity module = (PushDialogSleepActivity) host;
                    // This case reads position 1 of the payload, not position 0.
                    ChatMessage data100001 = (ChatMessage) data[1];
                    module.showMessage(data100001);
                }
                break;
        }

    }

    public final void setHost(Object host) {
        this.host = host;
    }
}
