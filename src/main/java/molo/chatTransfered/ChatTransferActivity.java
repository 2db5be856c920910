/*
 * Lists every room from the chat manager's sorted list as a multiple-choice row; the shown names
 * and the rooms list share one order, so a checked position maps straight back to its room. The
 * send button stays disabled until at least one row is checked; on click the checked rooms' ids go
 * back to the caller and the screen closes.
 */
package molo.chatTransfered;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import molo.DataStructure.ChatRoomItem;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;

/**
 * Picks the rooms that picked messages are forwarded to: the ids go back in "roomList" with
 * RESULT_OK.
 */
public class ChatTransferActivity extends moloActivity implements View.OnClickListener, AdapterView.OnItemClickListener
{
	ListView roomListView;
	Button transferButton;
	List<ChatRoomItem> rooms;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.chat_transfer_activity, null);
		((TextView) root.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.string_title_TransferMessage));
		roomListView = (ListView) root.findViewById(R.id.lv_transfer_rooms);
		transferButton = (Button) root.findViewById(R.id.btn_transfer_ok);
		transferButton.setOnClickListener(this);
		// Disabled at first because nothing is checked yet, so an empty list can't be returned.
		transferButton.setEnabled(false);
		rooms = OfflineService.dataModel.chatManager.getSortedRoomList();
		List<String> names = new ArrayList<String>();
		for (ChatRoomItem room : rooms)
		{
			names.add(room.roomData.getRoomName());
		}
		roomListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
		roomListView.setOnItemClickListener(this);
		setView(root);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Checked again after every tap, since a tap can uncheck the last checked row as well as
		// check a new one.
		transferButton.setEnabled(checkedRooms().size() > 0);
	}

	@Override
	public void onClick(View view)
	{
		setResult(RESULT_OK, new Intent().putStringArrayListExtra("roomList", checkedRooms()));
		finish();
	}

	final ArrayList<String> checkedRooms()
	{
		ArrayList<String> ids = new ArrayList<String>();
		// Positions missing from the sparse array read as false, so unchecked rooms are skipped;
		// with rows 0 and 2 checked out of three, the ids of rooms 0 and 2 are returned in that
		// order.
		SparseBooleanArray checked = roomListView.getCheckedItemPositions();
		for (int i = 0; i < rooms.size(); i++)
		{
			if (checked.get(i))
			{
				ids.add(rooms.get(i).getChatRoomID());
			}
		}
		return ids;
	}
}
