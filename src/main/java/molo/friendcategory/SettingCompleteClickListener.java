package molo.friendcategory;

import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

/**
 * "Done" on the category settings: deleted categories and the new order are saved in one request
 * (10040: the deleted ids, then the remaining categories in order); then the screen closes.
 */
final class SettingCompleteClickListener implements View.OnClickListener {
    final FriendCategorySettingActivity activity;

    SettingCompleteClickListener(FriendCategorySettingActivity friendcategorysettingactivity) {
        activity = friendcategorysettingactivity;
    }

    @Override
    public final void onClick(View view) {
        SettingCategoryAdapter adapter = activity.adapter;
        if (adapter.changed) {
            OfflineService.dataModel.postMessage(MessageFactory.create(10040, adapter.deletedIds, adapter.items));
        }
        activity.setResult(3);
        activity.finish();
    }
}
