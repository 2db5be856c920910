package gs.molo.moloapp.dispatch.chat;

import gs.molo.moloapp.dispatch.TabSwitchListener;

/**
 * The chat list screen's part of ChatModule. None of the module's codes reaches it.
 */
public final class ChatUserModel extends TabSwitchListener {
}
