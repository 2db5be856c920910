/*
 * Confirm button of the detail screen's input popup: with non-empty input, it opens the exchange
 * result screen for the shown item and closes the popup.
 */
package molo.mpoint;

import android.content.Intent;
import android.view.View;

final class ContentExchangeListener implements View.OnClickListener {
    
    final MPointContentActivity activity;
    
    ContentExchangeListener(final MPointContentActivity activity) {
        this.activity = activity;
    }
    
    public final void onClick(final View v) {
        // Empty input leaves the non-cancelable popup open.
        if (activity.inputDialog.getInput().length() > 0) {
            Intent intent = new Intent();
            intent.setClass(activity.activity,
                    MPointExchangeResultActivity.class);
            intent.putExtra("mid", activity.contentId);
            // Any result from that screen makes MPointContentActivity finish itself.
            activity.activity.startActivityForResult(intent,
                    activity.defaultCode);
            activity.dialog.dismiss();
        }
    }

}
