package molo.membershipcard.membershippoint;

final class ItemIconRunnable implements Runnable {
    final PointItemHolder holder;
    final MoCardPointItem item;

    ItemIconRunnable(PointItemHolder paramPointItemHolder, MoCardPointItem paramMoCardPointItem) {
        holder = paramPointItemHolder;
        item = paramMoCardPointItem;
    }

    @Override
    public final void run() {
        // Unlike the other icon runnables, this passes the activity's context field instead of the
        // item key.
        holder.owner.activity.iconLoader.loadItemIcon(holder.owner.activity.context, item.getItemID());
    }
}
