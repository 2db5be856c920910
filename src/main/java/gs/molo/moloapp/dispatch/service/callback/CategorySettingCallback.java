package gs.molo.moloapp.dispatch.service.callback;

import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.dispatch.ChatEventListener;

import java.util.List;

/**
 * A friend category screen: the category list, one category, and the friend lists the category
 * editor works on.
 */
public interface CategorySettingCallback extends ChatEventListener {
    void showCategories(List categories);

    void onDataLoaded(FriendCategory result);

    void updateList(List categoryFriends);

    void onGroupsLoaded(List matches);

    void onItemsLoaded(List allFriends);

    void onFriendsLoaded(List visibleFriends);
}
