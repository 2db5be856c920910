/*
 * Runnable posted by ApplyMemberAdapter when a member's icon file is missing; it asks the
 * activity's icon loader to fetch the icon for the member the holder carries at run time.
 */
package molo.membershipcard.mymembershipcard;

final class IconLoadTask implements Runnable {
    final ApplyViewHolder holder;
    final ApplyMemberListActivity activity;

    IconLoadTask(ApplyViewHolder holder, ApplyMemberListActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.iconLoader.fetchIcon(holder.member.getMoloKey());
    }
}
