/*
 * Handles a click on a row shown by BlockedFriendAdapter. It reads the friend's id from the
 * clicked view's tag. When the network is up, it starts loading and posts message 10009 to the
 * data model with a one-element list holding that id. With no network it only shows a no-internet
 * toast.
 */
package molo.setting;

import android.content.Context;
import android.os.Message;
import android.view.View;

import java.util.Arrays;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class BlockFriendClickListener implements View.OnClickListener {
    final BlockedFriendAdapter holder;

    BlockFriendClickListener(BlockedFriendAdapter holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be set to a Long by whoever built the row, because unboxing a missing tag
        // throws.
        long id = (Long) view.getTag();
        SettingsBlockFriendActivity activity = holder.activity;
        if (!AppHelper.isNetworkAvailable((Context) activity.activity)) {
            activity.showToast(R.string.hint_NoInterNet);
        }
        else {
            activity.startLoading();
            Message message = MessageFactory.create(10009, Arrays.asList(new Long[]{id}));
            OfflineService.dataModel.postMessage(message);
        }
    }
}
