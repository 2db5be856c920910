/*
 * Click handler that opens the app's own store page through a market: URI and then finishes the
 * current screen.
 */
package molo.molo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MarketLaunchClickListener implements View.OnClickListener {
    
    final moloActivity activity;
    
    MarketLaunchClickListener(moloActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {

        Intent it = new Intent(Intent.ACTION_VIEW, Uri
                .parse("market://details?id=molo.molo"));
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are set and the store opens
        // in a fresh task.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.activity.startActivity(it);
        activity.activity.finish();
    }
}
