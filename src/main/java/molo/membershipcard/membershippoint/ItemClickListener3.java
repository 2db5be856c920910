/*
 * Handles taps on a list row, whose frames carry their MoCardPointItem as tag: the main frame
 * opens the editor for that item, and the check frame toggles its selection within the fragment's
 * limit.
 */
package molo.membershipcard.membershippoint;

import android.content.Intent;
import android.view.View;

import molo.molo.R;
import molo.resources.AppUtils;

final class ItemClickListener3 implements View.OnClickListener {

    final PointDeductionAdapter2 adapter;

    ItemClickListener3(PointDeductionAdapter2 pointdeductionadapter) {
        adapter = pointdeductionadapter;
    }

    @Override
    public void onClick(View view) {
        MoCardPointItem moCardPointItem = (MoCardPointItem)view.getTag();
        switch (view.getId()) {
            case R.id.fl_point_deduction:
                // The tapped item is left in the shared selection holder, and the editor gets
                // ItemID -1 instead of an ID, unlike the add path.
                adapter.selectionHolder.currentItem = moCardPointItem;
                Intent intent = new Intent(adapter.fragment.getActivity(), MoCardPointEditNewActivity.class);
                intent.putExtra("ItemID", -1L);
                adapter.fragment.startActivityForResult(intent, 0);
                break;
            case R.id.fl_check:
                if (!adapter.fragment.selectedItems.contains(moCardPointItem)) {
                    // Adding is refused once the count reaches maxSelectable, 30 by default, and a
                    // message naming that limit is shown instead; removing is never limited.
                    if (adapter.fragment.selectedItems.size() >= adapter.fragment.maxSelectable) {
                        adapter.fragment.showMessageDialog(String.format(AppUtils.getStringById(R.string.mocard_selected_limit), Integer.valueOf(adapter.fragment.maxSelectable)));
                        break;
                    }
                    adapter.fragment.selectedItems.add(moCardPointItem);
                } else {
                    adapter.fragment.selectedItems.remove(moCardPointItem);
                }
                adapter.notifyDataSetChanged();
                adapter.fragment.refreshDeleteButton();
                break;
    	}
    }
}
