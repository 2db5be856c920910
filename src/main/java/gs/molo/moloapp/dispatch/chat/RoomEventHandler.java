package gs.molo.moloapp.dispatch.chat;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.dispatch.TabSwitchListener;

/**
 * The chat room's event part of ChatModule. None of the module's codes reaches it.
 */
public final class RoomEventHandler extends TabSwitchListener {
    final ChatModule module;

    public RoomEventHandler(ChatModule module) {
        this.module = module;
    }
}
