/*
 * Closes MembershipcardEventOrderQRActivity with result code 2 when clicked; the code is set
 * before finish so the starting activity receives it.
 */
package molo.membershipcard;

import android.view.View;

    final class QrCloseClickListener implements View.OnClickListener {
        final MembershipcardEventOrderQRActivity activity;

        QrCloseClickListener(MembershipcardEventOrderQRActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.setResult(2);
            this.activity.finish();
        }
    }
