/*
 * Click handler that finishes the activity's context if statusBarVisible is true and ignores the
 * click otherwise.
 */
package molo.molo;

import android.view.View;

final class VoipFinishClickListener implements View.OnClickListener {

    final VoipActivity activity;

    VoipFinishClickListener(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.statusBarVisible) {
            activity.context.finish();
        }
    }
}
