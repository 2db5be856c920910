package gs.molo.moloapp.dispatch.contact.callback;

import gs.molo.moloapp.dispatch.ChatEventListener;

import java.util.List;

/**
 * The screen that hides or blocks friends: the friend list, search results and the outcome.
 */
public interface EditMemberView extends ChatEventListener {
    void onError(int error);

    void showMembers(List members);

    void showSearchResults(List result);

    void onActionSuccess();
}
