/*
 * Runnable that MemberListAdapter.filterMembers posts to the UI thread so the adapter redraws.
 */
package molo.membershipcard.mymembershipcard;

final class NotifyDataChangedTask implements Runnable {
    final MemberListAdapter adapter;

    NotifyDataChangedTask(MemberListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
