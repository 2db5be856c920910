/*
 * Receives the outcome of loading a card's details and moves the work to
 * MembershipCardInfoActivity's UI thread: an error code goes to ErrorRunnable, a card value to
 * InfoUpdateRunnable, and a text outcome only ends loading.
 */
package molo.membershipcard;

import molo.membershipcard.mymembershipcard.callback.DataCallback;
import molo.ser.model.MembershipCard;

    final class InfoLoadCallback implements DataCallback {
        final MembershipCardInfoActivity activity;
        final MembershipCard card;

        InfoLoadCallback(MembershipCardInfoActivity activity, MembershipCard card) {
            super();
            this.activity = activity;
            this.card = card;
        }

        @Override
        public final void onIndex(int errorCode) {
            this.activity.runOnUiThread(new ErrorRunnable(this, errorCode));
            // stopLoading is called here directly, not inside the posted runnable.
            this.activity.stopLoading();
        }

        @Override
        public final void onValue(Object value) {
            // value must be a MembershipCard, or the cast throws ClassCastException.
            MembershipCard card = (MembershipCard)value;
            this.activity.runOnUiThread(new InfoUpdateRunnable(this, card));
        }

        @Override
        public final void onText(String text) {
            this.activity.stopLoading();
        }
    }
