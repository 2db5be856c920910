/*
 * Click handler that sets the activity's finished flag and posts hideTask to its handler to run
 * after 300 ms.
 */
package molo.molo;

import android.view.View;

final class VoipDelayedClickListener implements View.OnClickListener {

    final VoipActivity activity;

    VoipDelayedClickListener(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        activity.finished = true;
        activity.handler.postDelayed(activity.hideTask, 300);
    }
}
