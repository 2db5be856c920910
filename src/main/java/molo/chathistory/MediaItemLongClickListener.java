/*
 * A long press calls the activity's onTransferConfirmed and adds the pressed row's message ID,
 * found through the position getView stored on the message, to transferItems.
 */
package molo.chathistory;

import android.view.View;

import molo.DataStructure.ChatMessage;

final class MediaItemLongClickListener implements View.OnLongClickListener {
	final ChatMediaStorageAdapter adapter;

	MediaItemLongClickListener(ChatMediaStorageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		ChatMessage msg = (ChatMessage) holder.msgInfo;
		
		adapter.activity.onTransferConfirmed();
		adapter.activity.transferItems.add(adapter.activity.selectedItems.get(msg.position));
		adapter.notifyDataSetChanged();
		
		// Returning false leaves the long press unconsumed, so the release may still deliver the
		// row's click.
		return false;
	}

}
