/*
 * Groups the member-side operations for membership cards: the action methods delegate to a
 * MemberManager fetched lazily from the shared OfflineService data model, and the on* methods
 * relay results by interface to MemberSyncListener, CardRequestListener, InviteStatusListener and
 * MemberListener. The member count and the new-member check read the manager's
 * waitingInvitedMembers list directly. As in the other membership groups, the base constructor
 * only keeps the PlatformHub.
 */
package gs.molo.moloapp.membercard;

import android.util.Log;

import gs.molo.moloapp.database.BaseVipCardMember;
import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.PlatformHub;
import gs.molo.moloapp.dispatch.membercard.listener.CardRequestListener;
import gs.molo.moloapp.dispatch.membercard.listener.InviteStatusListener;
import gs.molo.moloapp.dispatch.membercard.listener.MemberListener;
import gs.molo.moloapp.dispatch.membercard.listener.MemberSyncListener;
import gs.molo.moloapp.model.membercard.MemberManager;
import molo.membershipcard.mymembershipcard.callback.DataCallback;

import java.util.List;

import molo.molo.OfflineService;

public final class MemberEvents extends MembershipBase {

    /**
     * Cached manager, null until getMemberModel first runs.
     */
    MemberManager memberModel;

    public MemberEvents(PlatformHub aOwner) {
        super(aOwner);
    }

    /**
     * Resolves the manager through fileManagerHub.getDeleter on first call and reuses it
     * afterwards, so construction does not touch the data model.
     */
    private MemberManager getMemberModel() {
        if (memberModel == null)
            memberModel = OfflineService.dataModel.fileManagerHub.getDeleter();

        return memberModel;
    }

    /**
     * Counts every entry in waitingInvitedMembers, whether or not it is flagged new.
     */
    public final int getMemberCount() {
        return this.getMemberModel().waitingInvitedMembers.size();
    }

    public final void saveMember(BaseVipCardMember mb) {
        this.getMemberModel().saveMember(mb);
    }

    public final void updateMemberStatus(String moloKey, int status) {
        this.getMemberModel().requestUpdateMember(moloKey, status);
    }

    public final void updateMemberStatusWithCallback(String moloKey, int status, DataCallback callback) {
        this.getMemberModel().sendUpdateMember(moloKey, status, callback);
    }

    public final void requestReInvite(final List memberInfo) {
        Log.i("GON", getClass().getName() + ":requestReInvite");
        // The three list methods share one manager call and differ only in the flag, 4 here, 1 in
        // approveMembers and 2 in rejectMembers; only this one writes a log line under the GON
        // tag.
        this.getMemberModel().sendMemberList(memberInfo, 4);

    }

    public final void approveMembers(final List memberInfo) {

        this.getMemberModel().sendMemberList(memberInfo, 1);

    }

    public final void rejectMembers(final List memberInfo) {

        this.getMemberModel().sendMemberList(memberInfo, 2);

    }

    /**
     * Returns true at the first member in waitingInvitedMembers whose getIsNew is true and false
     * for an empty list. For example, with three members where only the last is new, the loop
     * checks all three before returning true.
     */
    public final boolean hasNewMember() {

        boolean response = false;

        List<BaseVipCardMember> waitingInvitedMembers = this.getMemberModel().waitingInvitedMembers;

        for (Object object : waitingInvitedMembers) {

            if (((BaseVipCardMember) object).getIsNew() == true) {
                response = true;
                break;
            }

        }

        return response;
    }

    public final void checkMemberListener() {

        // Stops at the first member listener without notifying it.
        for (ChatEventListener x : this.listeners) {

            if (x instanceof MemberListener) {

                break;
            }
        }

    }

    /**
     * Synced maps to the sync listener's done callback, pending to its error callback and removed
     * to its failed callback.
     */
    public final void onMemberSynced() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof MemberSyncListener)
                ((MemberSyncListener) listener).onUpdateMemberStateDone();
        }
    }

    public final void onMemberPending() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof MemberSyncListener)
                ((MemberSyncListener) listener).onUpdateMemberStateError();
        }
    }

    public final void onMemberRemoved() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof MemberSyncListener)
                ((MemberSyncListener) listener).onUpdateMemberStateFailed();
        }
    }

    /**
     * Unlike the other notifiers, this stops after the first MemberListener, so later
     * MemberListeners in the collection are not told the list changed.
     */
    public final void onMemberInvited() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof MemberListener) {
                ((MemberListener) listener).onMemberListUpdated();
                break;
            }
        }
    }

    public final void onMemberEmpty() {
        // Listeners are iterated but not notified.
        for (ChatEventListener listener : listeners) {
        }
    }

    public final void onMemberAccepted() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CardRequestListener)
                ((CardRequestListener) listener).onCardRequestUpdated();
        }
    }

    public final void onMemberDeclined() {
        // Listeners are iterated but not notified.
        for (ChatEventListener listener : listeners) {
        }
    }

    public final void onInviteStarted() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof InviteStatusListener)
                ((InviteStatusListener) listener).onInviteSuccess();
        }
    }

    public final void onInviteCanceled() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof InviteStatusListener)
                ((InviteStatusListener) listener).onInviteError();
        }
    }

    public final void onInviteFinished() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof InviteStatusListener)
                ((InviteStatusListener) listener).onInviteFailure();
        }
    }
}
