/*
 * Store button on the points center: opens MyMPointActivity with its exchange record tab selected.
 */
package molo.mpoint;

import android.content.Intent;
import android.view.View;

final class CenterOpenRecordListener implements View.OnClickListener {

    final MPointCenterActivity activity;
    
    CenterOpenRecordListener(final MPointCenterActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        Intent intent = new Intent();
        // NO_HISTORY keeps the opened screen off the back stack once it is left; CLEAR_TOP clears
        // activities above an existing instance instead of stacking another.
        intent.setFlags(intent.getFlags()
                | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // open the exchange record tab
        intent.putExtra("selectType", 2);
        intent.setClass(activity.activity, MyMPointActivity.class);
        activity.activity.startActivity(intent);
    }

}
