/*
 * Click handler that asks EventImageActivity to reload; the clicked view and its id are ignored.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final EventImageActivity activity;

    ReloadClickListener(EventImageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.reload();
    }
}
