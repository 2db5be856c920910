/*
 * Posted by PointDeductionAdapter when a row's icon file is missing. It asks the exchange screen's
 * icon loader to prepare a card request for the item's getMoloKey3 value and ID.
 */
package molo.membershipcard.membershippoint;

final class LoadIconRunnable implements Runnable {
    final PointDeductionHolder holder;
    final MoCardPointItem item;

    LoadIconRunnable(PointDeductionHolder holder, MoCardPointItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void run() {
        holder.adapter.context.iconLoader.prepareCardRequest(item.getMoloKey3(), item.getItemID());
    }
}
