/*
 * Carries friend-category data between the data model and the category screens. requestData posts
 * 10042 and refresh posts 10044. Six setters each forward one list or category to every listener
 * that is a CategorySettingCallback, and each calls a differently named callback: setContacts
 * calls showCategories, addCategory calls onDataLoaded, updateContacts calls updateList,
 * removeContacts calls onFriendsLoaded, refreshContacts calls onItemsLoaded, and loadContacts
 * calls onGroupsLoaded.
 */
package gs.molo.moloapp.dispatch.service;

import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;
import gs.molo.moloapp.dispatch.service.callback.CategorySettingCallback;
import gs.molo.moloapp.message.MessageFactory;

import java.util.List;

import molo.molo.OfflineService;

/**
 * The friend categories and the friend lists of the category editor: 10042 the categories, 10043
 * one category, 10044 the friends in the category, 10045 the friends left to pick, 10049 all
 * friends, 10051 the friends a search found.
 */
public final class ContactModule extends ModuleComponent {

    public ContactModule(MessageHub hub) {
        super(hub);
    }

    /**
     * Answered by 10042.
     */
    public static void requestData() {
        OfflineService.dataModel.postMessage(MessageFactory.create(10042));
    }

    /**
     * Answered by 10044.
     */
    public static void refresh() {
        OfflineService.dataModel.postMessage(MessageFactory.create(10044));
    }

    /**
     * As in every setter below, listeners of other types are skipped. With no matching listener,
     * the list is simply dropped.
     */
    public final void setContacts(List categories) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CategorySettingCallback)
                ((CategorySettingCallback) listener).showCategories(categories);
        }
    }

    /**
     * Unlike the other setters, this passes a single FriendCategory rather than a list.
     */
    public final void addCategory(FriendCategory category) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CategorySettingCallback)
                ((CategorySettingCallback) listener).onDataLoaded(category);
        }
    }

    public final void updateContacts(List categoryFriends) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CategorySettingCallback)
                ((CategorySettingCallback) listener).updateList(categoryFriends);
        }
    }

    /**
     * The list goes to onFriendsLoaded exactly as given; this method removes nothing itself.
     */
    public final void removeContacts(List visibleFriends) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CategorySettingCallback)
                ((CategorySettingCallback) listener).onFriendsLoaded(visibleFriends);
        }
    }

    public final void refreshContacts(List allFriends) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CategorySettingCallback)
                ((CategorySettingCallback) listener).onItemsLoaded(allFriends);
        }
    }

    /**
     * The search matches reach listeners through onGroupsLoaded.
     */
    public final void loadContacts(List matches) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof CategorySettingCallback)
                ((CategorySettingCallback) listener).onGroupsLoaded(matches);
        }
    }
}
