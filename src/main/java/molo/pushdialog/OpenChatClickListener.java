/*
 * On click, opens ChatHistoryActivity for the chat room of the push message at the activity's
 * currentIndex, passing the room id, initialType 9998 and this listener's class name as startFrom,
 * and starts it for a result with request code 0.
 */
package molo.pushdialog;

import android.content.Intent;
import android.view.View;

import gs.molo.moloapp.model.ChatManager;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.chathistory.ChatHistoryActivity;
import molo.molo.OfflineService;

final class OpenChatClickListener implements View.OnClickListener {
    final PushDialogActivity activity;

    OpenChatClickListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        String roomCode = ((ChatMessage) ChatManager.pushMessages.get(activity.currentIndex)).chatRoomId;
        ChatRoomItem chatRoom = OfflineService.getDataModel().chatManager.getChatRoom(roomCode);

        Intent intent = new Intent(activity.thisActivity, ChatHistoryActivity.class);
        intent.putExtra("roomid", chatRoom.getChatRoomID());
        intent.putExtra("initialType", 9998);
        intent.putExtra("startFrom", getClass().getName());
        // SINGLE_TOP with REORDER_TO_FRONT lets Android reuse a running ChatHistoryActivity,
        // moving it to the front rather than stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.thisActivity.startActivityForResult(intent, 0);

    }
}
