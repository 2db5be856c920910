/*
 * Asks the adapter's card request to prepare a row's point image, by the item's key and ID, when
 * its file is missing.
 */
package molo.membershipcard.membershippoint;

final class ImageLoadTask implements Runnable {

    final ViewHolder holder;
    final MoCardPointItem item;

    ImageLoadTask(ViewHolder viewholder, MoCardPointItem item) {
        holder = viewholder;
        this.item = item;
    }

    @Override
    public void run() {
        holder.adapter.dataSync.prepareCardRequest(item.getMoloKey3(), item.getItemID());
    }
}
