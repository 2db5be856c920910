/*
 * Asks the parent's image loader, reached through the holder's owner adapter, to prepare a card
 * request for the item from its getMoloKey3 value and item ID.
 */
package molo.membershipcard.membershippoint;

final class ExchangeItemRunnable implements Runnable {
    final ExchangeItemHolder holder;
    final MoCardPointItem item;

    ExchangeItemRunnable(ExchangeItemHolder paramExchangeItemHolder, MoCardPointItem paramMoCardPointItem) {
        holder = paramExchangeItemHolder;
        item = paramMoCardPointItem;
    }

    @Override
    public final void run() {
        holder.owner.parent.imageLoader.prepareCardRequest(item.getMoloKey3(), item.getItemID());
    }
}
