/*
 * Saves an edited category. An empty name shows an alert; otherwise the member changes are worked
 * out by comparing the adapter's baseline with its working list and sent in one updateCategory
 * call with the category id and the typed name. More than 100 changes in total are refused with an
 * alert.
 */
package molo.friendcategory;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import gs.molo.moloapp.dispatch.service.CategoryDataService;
import molo.gui.utils.AlertPopup;
import molo.molo.R;
import molo.ser.model.ChatUser;

final class SaveCategoryClickListener implements View.OnClickListener {
    final EditFriendCategoryActivity activity;

    SaveCategoryClickListener(EditFriendCategoryActivity editfriendcategoryactivity) {
        activity = editfriendcategoryactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.nameInput.getText().length() == 0) {
            activity.errorView = new AlertPopup(activity.activity, activity.activity);
            activity.errorView.setMessageText(activity.getString(
                    R.string.input_Friend_Category_Name));
            activity.dialog.setContentView(activity.errorView.getPanel());
            activity.dialog.setCancelable(false);
            activity.dialog.show();
        } else {
            activity.startLoading();
            List list = new ArrayList();
            List list1 = new ArrayList();
            // Membership is tested with List.contains, so ChatUser equality decides which entries
            // count as the same member.
            List list2 = activity.adapter.getOriginalItems();
            List list3 = activity.adapter.getItems();
            // Removed members are those in the baseline but no longer in the working list.
            Iterator iterator = list2.iterator();

            ChatUser chatuser;
            for (; iterator.hasNext(); ) {
                chatuser = (ChatUser) iterator.next();
                if (!list3.contains(chatuser)) {
                    list.add(chatuser);
                }
            }

            // Added members are those in the working list but not in the baseline: for baseline
            // [A,B,C] and working [B,C,D], A is removed and D added, two changes.
            Iterator iterator1 = list3.iterator();

            for (; iterator1.hasNext(); ) {
                chatuser = (ChatUser) iterator1.next();
                if (!list2.contains(chatuser)) {
                    list1.add(chatuser);
                }
            }

            // The limit counts additions plus removals, so 60 added and 41 removed (101) is
            // refused, while exactly 100 passes.
            if (list1.size() + list.size() > 100) {
                activity.errorView = new AlertPopup(activity.activity, activity.activity);
                activity.errorView.setMessageText(activity.getString(
                        R.string.operating_Count_Limit));
                activity.dialog.setContentView(activity.errorView.getPanel());
                activity.dialog.setCancelable(false);
                activity.dialog.show();
            } else {
                CategoryDataService categorydataservice = activity.categoryListener;
                int i = activity.cateId;
                String s = activity.nameInput.getText().toString();
                CategoryDataService.updateCategory(i, s, list1, list);

            }
        }
    }
}
