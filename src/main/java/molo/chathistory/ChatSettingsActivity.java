package molo.chathistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import molo.DataStructure.ChatRoomItem;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;

/**
 * Settings of one chat room ("roomid"): its background, picked with the caller value
 * "ChatBackGroundSetCaller" (1 person room, 2 group room), and the folder saved media go to.
 */
public class ChatSettingsActivity extends moloActivity implements View.OnClickListener
{
	ChatSettingsActivity self;
	TextView titleView;
	Button backgroundButton;
	Button savePathButton;
	String roomId;
	int caller;
	ChatRoomItem room;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		self = this;
		roomId = getIntent().getStringExtra("roomid");
		caller = getIntent().getIntExtra("ChatBackGroundSetCaller", 1);
		View root = getLayoutInflater().inflate(R.layout.chat_settings_activity, null);
		titleView = (TextView) root.findViewById(R.id.tv_title);
		backgroundButton = (Button) root.findViewById(R.id.btn_chat_background);
		backgroundButton.setOnClickListener(this);
		savePathButton = (Button) root.findViewById(R.id.btn_chat_save_path);
		savePathButton.setOnClickListener(this);
		setView(root);
		// The room screen reloads its room (request 97) whatever was changed here.
		setResult(RESULT_OK);
		refreshSettings();
	}

	/**
	 * Shows the room the settings are for.
	 */
	public final void refreshSettings()
	{
		room = OfflineService.dataModel.chatManager.getChatRoom(roomId);
		String name = room == null ? "" : room.roomData.getRoomName();
		titleView.setText(AppUtils.getStringById(R.string.title_ChatSetting) + (name == null || name.length() == 0 ? "" : " - " + name));
	}

	@Override
	public void onClick(View view)
	{
		if (view == backgroundButton)
		{
			startActivity(new Intent(self, ChatBackgroundSetActivity.class).putExtra("caller", caller).putExtra("roomid", roomId));
		}
		else
		{
			startActivity(new Intent(self, ChatMediaStoreEditPathActivity.class));
		}
	}
}
