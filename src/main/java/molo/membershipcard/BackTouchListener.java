/*
 * Treats a touch on the view as a back press on MembershipCardDetailInfoActivity, without checking
 * the event's action.
 */
package molo.membershipcard;

import android.view.MotionEvent;
import android.view.View;

    final class BackTouchListener implements View.OnTouchListener {
        final MembershipCardDetailInfoActivity activity;

        BackTouchListener(MembershipCardDetailInfoActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public final boolean onTouch(View view, MotionEvent event) {
            this.activity.onBackPressed();
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }
