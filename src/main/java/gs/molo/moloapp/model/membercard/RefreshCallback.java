/*
 * Rebuilds the member lists and notifies the service on every outcome, including errors. This
 * means a sync started from saved data always ends with refreshed lists.
 */
package gs.molo.moloapp.model.membercard;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class RefreshCallback implements DataCallback {
    final MemberManager manager;

    RefreshCallback(MemberManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onIndex(int index) {
        manager.notifyMembersChanged();
    }

    @Override
    public final void onValue(Object value) {
        manager.notifyMembersChanged();
    }

    @Override
    public final void onText(String text) {
        manager.notifyMembersChanged();
    }
}
