/*
 * Toggles one message in the transfer selection when its select button is tapped, refusing to add
 * past selectLimit, and redraws the list so check boxes, dimming and the transfer count update.
 */
package molo.chathistory;

import android.view.View;
import android.widget.Toast;

import molo.molo.R;

final class MediaSelectClickListener implements View.OnClickListener {
	final ChatMediaStorageAdapter adapter;

	MediaSelectClickListener(ChatMediaStorageAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		long msgID = (Long)view.getTag();
		
		if(adapter.activity.transferItems.contains(msgID)) {
			adapter.activity.transferItems.remove((Long)msgID);
		}else {
			// Removing is always allowed; only adding an eleventh item is blocked, with a toast.
			if(adapter.activity.transferItems.size()>= adapter.selectLimit){
				Toast.makeText(adapter.activity, 
						adapter.activity.getString(R.string.toast_TransferCountLimit)
						,Toast.LENGTH_SHORT).show();
				return;
			}		
			adapter.activity.transferItems.add(msgID);
		}

		adapter.adapter.notifyDataSetChanged();
	}

}
