package molo.friendcategory;

import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * OK of the remove-member confirmation on the edit screen: the member leaves the edited list (the
 * loaded list stays as the baseline of the save), and goes back to the friends still to pick.
 */
final class EditRemoveOkClickListener implements View.OnClickListener {
    final EditRemoveClickListener owner;
    final EditFriendRowHolder holder;

    EditRemoveOkClickListener(EditRemoveClickListener editremoveclicklistener, EditFriendRowHolder editfriendrowholder) {
        owner = editremoveclicklistener;
        holder = editfriendrowholder;
    }

    @Override
    public final void onClick(View view) {
        EditFriendCategoryAdapter adapter = owner.adapter;
        adapter.items.remove(holder.friend);
        adapter.changed = true;
        OfflineService.dataModel.postMessage(MessageFactory.create(10047, holder.friend));
        adapter.notifyDataSetChanged();
        adapter.activity.dialog.dismiss();
    }
}
