/*
 * Opens the matching screen when a chat list row is tapped, reading the row's ChatItemViewHolder
 * from the view's tag. In search mode (listMode 0), a room with several matching messages goes to
 * ChatSearchActivity with the result list. A room with a single match jumps straight into
 * ChatHistoryActivity at that message. In any other mode the room's history opens. The adapter's
 * cursor field is shared state that each search-mode tap replaces.
 */
package molo.main.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import gs.molo.moloapp.database.BaseMessage;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.chat.message.MessageDataAnalysis;
import molo.chathistory.ChatHistoryActivity;
import molo.molo.OfflineService;
import molo.molo.R;

final class ChatItemClickListener2 implements View.OnClickListener {
	final ChatListExpandableAdapter host;

	ChatItemClickListener2(final ChatListExpandableAdapter host) {
		this.host = host;
	}

	@Override
	public final void onClick(final View v) {
		final ChatItemViewHolder holder = (ChatItemViewHolder) v.getTag();
		// Only taps on the row layout itself do anything; any other view given this listener is
		// ignored.
		if (v.getId() == R.id.ll_list_item) {
			final Intent intent = new Intent();
			final ChatGroup data = holder.data;
			if (data.listMode == 0) {
				// The previous cursor is closed only when it is not equal to this row's results,
				// so tapping the same row again does not close the list that is about to be
				// reused.
				if (host.cursor != null && host.cursor.equals(data.getSearchResults(holder.position)) == false) {
					host.cursor.close();
				}
				host.cursor = data.getSearchResults(holder.position);
				// Example: three matches take this branch to the search screen. One match instead
				// converts that sole message and opens its room with the message id and search
				// key.
				if (host.cursor.size() > 1) {
					// The result list is handed over through the shared chat manager rather than
					// inside the intent.
					OfflineService.dataModel.chatManager.searchResult = host.cursor;
					intent.setClass(host.activity, ChatSearchActivity.class);
					final Bundle bundle = new Bundle();
					bundle.putString("searchKey", host.searchKey);
					bundle.putString("roomName", holder.roomNameView.getText().toString());
					bundle.putLong("lastTalkTime", data.getRoom(holder.position).getLastMsgTime());
					// The member count is passed only when the row showed it, which bind does for
					// room types 2 and 4.
					if (holder.memberCountView.getVisibility() == View.VISIBLE) {
						bundle.putString("memberNum", holder.memberCountView.getText().toString());
					}
					intent.putExtras(bundle);
				} else {
					intent.setClass(host.activity, ChatHistoryActivity.class);
					final ChatMessage chatMessage = MessageDataAnalysis.convertMessage((BaseMessage) host.cursor.get(0));
					intent.putExtra("roomid", chatMessage.chatRoomId);
					intent.putExtra("searchMsgID", chatMessage.msgId);
					intent.putExtra("searchKey", host.searchKey);
				}
			} else {
				final ChatRoomItem room = (ChatRoomItem) data.getRooms().get(holder.position);
				intent.setClass(host.activity, ChatHistoryActivity.class);
				intent.putExtra("roomid", room.getChatRoomID());
				// Room types 2, 4 and 5 open with type 4. Every other type instead carries the
				// other party's id as a string under "Friends".
				if (room.roomType == 2 || room.roomType == 4 || room.roomType == 5) {
					intent.putExtra("type", 4);
				} else {
					intent.putExtra("Friends", "" + OfflineService.dataModel.chatManager.getChatRoom(room.getChatRoomID()).roomData.getRoomerMoloID());
				}
			}

			// Every branch adds the launching activity's class name under startFrom before
			// starting.
			intent.putExtra("startFrom", host.activity.getClass().getName());
			host.activity.startActivity(intent);
		}
	}
}
