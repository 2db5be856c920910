/*
 * Click handler that flips the clicked view's selected state, but only while the activity's
 * statusBarVisible is true.
 */
package molo.molo;

import android.view.View;

final class VoipToggleSelectClickListener implements View.OnClickListener {

    final VoipActivity activity;

    VoipToggleSelectClickListener(VoipActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.statusBarVisible) {
            if (v.isSelected()) {
                v.setSelected(false);
            } else {
                v.setSelected(true);
            }
        }
    }
}
