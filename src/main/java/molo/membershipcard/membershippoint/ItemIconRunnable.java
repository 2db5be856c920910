/*
 * Asks the icon loader of the activity reached through the holder's owner to prepare a card
 * request for the item, keyed by getMoloKey3 and the item ID.
 */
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
        holder.owner.activity.iconLoader.prepareCardRequest(item.getMoloKey3(), item.getItemID());
    }
}
