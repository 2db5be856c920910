package gs.molo.moloapp.dispatch.chat;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.dispatch.TabSwitchListener;

/**
 * The chat message part of ChatModule. None of the module's codes reaches it.
 */
public final class ChatMessageHandler extends TabSwitchListener {
    final ChatModule module;

    public ChatMessageHandler(ChatModule module) {
        this.module = module;
    }
}
