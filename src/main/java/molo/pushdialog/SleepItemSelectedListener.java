/*
 * Refreshes the gallery header of PushDialogSleepActivity when the selection moves: stores the
 * position as currentIndex, then, if the adapter has items, shows the sender name, group heading,
 * arrows with an "n/total" counter, avatar and the buttons suited to the sender's relation type.
 * The message comes from ChatManager.pushMessages at the selected position, while counts come from
 * the adapter.
 */
package molo.pushdialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import gs.molo.moloapp.wrapper.GroupMemberWrapper;
import gs.molo.moloapp.model.ChatManager;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.molo.OfflineService;
import molo.ser.model.ChatUser;
import molo.ser.model.GroupChatRoom;

final class SleepItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PushDialogSleepActivity activity;

    SleepItemSelectedListener(PushDialogSleepActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Stored before the count check, so it changes even when nothing is then drawn.
        activity.currentIndex = position;
        // In the single-notice mode the count is 1, so the header always describes pushMessages at
        // index 0.
        if (activity.adapter.getCount() != 0) {
            activity.senderName.setText(((ChatMessage) ChatManager.pushMessages.get(activity.currentIndex)).senderName);
            // Arrows and counter start hidden and are shown only when the adapter has more than
            // one item.
            activity.nextArrow.setVisibility(View.GONE);
            activity.prevArrow.setVisibility(View.GONE);
            activity.messageNum.setVisibility(View.GONE);
            ChatMessage chatMessage = (ChatMessage) ChatManager.pushMessages.get(position);
            /* 设定群HEADING */
            ChatRoomItem chatRoom = OfflineService.dataModel.chatManager.getChatRoom(chatMessage.chatRoomId);
            // Heading rules match showMessage: type 1 hides it, type 4 lists member names joined
            // by commas, other types show the room name; here the GroupChatRoom cast happens only
            // for type 4.
            if(chatRoom.roomType!=1){
                activity.groupName.setVisibility(View.VISIBLE);
                String names = "";
                if(chatRoom.roomType == 4){
                    List<GroupMemberWrapper> members = ((GroupChatRoom)chatRoom.roomData).getMembers();
                    for(GroupMemberWrapper member : members){
                        if(!names.equals("")) {
                            names = names + "," + member.getChatUserInfo().getName();
                        }else{
                            names = names + member.getChatUserInfo().getName();
                        }
                    }
                    activity.groupName.setText(names);
                }else{
                    activity.groupName.setText(chatRoom.roomData.getRoomName());
                }
            }else {
                activity.groupName.setVisibility(View.GONE);
            }

            // Four items at position 3 show only the previous arrow and "4/4"; at position 1, both
            // arrows and "2/4".
            if (activity.adapter.getCount() > 1) {
                if (activity.currentIndex == 0) {
                    activity.nextArrow.setVisibility(View.VISIBLE);

                } else if (activity.currentIndex == (activity.adapter.getCount() - 1)) {
                    activity.prevArrow.setVisibility(View.VISIBLE);
                } else {
                    activity.prevArrow.setVisibility(View.VISIBLE);
                    activity.nextArrow.setVisibility(View.VISIBLE);
                }
                activity.messageNum.setVisibility(View.VISIBLE);
                activity.messageNum.setText((activity.currentIndex + 1) + "/" + activity.adapter.getCount());
            }

            activity.avatarLoader.displayImage(chatMessage.senderKey, activity.avatarImage);

            // The sender is found by key; a null sender, or a relation type other than 1 or 6,
            // leaves the buttons as the previous selection set them.
            ChatUser sender = OfflineService.getDataModel().friendManager.getPlayerByKey(chatMessage.senderKey);
            if(sender != null) {
                switch (sender.getRelationType()) {
                    // Types 1 and 6 get the same buttons: join and block hidden, close and express
                    // shown.
                    case 1: {
                        activity.joinButton.setVisibility(View.GONE);
                        activity.blockButton.setVisibility(View.GONE);
                        activity.closeButton.setVisibility(View.VISIBLE);
                        activity.expressButton.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 6: {
                        activity.joinButton.setVisibility(View.GONE);
                        activity.blockButton.setVisibility(View.GONE);
                        activity.closeButton.setVisibility(View.VISIBLE);
                        activity.expressButton.setVisibility(View.VISIBLE);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Nothing to update when the selection clears.
     */
    @Override
    public final void onNothingSelected(AdapterView arg0) {
    }
}
