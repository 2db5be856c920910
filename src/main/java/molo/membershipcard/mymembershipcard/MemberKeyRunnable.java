package molo.membershipcard.mymembershipcard;

/**
 * Loads news for the holder's member as it is when run, not when created.
 */
final class MemberKeyRunnable implements Runnable {

    final MyMembershipCardActivity activity;
    final MemberViewHolder holder;

    MemberKeyRunnable(MemberViewHolder holder2, MyMembershipCardActivity activity2) {
        this.holder = holder2;
        this.activity = activity2;
    }

    @Override
    public final void run() {
        activity.newsLoader.fetchIcon(holder.member.getMoloKey());
    }
}
