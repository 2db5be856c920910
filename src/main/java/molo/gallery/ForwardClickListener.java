package molo.gallery;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.message.MessageFactory;

import java.util.ArrayList;

import molo.chatTransfered.ChatTransferActivity;
import molo.molo.OfflineService;

final class ForwardClickListener
 implements View.OnClickListener {
 ForwardClickListener(ChatPhotoDetailActivity instance) {
  this.activity = instance;
 }

	// It forwards media of "messages"
public void onClick(View v) {
	// Posts event 11010 for the picture shown, then opens the transfer picker. Its result
	// returns to the activity with request code 9.
	ArrayList<Long> messageIds = new ArrayList<Long>();
	messageIds.add(((BaseMessage) activity.messages.get(activity.currentIndex)).getMsgID());

	Message chatEngEvent = MessageFactory.create(11010, messageIds);
	OfflineService.dataModel.postMessage(chatEngEvent);

	
	Intent tranIntent = new Intent(activity.self, ChatTransferActivity.class);
	activity.self.startActivityForResult(tranIntent, 9);
}

final ChatPhotoDetailActivity activity;
}
