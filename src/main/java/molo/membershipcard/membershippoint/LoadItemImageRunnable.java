/*
 * Asks the goods activity's shared card request to fetch one item's point image by key and item
 * id; the adapter posts this when no local image file exists.
 */
package molo.membershipcard.membershippoint;

final class LoadItemImageRunnable implements Runnable {
    final MoCardPointItem item;
    final GoodsViewHolder viewHolder;

    LoadItemImageRunnable(GoodsViewHolder goodsViewHolder, MoCardPointItem moCardPointItem) {
        this.viewHolder = goodsViewHolder;
        this.item = moCardPointItem;
    }

    @Override
    public final void run() {
        this.viewHolder.parent.activity.cardRequest.prepareCardRequest(this.item.getMoloKey3(), this.item.getItemID());
    }
}
