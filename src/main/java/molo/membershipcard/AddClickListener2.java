/*
 * Click handler for a row's add button; it raises that row's quantity by one through the holder's
 * adjustCount.
 */
package molo.membershipcard;

import android.view.View;

/**
 * 數量加一
 */
final class AddClickListener2 implements View.OnClickListener {

    final MembershipCardHolder holder;

    AddClickListener2(MembershipCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.adjustCount(1);
    }

}
