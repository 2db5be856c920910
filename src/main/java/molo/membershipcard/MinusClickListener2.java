/*
 * Click handler for a row's minus button; it lowers the quantity by one through adjustCount, which
 * never lets it drop below one.
 */
package molo.membershipcard;

import android.view.View;

/**
 * 數量減一
 */
final class MinusClickListener2 implements View.OnClickListener {

    final MembershipCardHolder holder;

    MinusClickListener2(MembershipCardHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.adjustCount(-1);
    }

}
