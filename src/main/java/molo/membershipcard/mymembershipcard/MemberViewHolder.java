/*
 * Per-row cache for the member list that keeps the member bound to a row and that row's views. It
 * is found through a view tag by MemberCheckListener to reach the member.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseVipCardMember;

/**
 * Holds MemberListAdapter data
 */
final class MemberViewHolder {

    BaseVipCardMember member;

    final MemberListAdapter adapter;

    ImageView avatarImage;

    ImageView checkImage;

    TextView nameText;

    TextView statusText;

    View rowContent, rowSpacer, rowDivider, rowFooter,
            rowActions, rowExtra;

    MemberViewHolder(MemberListAdapter paramDataAdapter) {
        this.adapter = paramDataAdapter;
    }
}
