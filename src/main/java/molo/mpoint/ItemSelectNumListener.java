/*
 * Count button on a points center row: it selects the row's item and opens the number picker at
 * that item's current count in the shared dialog.
 */
package molo.mpoint;

import android.view.View;

final class ItemSelectNumListener implements View.OnClickListener {
    
    final PointCenterAdapter adapter;
    
    ItemSelectNumListener(final PointCenterAdapter adapter) {
        this.adapter = adapter;
    }
    
    public final void onClick(final View v) {
        ItemHolder holder = (ItemHolder) v.getTag();
        adapter.activity.selectedId = holder.id;
        // Falls back to defaultCount (1) when no count was picked; for example, an earlier pick of
        // 3 opens the picker at 3.
        int count = adapter.activity.defaultCount;
        if (adapter.activity.selectedNums.get(holder.id) != null) {
            count = (Integer) adapter.activity.selectedNums.get(holder.id);
        }
        adapter.activity.dialog.setContentView(adapter.activity.pickerDialog.show(count));
        adapter.activity.dialog.setCancelable(false);
        adapter.activity.dialog.show();
    }

}
