/*
 * Click handler that only closes the fragment's send-all dialog, so nothing is sent or saved on
 * this path.
 */
package molo.membershipcard.membershippoint;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final PointSendFragment fragment;

    DismissClickListener(PointSendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.sendAllDialog.dismiss();
    }
}
