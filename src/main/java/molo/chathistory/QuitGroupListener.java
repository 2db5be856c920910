/*
 * Carries out the leave confirmation. It exits the room through ChatRoomManager, then dismisses
 * the shared dialog and finishes the chat activity. For room type 5 the exit uses the chatroom key
 * from the current room's data; for any other type it uses the ID of the panel's chat room.
 */
package molo.chathistory;

import android.view.View;

import gs.molo.moloapp.dispatch.ModuleHub;
import gs.molo.moloapp.dispatch.room.ChatRoomManager;

import molo.molo.OfflineService;

final class QuitGroupListener implements View.OnClickListener {
    final SubmenuItemClickListener parent;
    
    QuitGroupListener(final SubmenuItemClickListener parent) {
        super();
        this.parent = parent;
    }
    
    public final void onClick(final View v) {
        if (this.parent.panel.activity.currentRoom.roomType == 5) {
            OfflineService service = OfflineService.instance;
            ChatRoomManager.exitRoom(this.parent.panel.activity.currentRoom.roomData.getChatroomKey());
        }
        else {
            ModuleHub hub = OfflineService.serviceLocator;
            ChatRoomManager.exitRoom(this.parent.panel.chatRoom.getChatRoomID());
        }
        this.parent.panel.dialog.dismiss();
        this.parent.panel.activity.finish();
    }
}
