/*
 * Runs the submenu action for a tapped grid cell, chosen by the cell's tag, which the adapter sets
 * to the entry's icon resource id. It reads the panel's menu type and chat room stored by
 * showMenu, together with the hosting activity's current room and chat state. Server-side actions
 * check the network first, start the activity's loading indicator and post a MessageFactory
 * message to the data model. Other actions start activities, some with request codes that the
 * activity handles on return. Leaving goes through a confirmation popup whose buttons are handled
 * by CancelDialogListener and QuitGroupListener.
 */
package molo.chathistory;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import gs.molo.moloapp.group.CreateGroupActivity;
import gs.molo.moloapp.message.MessageFactory;

import java.util.Arrays;

import molo.Data.Extra.AppHelper;
import molo.choosemember.ChooseMemberActivity;
import molo.gui.utils.ConfirmPopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.setting.SettingsProfileFieldActivity;
import molo.voice.CallHelper;

final class SubmenuItemClickListener implements View.OnClickListener {
    final ChatHistoryActivity activity;
    final ChatSubmenuPanel panel;

    SubmenuItemClickListener(final ChatSubmenuPanel panel2, final ChatHistoryActivity activity2) {
        super();
        this.panel = panel2;
        this.activity = activity2;
    }

    public final void onClick(final View v) {
        // Padding cells carry tag 0, and the transparent placeholder carries an id that has no
        // case here, so taps on either do nothing.
        final int tag = (int) v.getTag();
        switch (tag) {
            case R.drawable.icon_invite: {
                // Nothing happens for room type 5. Menu types 3 and 5 open member selection in
                // mode 1 for the current room. Type 1 uses mode 2 with the friend's key, looked up
                // from the roomer ID, and expects a result under request code 100. Any other menu
                // type starts nothing.
                if (this.panel.activity.currentRoom.roomType != 5) {
                    final Intent intent = new Intent();
                    intent.setClass(this.panel.activity, (Class)ChooseMemberActivity.class);
                    switch (this.panel.menuType) {
                        case 3:
                        case 5: {
                            intent.putExtra("mode", 1);
                            intent.putExtra("roomid", this.panel.activity.currentRoom.getChatRoomID());
                            this.panel.activity.startActivity(intent);
                            break;
                        }
                        case 1: {
                            intent.putExtra("mode", 2);
                            OfflineService service = OfflineService.instance;
                            intent.putExtra("friend_molo_key", OfflineService.getDataModel().friendManager.findPlayer(activity.currentRoom.roomData.getRoomerMoloID()).getMoloKey());
                            this.panel.activity.startActivityForResult(intent, 100);
                            break;
                        }
                    }
                    break;
                }
                break;
            }
            case R.drawable.icon_notifyon: {
                // Without a network, a toast is shown and the method returns before startLoading,
                // so no loading state begins.
                if (!AppHelper.isNetworkAvailable((Context)this.panel.activity)) {
                    this.panel.activity.showToast(R.string.hint_NoInterNet);
                    return;
                }
                if (this.panel.activity.currentRoom.roomType != 5) {
                    this.panel.activity.startLoading();
                    final String key = this.panel.chatRoom.getChatRoomID();
                    // The on and off cases send the same message code with the room ID and differ
                    // only in the boolean they pass.
                    final Message msg = MessageFactory.create(11021, key, true);
                    OfflineService.dataModel.postMessage(msg);
                    break;
                }
                break;
            }
            case R.drawable.icon_notifyoff: {
                if (!AppHelper.isNetworkAvailable((Context)this.panel.activity)) {
                    this.panel.activity.showToast(R.string.hint_NoInterNet);
                    return;
                }
                if (this.panel.activity.currentRoom.roomType != 5) {
                    this.panel.activity.startLoading();
                    final String key = this.panel.chatRoom.getChatRoomID();
                    final Message msg = MessageFactory.create(11021, key, false);
                    OfflineService.dataModel.postMessage(msg);
                    break;
                }
                break;
            }
            case R.drawable.icon_chats_multimedia: {
                final Intent intent = new Intent(this.panel.activity, ChatMediaStorageActivity.class).putExtra("roomid", this.panel.chatRoom.getChatRoomID());
                this.panel.activity.startActivityForResult(intent, 999);
                this.panel.activity.setChatState(10000);
                break;
            }
            case R.drawable.icon_chats_menu_chatedit: {
                // Transfer state is entered only if it isn't already active; entering it clears
                // any earlier selection and retitles the screen. A repeat tap while in state 10003
                // keeps the current selection. In both cases the chat list is redrawn and the
                // submenu is closed in the same way as in SubmenuCloseListener.
                if (this.panel.activity.chatState != 10003) {
                    this.panel.activity.transferList.clear();
                    this.panel.activity.setChatState(10003);
                    this.panel.activity.titleText.setText((CharSequence)this.panel.activity.getString(R.string.string_item_Transfer));
                }
                this.panel.activity.chatAdapter.notifyDataSetChanged();
                this.panel.activity.submenuFlipper.showNext();
                this.panel.activity.submenuFlipper.setVisibility(View.GONE);
                this.panel.activity.backAction = null;
                break;
            }
            case R.drawable.icon_lock: {
                if (!AppHelper.isNetworkAvailable((Context)this.panel.activity)) {
                    this.panel.activity.showToast(R.string.hint_NoInterNet);
                    return;
                }
                this.panel.activity.startLoading();
                // Block and unblock both send the room key as a one-element list, using codes
                // 10003 and 10009 respectively.
                final Message msg2 = MessageFactory.create(10003, Arrays.asList(new Long[] { Long.valueOf(this.panel.chatRoom.roomKey) }));
                OfflineService.dataModel.postMessage(msg2);
                break;
            }
            case R.drawable.icon_openlock: {
                if (!AppHelper.isNetworkAvailable((Context)this.panel.activity)) {
                    this.panel.activity.showToast(R.string.hint_NoInterNet);
                    return;
                }
                this.panel.activity.startLoading();
                final Message msg = MessageFactory.create(10009, Arrays.asList(new Long[] { Long.valueOf(this.panel.chatRoom.roomKey) }));
                OfflineService.dataModel.postMessage(msg);
                break;
            }
            case R.drawable.icon_changename: {
                // Opens the field editor prefilled with the room name, passing the room key as
                // moloid and isSelf as false; the result returns under request code 999.
                this.panel.activity.startActivityForResult(new Intent(this.panel.activity, SettingsProfileFieldActivity.class).putExtra("originalData", this.panel.chatRoom.roomData.getRoomName()).putExtra("moloid", Long.valueOf(this.panel.chatRoom.roomKey)).putExtra("isSelf", false).putExtra("friendName", this.panel.activity.currentUser.getName()), 999);
                break;
            }
            case R.drawable.icon_chat_setting: {
                final Intent intent = new Intent(this.panel.activity, ChatSettingsActivity.class);
                // Menu types 3, 5 and 6 pass caller 2, and types 1, 2 and 4 pass caller 1; both
                // use request code 97. Any other type starts nothing.
                switch (this.panel.menuType) {
                    case 3:
                    case 5:
                    case 6: {
                        intent.putExtra("ChatBackGroundSetCaller", 2);
                        intent.putExtra("roomid", this.panel.chatRoom.getChatRoomID());
                        this.panel.activity.startActivityForResult(intent, 97);
                        break;
                    }
                    case 1:
                    case 2:
                    case 4: {
                        intent.putExtra("ChatBackGroundSetCaller", 1).putExtra("roomid", this.panel.chatRoom.getChatRoomID());
                        this.panel.activity.startActivityForResult(intent, 97);
                        break;
                    }
                }
                break;
            }	
            case R.drawable.icon_submenu_call:{
            	CallHelper.startCall(this.panel.activity, this.panel.activity.currentUser.getMoloKey());
            	break;
            }
            case R.drawable.icon_group_modify: {
                final Intent intent2 = new Intent();
                intent2.setClass((Context)this.panel.activity, (Class)CreateGroupActivity.class);
                // Opens the group screen with type 4 and the room's chatroom key as groupid,
                // without waiting for a result.
                intent2.putExtra("type", 4);
                intent2.putExtra("groupid", this.panel.activity.currentRoom.roomData.getChatroomKey());
                this.panel.activity.startActivity(intent2);
                break;
            }
            case R.drawable.icon_leave: {
                // The popup replaces the content of the panel's dialog. Making the dialog
                // non-cancelable stops the back key or an outside tap from closing it, so only
                // Cancel or OK does.
                final ConfirmPopup fiveBtnPopup = new ConfirmPopup(this.panel.activity, AppUtils.getStringById(R.string.cancel), (View.OnClickListener)new CancelDialogListener(this), AppUtils.getStringById(R.string.OK), (View.OnClickListener)new QuitGroupListener(this));
                fiveBtnPopup.setMessageText(AppUtils.getStringById(R.string.hint_Quit_Group));
                this.panel.dialog.setContentView(fiveBtnPopup.getPanel());
                this.panel.dialog.setCancelable(false);
                this.panel.dialog.show();
                break;
            }
        }
    }
}
