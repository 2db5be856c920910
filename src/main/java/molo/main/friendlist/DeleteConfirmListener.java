/*
 * OK-button handler for the popup FriendActionListener shows for its menu item at index 3: it
 * refreshes the activity header, posts a message with code 10034 carrying the fragment's userId
 * directly rather than in a list, and dismisses the shared dialog.
 */
package molo.main.friendlist;

import android.os.Message;
import android.view.View;

import gs.molo.moloapp.events.ConnectionEvents;
import gs.molo.moloapp.message.MessageFactory;

import molo.molo.OfflineService;

final class DeleteConfirmListener
        implements android.view.View.OnClickListener
{
    final FriendActionListener parent;

    DeleteConfirmListener(FriendActionListener friendactionlistener)
    {
        this.parent = friendactionlistener;
    }

    public final void onClick(View view)
    {
        // Unlike the other two confirm handlers, no network check is made before posting.
        parent.fragment.activity.refreshHeader();
        ConnectionEvents events = parent.fragment.connectionEvents;
        Message message = MessageFactory.create(10034, parent.fragment.userId);
        OfflineService.dataModel.postMessage(message);
        parent.fragment.dialog.dismiss();
    }
}
