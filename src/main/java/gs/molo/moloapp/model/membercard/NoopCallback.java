/*
 * Discards every result. It is used where a request or sync must run but its outcome needs no
 * handling, as in requestUpdateMember and syncChangedMembers.
 */
package gs.molo.moloapp.model.membercard;

import molo.membershipcard.mymembershipcard.callback.DataCallback;

final class NoopCallback implements DataCallback {
    final MemberManager manager;

    NoopCallback(MemberManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onIndex(int index) {
    }

    @Override
    public final void onValue(Object value) {
    }

    @Override
    public final void onText(String text) {
    }
}
