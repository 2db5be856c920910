package gs.molo.moloapp.dispatch.handler;

import android.os.Message;

import gs.molo.moloapp.dispatch.HubComponent;
import gs.molo.moloapp.dispatch.ModuleHub;

import molo.gui.other.newsInformation.NewInformationActivity;

/**
 * Routes the news replies of NewsCallback to the news screen that registered: 2001 the first page,
 * 2002 newer items, 2003 older items, 2004 a failed request.
 */
public final class Dispatcher extends HubComponent {
    /**
     * Set through register. Messages act only while it is a NewInformationActivity.
     */
    Object host;

    public Dispatcher(ModuleHub parent) {
        super(parent);
    }

    public final void register(Object host) {
        this.host = host;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (!(host instanceof NewInformationActivity)) {
            return;
        }
        NewInformationActivity activity = (NewInformationActivity) host;
        Object[] data = (Object[]) msg.obj;
        switch (msg.what) {
            case 2001:
                activity.onNewsRefreshed((String) data[0]);
                break;
            case 2002:
                activity.onNewsLoaded((String) data[0]);
                break;
            case 2003:
                activity.onOldNewsLoaded((String) data[0]);
                break;
            case 2004:
                activity.showNetworkError();
                break;
            default:
                break;
        }
    }
}
