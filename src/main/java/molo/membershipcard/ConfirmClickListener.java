/*
 * On click, passes the activity's current selectedCards to
 * EditOrderedMembershipCardActivity.lockCards and then dismisses the shared dialog, so the call is
 * made before the dialog goes away.
 */
package molo.membershipcard;

import android.view.View;

    final class ConfirmClickListener implements View.OnClickListener {
        final EditOrderedMembershipCardActivity activity;

        ConfirmClickListener(EditOrderedMembershipCardActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            EditOrderedMembershipCardActivity.lockCards(this.activity, this.activity.selectedCards);
            this.activity.dialog.dismiss();
        }
    }
