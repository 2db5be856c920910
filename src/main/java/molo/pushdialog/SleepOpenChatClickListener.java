/*
 * Opens ChatHistoryActivity for the chat room of the selected push message, passing the room id,
 * initialType 9998 and this class's name as startFrom, and starts it for a result with request
 * code 0, which PushDialogSleepActivity answers by finishing.
 */
package molo.pushdialog;

import android.content.Intent;
import android.view.View;

import gs.molo.moloapp.model.ChatManager;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.chathistory.ChatHistoryActivity;
import molo.molo.OfflineService;

final class SleepOpenChatClickListener implements View.OnClickListener {
    final PushDialogSleepActivity activity;

    SleepOpenChatClickListener(PushDialogSleepActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        ChatMessage chatMessage = null;
        // With no pushed messages chatMessage stays null and the click does nothing; otherwise
        // currentIndex must lie within the list.
        if(ChatManager.pushMessages.size()>0) {
            chatMessage = (ChatMessage) ChatManager.pushMessages.get(activity.currentIndex);
        }
        if(chatMessage!=null) {
            String roomCode = chatMessage.chatRoomId;
            ChatRoomItem chatRoom = OfflineService.getDataModel().chatManager.getChatRoom(roomCode);

            Intent intent = new Intent(activity.activity3, ChatHistoryActivity.class);
            intent.putExtra("roomid", chatRoom.getChatRoomID());
            intent.putExtra("initialType", 9998);
            intent.putExtra("startFrom", getClass().getName());
            // setFlags replaces any earlier flags and the rest are added; NEW_TASK with CLEAR_TASK
            // makes Android start the chat screen in a task cleared of its existing activities.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.activity3.startActivityForResult(intent, 0);
        }

    }
}
