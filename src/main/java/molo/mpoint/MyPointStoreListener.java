/*
 * Store button on the my points screen: it opens the points center, the reverse of
 * CenterOpenRecordListener.
 */
package molo.mpoint;

import android.content.Intent;
import android.view.View;

final class MyPointStoreListener implements View.OnClickListener {
    
    final MyMPointActivity activity;
    
    MyPointStoreListener(final MyMPointActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        Intent intent = new Intent();
        // NO_HISTORY keeps the opened screen off the back stack once it is left; CLEAR_TOP clears
        // activities above an existing instance.
        intent.setFlags(intent.getFlags()
                | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity.activity, MPointCenterActivity.class);
        activity.activity.startActivity(intent);
    }

}
