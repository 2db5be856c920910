package gs.molo.moloapp.dispatch.contact;

import gs.molo.moloapp.dispatch.ChatEventListener;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.contact.callback.EditMemberView;
import gs.molo.moloapp.dispatch.friend.ModuleComponent;
import gs.molo.moloapp.message.MessageFactory;

import java.util.List;

import molo.molo.OfflineService;

/**
 * Hiding and blocking friends: 10001 the friend list, 10002 the friends a search found, 10005 and
 * 10006 the result of hiding or blocking (0 done, else an error code), 10015 and 10018 the list
 * changed.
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
            if (!(listener instanceof EditMemberView))
                continue;
            if (code == 0) {
                ((EditMemberView) listener).onActionSuccess();
            } else {
                ((EditMemberView) listener).onError(code);
            }
        }
    }

    /**
     * Asks again for the friend list while a screen shows it (answered by 10001).
     */
    public final void reloadGroups() {
        if (!listeners.isEmpty()) {
            OfflineService.dataModel.postMessage(MessageFactory.create(10001));
        }
    }
}
