/*
 * Handles the item picked in the long-press menu that FriendLongClickListener builds for a friend
 * row, and holds the fragment and the ChatUser the menu was opened for. Item 0 opens the chat
 * history screen for that user's chat room. Items 1, 2 and 3 each reuse the fragment's single
 * dialog to show a ConfirmPopup whose OK button is HiddenConfirmListener, BlockConfirmListener or
 * DeleteConfirmListener. Those confirm handlers read the fragment's userId, which was set before
 * this menu was shown, rather than member.
 */
package molo.main.friendlist;

import android.content.DialogInterface;
import android.content.Intent;

import molo.chathistory.ChatHistoryActivity;
import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

final class FriendActionListener
        implements android.content.DialogInterface.OnClickListener
{

    final FriendFragment fragment;
    final ChatUser member;

    FriendActionListener(FriendFragment friendfragment, ChatUser chatuser)
    {
        this.fragment = friendfragment;
        this.member = chatuser;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // i is the index of the tapped entry in the four-entry items array; any other value does
        // nothing.
        switch (i)
        {
            default:
                return;

            case 0: // '\0'
            {
                // The offline message is sent before the screen starts; the room key also goes in
                // the roomid extra, and request code 3 lets the activity receive a result.
                fragment.chatModule.sendOfflineMessage(member.getChatroomKey());
                Intent intent = new Intent();
                intent.setClass(fragment.activity, ChatHistoryActivity.class);
                intent.putExtra("roomid", member.getChatroomKey());
                fragment.activity.startActivityForResult(intent, 3);
                return;
            }

            case 1: // '\001'
            {
                // All three confirm popups share HiddenCancelListener for Cancel; only the OK
                // listener and the prompt differ, each prompt being a format string filled with
                // the member's display name.
                fragment.confirmPopup = new ConfirmPopup(fragment.activity, AppUtils.getStringById(R.string.cancel), new HiddenCancelListener(this), AppUtils.getStringById(R.string.OK), new HiddenConfirmListener(this));
                fragment.confirmPopup.setMessageText(String.format(AppUtils.getStringById(R.string.hint_HiddenAsk), new Object[] {
                        member.getShowName()
                }));
                fragment.dialog.setContentView(fragment.confirmPopup.getPanel());
                // With setCancelable(false) the back key cannot close the popup, so closing is
                // left to its buttons.
                fragment.dialog.setCancelable(false);
                fragment.dialog.show();
                return;
            }

            case 2: // '\002'
            {
                fragment.confirmPopup = new ConfirmPopup(fragment.activity, AppUtils.getStringById(R.string.cancel), new HiddenCancelListener(this), AppUtils.getStringById(R.string.OK), new BlockConfirmListener(this));
                fragment.confirmPopup.setMessageText(String.format(AppUtils.getStringById(R.string.hint_BlockAsk), new Object[] {
                        member.getShowName()
                }));
                fragment.dialog.setContentView(fragment.confirmPopup.getPanel());
                fragment.dialog.setCancelable(false);
                fragment.dialog.show();
                return;
            }

            case 3: // '\003'
            {
                fragment.confirmPopup = new ConfirmPopup(fragment.activity, AppUtils.getStringById(R.string.cancel), new HiddenCancelListener(this), AppUtils.getStringById(R.string.OK), new DeleteConfirmListener(this));
                fragment.confirmPopup.setMessageText(String.format(fragment.getString(R.string.hint_DeletAsk2), new Object[] {
                        member.getShowName()
                }));
                fragment.dialog.setContentView(fragment.confirmPopup.getPanel());
                fragment.dialog.setCancelable(false);
                fragment.dialog.show();
                return;
            }
        }
    }
}
