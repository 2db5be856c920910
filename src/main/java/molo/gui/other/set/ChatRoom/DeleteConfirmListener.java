/*
 * Runs when the confirm button of the delete-history dialog is pressed and only asks the chat
 * manager for a room sync; the dialog and which arguments are ignored.
 */
package molo.gui.other.set.ChatRoom;

import android.content.DialogInterface;

import molo.molo.OfflineService;

//確認刪除
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    
	final ChatRoomSetActivity activity;

    DeleteConfirmListener(ChatRoomSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	OfflineService.getDataModel().chatManager.requestRoomSync();
    }
}
