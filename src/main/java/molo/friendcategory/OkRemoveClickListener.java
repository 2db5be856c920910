package molo.friendcategory;

import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * OK of the remove-member confirmation on the create screen: the friend leaves the list, and goes
 * back to the friends still to pick (10047).
 */
final class OkRemoveClickListener implements View.OnClickListener {
    final RemoveFriendClickListener owner;
    final FriendRowHolder holder;

    OkRemoveClickListener(RemoveFriendClickListener removefriendclicklistener, FriendRowHolder friendrowholder) {
        owner = removefriendclicklistener;
        holder = friendrowholder;
    }

    @Override
    public final void onClick(View view) {
        CreateCategoryAdapter adapter = owner.owner;
        adapter.items.remove(holder.friend);
        OfflineService.dataModel.postMessage(MessageFactory.create(10047, holder.friend));
        adapter.notifyDataSetChanged();
        adapter.activity.dialog.dismiss();
    }
}
