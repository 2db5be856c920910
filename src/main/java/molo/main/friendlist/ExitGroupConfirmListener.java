/*
 * OK-button handler for the exit-group popup that GroupActionListener shows for its second item:
 * it has ChatRoomManager exit the room whose key the parent listener holds, then dismisses the
 * fragment's shared dialog.
 */
package molo.main.friendlist;

import android.view.View;

import gs.molo.moloapp.dispatch.ModuleHub;
import gs.molo.moloapp.dispatch.room.ChatRoomManager;

import molo.molo.OfflineService;

final class ExitGroupConfirmListener
        implements android.view.View.OnClickListener
{
    final GroupActionListener parent;

    ExitGroupConfirmListener(GroupActionListener groupactionlistener)
    {
        this.parent = groupactionlistener;
    }

    public final void onClick(View view)
    {
        ModuleHub hub = OfflineService.serviceLocator;
        ChatRoomManager.exitRoom(parent.roomKey);
        parent.fragment.dialog.dismiss();
    }
}
