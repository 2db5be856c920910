/*
 * Gives thin access to the MembershipCardManager held by the shared OfflineService data model:
 * every method looks the manager up again through getTransferHelper and forwards one call, so
 * nothing is cached here. Apart from fetchCardInfo, all operations are static and need no
 * instance.
 */
package gs.molo.moloapp.membercard;

import android.util.Log;

import gs.molo.moloapp.dispatch.PlatformHub;
import gs.molo.moloapp.dispatch.membercard.listener.CardDataCallback;
import gs.molo.moloapp.dispatch.membercard.listener.CardStateListener;
import gs.molo.moloapp.model.membercard.MembershipCardManager;
import molo.Data.MembershipCard.MyMembershipCardInfo;
import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.molo.OfflineService;

public final class MembershipCardFacade extends MembershipBase {

    public MembershipCardFacade(PlatformHub anOwner) {

        super(anOwner);
    }

    private static MembershipCardManager getCardService() {
        return OfflineService.dataModel.fileManagerHub.getTransferHelper();
    }

    /**
     * cart must be non-null, since it is dereferenced for the GON log line and then unboxed for
     * the manager call.
     */
    final public void fetchCardInfo(final Boolean cart, final DataCallback callback) {
        Log.i("GON", getClass().getName() + ":" + cart.toString());
        getCardService().requestCardOrder(cart.booleanValue(), callback);
    }

    /**
     * Passes the callback to the manager's requestCardInfo without keeping a reference here.
     */
    public static void addCardListener(CardDataCallback callback) {
        getCardService().requestCardInfo(callback);
    }

    public static void addCardObserver(CardStateListener listener) {
        getCardService().initMembershipCard(listener);
    }

    /**
     * Forwards to requestMemberData; this code itself removes no listener.
     */
    public static void removeCardListener(DataCallback callback) {
        getCardService().requestMemberData(callback);
    }

    public static boolean hasMyCard() {
        return getCardService().isLoaded();
    }

    public static Boolean getCardFlag() {
        return getCardService().needSetCategory();
    }

    public static int getCardCount() {
        return getCardService().getSendCardCount();
    }

    public static MyMembershipCardInfo getMyCardInfo() {
        return getCardService().getCardInfo();
    }

    public static void refreshMyCard() {
        getCardService().saveInfo();
    }
}
