/*
 * Toggles the row's current item in the adapter's selection, then tells the exchange screen
 * whether any item remains selected. Only this row's selector square is redrawn, not the whole
 * list. Example: with two items chosen, removing one passes true, and removing the last passes
 * false.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

import molo.ui.MoloUtils;

final class SelectItemClickListener implements View.OnClickListener {

    final PointDeductionAdapter adapter;
    final PointDeductionHolder holder;

    SelectItemClickListener(PointDeductionAdapter adapter, PointDeductionHolder
            holder)
    {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        if (adapter.selectedItems.contains(holder.item)) {
            adapter.selectedItems.remove(holder.item);
        } else {
            adapter.selectedItems.add(holder.item);
        }
        adapter.context.updateButtons(adapter.selectedItems.size() > 0);
        MoloUtils.setMembershipSquareState(holder.selectorView, adapter.selectedItems.contains(holder.item));
    }
}
