/*
 * Moves the activity's category entry between friend categories. When the chosen id differs from
 * the stored one, it starts loading and makes one or two updateCategory calls; otherwise it
 * returns result 3 and closes. The third list argument holds entries to add and the fourth holds
 * entries to remove, the same order SaveCategoryClickListener uses.
 */
package molo.friendcategory;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.dispatch.service.CategoryDataService;

final class AssignConfirmClickListener implements View.OnClickListener {
    final FriendCategoryAssignActivity activity;

    AssignConfirmClickListener(FriendCategoryAssignActivity friendcategoryassignactivity) {
        activity = friendcategoryassignactivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.selectedClassId != activity.savedClassId) {
            activity.startLoading();
            List list = new ArrayList();
            List list1 = new ArrayList();
            // A saved id of 0 means there is no current category, so the entry is only added to
            // the selected one, under the name in cachedDesc.
            if (activity.savedClassId == 0) {
                list1.add(activity.category);
                CategoryDataService categorydataservice = activity.itemListener;
                int i = activity.selectedClassId;
                String s = activity.cachedDesc;
                CategoryDataService.updateCategory(i, s, list1, list);
            } else {
                // The entry is first removed from its current category, sent with the name cached
                // in cachedName.
                list.add(activity.category);
                CategoryDataService categorydataservice1 = activity.itemListener;
                int j = activity.savedClassId;
                String s1 = activity.cachedName;
                CategoryDataService.updateCategory(j, s1, list1, list);
                // Choosing id 0 leaves the entry removed from its old category and added to none.
                if (activity.selectedClassId != 0) {
                    List list2 = new ArrayList();
                    list2.add(activity.category);
                    CategoryDataService.updateCategory(activity.selectedClassId, activity.cachedDesc, list2, new ArrayList());
                }
            }
        } else {
            activity.activity.setResult(3);
            activity.activity.finish();
        }
    }
}
