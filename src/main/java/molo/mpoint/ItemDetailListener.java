/*
 * Row tap in the points center list: it opens the detail screen for that row's reward item, taking
 * the id from the holder on the view's tag.
 */
package molo.mpoint;

import android.content.Intent;
import android.view.View;

final class ItemDetailListener implements View.OnClickListener {
    
    final PointCenterAdapter adapter;
    
    ItemDetailListener(final PointCenterAdapter adapter) {
        this.adapter = adapter;
    }
    

    public final void onClick(final View v) {
        ItemHolder holder = (ItemHolder) v.getTag();
        Intent intent = new Intent();
        intent.putExtra("id", holder.id);
        intent.setClass(adapter.activity, MPointContentActivity.class);
        // Started for a result, so the center clears its picked counts when the detail screen
        // returns.
        adapter.activity
                .startActivityForResult(intent, adapter.activity.defaultCode);
    }

}
