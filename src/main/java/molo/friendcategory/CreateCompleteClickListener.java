/*
 * The name is checked after trimming, so a name of only spaces counts as empty and brings up an
 * alert in the screen's shared dialog instead of sending a request. Otherwise the loading
 * indicator starts, and the untrimmed text is posted together with the adapter's live member list.
 */
package molo.friendcategory;

import android.view.View;

import gs.molo.moloapp.message.MessageFactory;

import molo.gui.utils.AlertPopup;
import molo.molo.OfflineService;
import molo.molo.R;

/**
 * "Done" on the create screen: a name is required; the category is created with the friends in
 * the list (10036), and onSaveComplete closes the screen.
 */
final class CreateCompleteClickListener implements View.OnClickListener {
    final CreateFriendCategoryActivity activity;

    CreateCompleteClickListener(CreateFriendCategoryActivity createfriendcategoryactivity) {
        activity = createfriendcategoryactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.nameInput.getText().toString().trim().length() == 0) {
            activity.errorView = new AlertPopup(activity.activity, activity.activity);
            activity.errorView.setMessageText(activity.getString(R.string.input_Friend_Category_Name));
            activity.dialog.setContentView(activity.errorView.getPanel());
            // Not cancelable, so Back does not close the alert.
            activity.dialog.setCancelable(false);
            activity.dialog.show();
        } else {
            activity.startLoading();
            OfflineService.dataModel.postMessage(MessageFactory.create(10036,
                    activity.nameInput.getText().toString(), activity.adapter.getItems()));
        }
    }
}
