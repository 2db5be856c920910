/*
 * On click, passes the activity's selectedCards to EditOrderedMembershipCardActivity.deleteCards
 * and then dismisses the shared dialog.
 */
package molo.membershipcard;

import android.view.View;

    final class SaveClickListener implements View.OnClickListener {
        final EditOrderedMembershipCardActivity activity;

        SaveClickListener(EditOrderedMembershipCardActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final void onClick(View view) {
            // The call runs before dismissal, using the selection as it stands at click time.
            EditOrderedMembershipCardActivity.deleteCards(this.activity, this.activity.selectedCards);
            this.activity.dialog.dismiss();
        }
    }
