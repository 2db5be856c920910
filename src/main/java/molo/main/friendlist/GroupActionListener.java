/*
 * Handles the two-item menu that FriendLongClickListener shows for a group row, keyed by the
 * group's chatroom key. Item 0 sends the offline message for the room and opens the chat history
 * screen with a type extra of 4. Item 1 shows an exit confirmation in the fragment's shared
 * dialog, with ExitGroupConfirmListener as its OK button.
 */
package molo.main.friendlist;

import android.content.DialogInterface;
import android.content.Intent;

import molo.chathistory.ChatHistoryActivity;
import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;

final class GroupActionListener
        implements android.content.DialogInterface.OnClickListener
{

    final FriendFragment fragment;
    final String roomKey;

    GroupActionListener(FriendFragment friendfragment, String s)
    {
        this.fragment = friendfragment;
        this.roomKey = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
            default:
                return;

            case 0: // '\0'
            {
                fragment.chatModule.sendOfflineMessage(roomKey);
                Intent intent = new Intent();
                intent.setClass(fragment.activity, ChatHistoryActivity.class);
                intent.putExtra("roomid", roomKey);
                intent.putExtra("type", 4);
                // Unlike the friend chat item, this uses startActivity, so no result comes back to
                // the activity.
                fragment.activity.startActivity(intent);
                return;
            }

            case 1: // '\001'
            {
                fragment.confirmPopup = new ConfirmPopup(fragment.activity, AppUtils.getStringById(R.string.cancel), new ExitGroupCancelListener(this), AppUtils.getStringById(R.string.OK), new ExitGroupConfirmListener(this));
                fragment.confirmPopup.setMessageText(AppUtils.getStringById(R.string.hint_exit));
                fragment.dialog.setContentView(fragment.confirmPopup.getPanel());
                // The back key cannot close the popup; closing is left to its Cancel and OK
                // handlers.
                fragment.dialog.setCancelable(false);
                fragment.dialog.show();
                return;
            }
        }
    }
}
