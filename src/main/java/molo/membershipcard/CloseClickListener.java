/*
 * Dismisses the shared dialog of EditOrderedMembershipCardActivity on click, with no other action
 * on the cards or the selection.
 */
package molo.membershipcard;

import android.view.View;

    final class CloseClickListener implements View.OnClickListener {
        final EditOrderedMembershipCardActivity activity;

        CloseClickListener(EditOrderedMembershipCardActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            this.activity.dialog.dismiss();
        }
    }
