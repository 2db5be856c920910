/*
 * Number button of the center's picker popup: it stores the picked count for the chosen item,
 * redraws the list and closes the dialog.
 */
package molo.mpoint;

import android.view.View;

import molo.molo.R;

final class CenterSelectNumListener implements View.OnClickListener {
    
    final MPointCenterActivity activity;
    
    CenterSelectNumListener(final MPointCenterActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        int count = (Integer) v.getTag(R.id.tag_second);
        // Keyed by the autoboxed Long selectedId, which matches the Long lookups in
        // PointCenterAdapter.
        activity.selectedNums.put(activity.selectedId, count);
        activity.adapter.notifyDataSetChanged();
        activity.dialog.dismiss();
    }

}
