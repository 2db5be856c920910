/*
 * Caches the views of one application row so getView does not look them up again; member is
 * rebound on each getView call and read back by ItemClickListener and IconLoadTask.
 */
package molo.membershipcard.mymembershipcard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import gs.molo.moloapp.database.BaseVipCardMember;

final class ApplyViewHolder {
    ImageView selectorView;
    ImageView iconView;
    TextView titleView;
    FrameLayout itemLayout;

    LinearLayout applyLayout;
    View notAgreeButton;
    View historyButton;

    View agreeButton;

    View newBadge;
    BaseVipCardMember member;
    View maskView;
    final ApplyMemberAdapter adapter;

    ApplyViewHolder(ApplyMemberAdapter adapter)
    {
        this.adapter = adapter;
    }
}
