/*
 * Handler callback that applies per-picture download events to the photo detail activity, keyed by
 * ChatMessage.position. It keeps selectedIds in step and touches the download panel only when the
 * position is the page shown.
 */
package molo.gallery;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import molo.DataStructure.ChatMessage;

final class PhotoDetailMessageHandler implements Handler.Callback {
 PhotoDetailMessageHandler(ChatPhotoDetailActivity instance) {
  this.activity = instance;
 }


public final boolean handleMessage(Message msg) {
ChatMessage chatMsg;

// The cast runs for every code, so each message needs a ChatMessage in obj.
chatMsg = (ChatMessage) msg.obj;
int msgPos = chatMsg.position;

switch (msg.what) {
case 2:
	if(msgPos==activity.currentIndex){
		activity.downloadLayout.setVisibility(View.VISIBLE);
		activity.saveButton.setEnabled(false);
		activity.transButton.setEnabled(false);
		activity.progressBar.setProgress(0);
	}
	break;
case 3:
	if (activity.selectedIds.contains(chatMsg.position)) activity.selectedIds
			.remove((Integer) chatMsg.position);
	if(msgPos==activity.currentIndex) {
		activity.downloadLayout.setVisibility(View.GONE);
		activity.updateActionButtons();
	}
	break;	
case 4:
	if (!activity.selectedIds.contains(chatMsg.position)) activity.selectedIds
		.add((Integer) chatMsg.position);
	if(msgPos==activity.currentIndex) {
		activity.downloadLayout.setVisibility(View.GONE);
		activity.updateActionButtons();
	}
	break;
default:

}
return true;
}
final ChatPhotoDetailActivity activity;
}
