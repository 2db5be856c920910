/*
 * OK-button handler for the popup FriendActionListener shows for its menu item at index 1. If the
 * network is available, it refreshes the header, posts a message with code 10004 holding a
 * one-element list of the fragment's userId, and dismisses the shared dialog. Otherwise it shows
 * the fragment's no-network notice without dismissing the dialog here.
 */
package molo.main.friendlist;

import android.os.Message;
import android.view.View;

import java.util.Arrays;

import gs.molo.moloapp.events.ConnectionEvents;
import gs.molo.moloapp.message.MessageFactory;

import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;

final class HiddenConfirmListener
        implements android.view.View.OnClickListener
{
    final FriendActionListener parent;

    HiddenConfirmListener(FriendActionListener friendactionlistener)
    {
        this.parent = friendactionlistener;
    }

    public final void onClick(View view)
    {
        if (!AppHelper.isNetworkAvailable(parent.fragment.activity))
        {
            FriendFragment.showNoNetwork(parent.fragment);
            return;
        } else
        {
            parent.fragment.activity.refreshHeader();
            ConnectionEvents events = parent.fragment.connectionEvents;
            Message message = MessageFactory.create(10004, Arrays.asList(new Long[] {
                    parent.fragment.userId
            }));
            OfflineService.dataModel.postMessage(message);
            parent.fragment.dialog.dismiss();
            return;
        }
    }
}
