/*
 * Holds the text-size chooser panel: a ListView filled by a TextSizeAdapter, which reaches the
 * owning ChatRoomSetActivity through this popup. Callers show the panel returned by getPanel.
 */
package molo.gui.utils;

import android.widget.LinearLayout;
import android.widget.ListView;

import molo.gui.other.set.ChatRoom.ChatRoomSetActivity;
import molo.molo.R;

public final class TextSizePopup {
	
	// view
	ChatRoomSetActivity activity;
	LinearLayout panel;
	
	// controls
	ListView listView;
	TextSizeAdapter adapter;

	public TextSizePopup(ChatRoomSetActivity a) {
		this.activity = a;
		
		// create panel layout
		panel = (LinearLayout) a.getLayoutInflater().inflate(R.layout.popup_checktextview_panel, null);
    	listView = (ListView)panel.findViewById(R.id.ll_alarm);
		adapter = new TextSizeAdapter(this);
		listView.setAdapter(adapter);
		
	}
	
	public final LinearLayout getPanel() {
		return panel;
	}

}
