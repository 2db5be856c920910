/*
 * Click handler that calls the activity's openPointCenter on every click; it holds no state but
 * the activity.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;

final class RetryClickListener2 implements View.OnClickListener {
    final MyMembershipCardActivity activity;

    RetryClickListener2(MyMembershipCardActivity paramMyMembershipCardActivity) {
        this.activity = paramMyMembershipCardActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.openPointCenter();
    }
}
