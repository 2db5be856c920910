package gs.molo.moloapp.dispatch.contact;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.contact.callback.EditMemberView;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;

import java.util.List;

/**
 * Hiding and blocking friends: 10001 the friend list, 10002 the friends a search found, 10005 and
 * 10006 a block or hide that failed (the server's status 0, or the transfer's error code), 10015
 * and 10018 a block or hide that went through.
 */
public final class EditMemberPresenter extends ModuleComponent {

    public EditMemberPresenter(MessageHub hub) {
        super(hub);
    }

    public final void setGroups(List members) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof EditMemberView)
                ((EditMemberView) listener).showMembers(members);
        }
    }

    public final void appendGroups(List result) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof EditMemberView)
                ((EditMemberView) listener).showSearchResults(result);
        }
    }

    public final void onGroupCountChanged(int code) {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof EditMemberView)
                ((EditMemberView) listener).onError(code);
        }
    }

    /**
     * The hide or block went through (10018, 10015).
     */
    public final void reloadGroups() {
        for (ChatEventListener listener : listeners) {
            if (listener instanceof EditMemberView)
                ((EditMemberView) listener).onActionSuccess();
        }
    }
}
