/*
 * Gives screens access to invite and card-request operations: the request methods delegate to a
 * CardListManager fetched lazily from the shared OfflineService data model, and the on* methods
 * fan results out by interface, with CardDataListener for state updates, CardOperationListener for
 * re-apply outcomes and InviteCountListener for counts. hasNewInvite and hasPendingInvite read the
 * manager's newCards and reviewedCards lists directly. The base constructor only stores the
 * PlatformHub and registers nothing.
 */
package gs.molo.moloapp.membercard;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.PlatformHub;
import gs.molo.moloapp.dispatch.membercard.listener.CardDataListener;
import gs.molo.moloapp.dispatch.membercard.listener.CardOperationListener;
import gs.molo.moloapp.dispatch.membercard.listener.InviteCountListener;
import gs.molo.moloapp.model.membercard.CardListManager;
import molo.ser.model.MembershipCard;
import molo.membershipcard.mymembershipcard.callback.ActionCallback;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

import java.util.List;

import molo.molo.OfflineService;

public final class InviteEvents extends MembershipBase {

    /**
     * Cached manager that stays null until the first request method or check needs it.
     */
    CardListManager inviteModel;

    public InviteEvents(PlatformHub anOwner) {

        super(anOwner);

    }

    /**
     * Fetched on first use rather than in the constructor, so the data model's fileManagerHub only
     * has to be ready once an invite operation runs; after that the same instance is reused.
     */
    private CardListManager getInviteModel() {

        if (inviteModel == null)
            inviteModel = OfflineService.dataModel.fileManagerHub.getOperationsHelper();

        return inviteModel;
    }

    public final void onInvitePending() {
        // Listeners are iterated but not notified.
        for (ChatEventListener listener : listeners) {
        }
    }

    public final void onInviteStatus(int status) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CardDataListener)
                ((CardDataListener) listener).onUpdateStateFailed(status);
        }
    }

    public final void onInviteListReady() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CardDataListener)
                ((CardDataListener) listener).onUpdateStateDone();
        }
    }

    public final void onInviteFailed() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CardDataListener)
                ((CardDataListener) listener).onCardRequestFailed();
        }
    }

    public final void onInviteAccepted(int count) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CardOperationListener)
                ((CardOperationListener) listener).onCardRequestError(count);
        }
    }

    public final void onInviteIdle() {
        // Listeners are iterated but not notified.
        for (ChatEventListener listener : listeners) {
        }
    }

    public final void onInviteBusy() {
        // Listeners are iterated but not notified.
        for (ChatEventListener listener : listeners) {
        }
    }

    public final void onInviteDone() {
        // Listeners are iterated but not notified.
        for (ChatEventListener listener : listeners) {
        }
    }

    public final void onInviteConfirmed() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CardOperationListener)
                ((CardOperationListener) listener).onReApplyDone();
        }
    }

    public final void onInviteRejected() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CardOperationListener)
                ((CardOperationListener) listener).onReApplyFailed();
        }
    }

    public final void onInviteCountChanged(int count) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof InviteCountListener)
                ((InviteCountListener) listener).onCountChanged(count);
        }
    }

    public final void removeInvites(final List info) {
        this.getInviteModel().sendCardRetryRequest(info);

    }

    public final void updateInvites(final List info) {
        this.getInviteModel().sendCardUpdateRequest(info);
    }

    public final void sendInvitesNow(final List info) {
        // Same manager call as sendInviteReminders except for the flag, 0 here against 3 there;
        // the manager decides what each value means.
        this.getInviteModel().sendCardRequest(info, 0);

    }

    public final void sendInviteReminders(final List info) {
        this.getInviteModel().sendCardRequest(info, 3);

    }

    public final void sendInvitesWithCallback(final List info, final ActionCallback callback) {
        this.getInviteModel().requestCardListUpdate(info, callback);
    }

    public final void sendInvitesWithRefresh(final List info) {
        // The refresh flag is true and the callback is a new InviteRelay bound to this group,
        // whose methods are empty, so callers get no completion signal from this path.
        this.getInviteModel().sendCardListWithFlag(true, info, new InviteRelay(this));

    }


    public final void sendInviteTo(DataCallback callback, MembershipCard card) {
        this.getInviteModel().requestCardInfo(callback, card);
    }

    /**
     * Asks the manager to load the card list, reporting through the given callback.
     */
    public final void cancelInviteCallback(ActionCallback callback) {
        this.getInviteModel().loadCardList(callback);
    }

    /**
     * Delegates to markCardRead on the manager for this card.
     */
    public final void addInvite(final MembershipCard card) {

        this.getInviteModel().markCardRead(card);
    }

    /**
     * Scans newCards in order and returns true at the first non-null card whose getIsNew is true;
     * null entries are skipped and an empty list yields false. For example, [null, old, new]
     * returns true on the third entry.
     */
    public final boolean hasNewInvite() {

        boolean response = false;

        List<MembershipCard> invitedCards = this.getInviteModel().newCards;

        for (MembershipCard object : invitedCards) {

            if (object == null) {
                continue;
            }

            if ((object).getIsNew() == true) {
                response = true;
                break;
            }

        }

        return response;
    }

    /**
     * Same scan as hasNewInvite but over reviewedCards, so true means a reviewed card is still
     * flagged new.
     */
    public final boolean hasPendingInvite() {

        boolean response = false;

        List<MembershipCard> invitedCards = this.getInviteModel().reviewedCards;

        for (MembershipCard object : invitedCards) {

            if (object == null) {
                continue;
            }

            if ((object).getIsNew() == true) {
                response = true;
                break;
            }

        }

        return response;

    }


}
