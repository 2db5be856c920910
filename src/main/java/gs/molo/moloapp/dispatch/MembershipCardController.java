/*
 * Wraps a lazily fetched MembershipCardApi and forwards membership-card queries and point pushes
 * to it, passing each caller's callback straight through. It also keeps two independent
 * CardStatusListener slots, a primary and a secondary, and each one is set, notified and removed
 * on its own. A notification sent to an empty slot is dropped silently.
 */
package gs.molo.moloapp.dispatch;

import gs.molo.moloapp.membercard.MembershipBase;
import gs.molo.moloapp.dispatch.membercard.listener.CardStatusListener;
import gs.molo.moloapp.model.membercard.MembershipCardApi;

import java.util.List;

import molo.chat.message.transfer.callback.MembershipCallback;
import molo.membershipcard.membershippoint.MoCardPointItem;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;

public final class MembershipCardController extends MembershipBase {
    CardStatusListener listener;
    CardStatusListener secondaryListener;

    private MembershipCardApi cachedManager = null;

    /**
     * Fetches the manager on first use and caches it; if the fetch yields null, the next call
     * tries again.
     */
    private MembershipCardApi getManager() {
        if (cachedManager == null) {
            cachedManager = OfflineService.dataModel.fileManagerHub.getShare();
        }
        return cachedManager;
    }

    public MembershipCardController(PlatformHub host) {
        super(host);
    }

    public final void setListener(CardStatusListener listener) {
        this.listener = listener;
    }

    /**
     * Passes the three values to the listener unchanged, and does nothing when no listener is set.
     */
    public final void notifyListener(String message, int status, int serial) {
        if (listener != null) {
            listener.onStatusChanged(message, status, serial);
        }
    }

    public final void queryItems(List idList, ActionCallback callback) {
        getManager().submitItemIds(idList, callback);
    }

    public final void addMembershipPoint(MoCardPointItem pushForAdd, MembershipCallback callback) {
        // Called only so that the cache gets filled; the push itself goes through a static method
        // on MembershipCardApi.
        getManager();
        MembershipCardApi.pushItem(pushForAdd, callback);
    }

    public final void queryMembershipPoint(MoCardPointItem memCardPointItem, ActionCallback callback) {
        getManager().addPointItem(memCardPointItem, callback);
    }

    /**
     * Forwards the callback to the manager's requestCardId.
     */
    public final void addCallback(DataCallback callback) {
        getManager().requestCardId(callback);
    }

    public final void removeListener(CardStatusListener listener) {
        // Clears the slot only when the same instance is passed, so removing a listener that has
        // since been replaced leaves the newer one in place.
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public final void notifySecondaryListener(String content, int status, int control) {
        if (secondaryListener != null) {
            secondaryListener.onStatusChanged(content, status, control);
        }
    }

    public final void removeCallback(DataCallback callback) {
        // Forwards the callback to the manager's requestItemList; no state in this class changes.
        getManager().requestItemList(callback);
    }

    public final void setSecondaryListener(CardStatusListener listener) {
        this.secondaryListener = listener;
    }

    public final void removeSecondaryListener(CardStatusListener listener) {
        if (this.secondaryListener == listener) {
            this.secondaryListener = null;
        }
    }
}
