/*
 * Handles taps on picture and video bubbles, using the message held by the view holder tagged on
 * the view. A picture (type 2) opens the photo viewer for the room at the tapped message. A video
 * (type 6) plays if the download manager reports its file present; otherwise the message state is
 * refreshed. Other types do nothing.
 */
package molo.chathistory;

import android.content.Intent;
import android.view.View;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.gallery.ChatPhotoDetailActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molophotobrowse.mediaplayer.MediaPlayViewActivity;

/**
 * Tap on a picture or video bubble.
 */
final class IconClickListener implements View.OnClickListener {
  final ChatHistoryAdapter adapter;

  IconClickListener(ChatHistoryAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View view) {
    MessageViewHolder holder = (MessageViewHolder) view.getTag(R.id.tag_first);
    ChatMessage msg = holder.message;
    switch (msg.msgType) {
      case 2: {
        // The viewer pages through every picture of the room, starting at this one.
        Intent intent = new Intent(adapter.activity, ChatPhotoDetailActivity.class);
        intent.putExtra("from", ChatHistoryActivity.class.getName());
        intent.putExtra("roomid", adapter.activity.currentRoom.getChatRoomID());
        // The message id comes from a second tag, which the bubble must carry besides the holder,
        // or this unboxing throws.
        intent.putExtra("msgID", ((Long) view.getTag(R.id.tag_second)).longValue());
        adapter.activity.startActivityForResult(intent, 2);
        break;
      }
      case 6: {
        // A video plays once its file is here; otherwise the tap starts the download.
        if (OfflineService.dataModel.fileTransferManager.tryStartDownload(adapter.activity.currentRoom.getChatRoomID(), msg)) {
          MsgVideoInfo video = (MsgVideoInfo) msg.extraInfo;
          Intent intent = new Intent(adapter.activity, MediaPlayViewActivity.class);
          // Prefixing an empty string turns the directory and file name into strings, and a null
          // value becomes the text "null".
          intent.putExtra("dictionary", "" + video.dir);
          intent.putExtra("fileName", "" + video.fileName);
          intent.putExtra("trueName", video.realName);
          intent.putExtra("fileSize", video.fileSize);
          adapter.activity.startActivityForResult(intent, 3);
        } else {
          adapter.activity.updateMessageState(msg);
        }
        break;
      }
      default:
        break;
    }
  }
}
