/*
 * Dismisses the shared dialog of EditOrderedMembershipCardActivity when clicked, doing the same as
 * CloseClickListener.
 */
package molo.membershipcard;

import android.view.View;

    final class DismissClickListener implements View.OnClickListener {
        final EditOrderedMembershipCardActivity activity;

        DismissClickListener(EditOrderedMembershipCardActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.dialog.dismiss();
        }
    }
