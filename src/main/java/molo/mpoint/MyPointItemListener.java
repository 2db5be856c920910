/*
 * Row tap in the my points list: it stores the row's id on the activity and, on the exchange
 * record tab, opens the result screen for that batch.
 */
package molo.mpoint;

import android.content.Intent;
import android.view.View;

final class MyPointItemListener implements View.OnClickListener {
    
    final MyPointAdapter adapter;
    
    MyPointItemListener(final MyPointAdapter adapter) {
        this.adapter = adapter;
    }
    
    public final void onClick(final View v) {
        MyPointHolder holder = (MyPointHolder) v.getTag();
        adapter.activity.selectedId = holder.id;
        switch (adapter.activity.selectType) {
            case 2: {
                Intent intent = new Intent();
                intent.setClass(adapter.activity,
                        MPointExchangeResultActivity.class);
                // "mid" selects the reward item and "id" the batch; these are the keys
                // MPointExchangeResultActivity reads.
                intent.putExtra("mid", holder.recordId);
                intent.putExtra("id", holder.id);
                adapter.activity.startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

}
