/*
 * Shows the device's pictures in a grid and returns the chosen paths. onCreate reads the mode and
 * limit from the intent, wires the grid and send button, registers for profile events and posts a
 * load request. onListLoaded fills items from the first folder and refreshes the adapter, which
 * reads items and selected directly. In mode 1, taps toggle paths up to maxCount and the send
 * button returns them; in any other mode a tap returns its single path at once. The listener is
 * removed again in onDestroy.
 */
package molo.molophotobrowse.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.profile.listener.ProfileListener;
import gs.molo.moloapp.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.molophotobrowse.MediaFolder;
import molo.resources.AppUtils;

/**
 * Picks pictures of the device. "Type" 1 picks up to "MaxImageNumber" and sends them with the
 * button; 0 and 2 pick one with a tap. The paths go back in "MEDIA_SELECT_PATH_LIST" under
 * RESULT_CANCELED, the code MultimediaDetailActivity reads a pick under; a return without data is
 * a cancel.
 */
public class PhotoListActivity extends moloActivity implements ProfileListener, AdapterView.OnItemClickListener, View.OnClickListener
{
	PhotoListActivity self;
	GridView photoGrid;
	Button sendButton;
	int type;
	int maxCount;
	/**
	 * Shared with PhotoGridAdapter, which casts each element to MediaInfo.
	 */
	final List items = new ArrayList();
	/**
	 * Kept in tap order; the adapter checks it to draw frames, and returnSelection hands it back.
	 */
	final ArrayList<String> selected = new ArrayList<String>();
	PhotoGridAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		self = this;
		type = getIntent().getIntExtra("Type", 0);
		// Without the extra, mode 1 allows a single picture.
		maxCount = getIntent().getIntExtra("MaxImageNumber", 1);
		View root = getLayoutInflater().inflate(R.layout.photo_list_activity, null);
		((TextView) root.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.chioce_Img));
		photoGrid = (GridView) root.findViewById(R.id.gv_photo_list);
		adapter = new PhotoGridAdapter(this);
		photoGrid.setAdapter(adapter);
		photoGrid.setOnItemClickListener(this);
		sendButton = (Button) root.findViewById(R.id.btn_photo_send);
		sendButton.setOnClickListener(this);
		// Only mode 1 collects several picks, so only that mode needs the send button.
		sendButton.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
		setView(root);
		// The media model lists the pictures (23001) and answers through the profile events.
		OfflineService.serviceLocator.getProfileManager().getProfileEvents().addListener(this);
		OfflineService.dataModel.postMessage(MessageFactory.create(23009, this, Integer.valueOf(23001)));
	}

	@Override
	protected void onDestroy()
	{
		OfflineService.serviceLocator.getProfileManager().getProfileEvents().removeListener(this);
		super.onDestroy();
	}

	/**
	 * Folder 0 holds every picture, newest first.
	 */
	@Override
	public void onListLoaded(ArrayList list)
	{
		// Clearing first makes a repeated load replace the grid rather than append to it; a null
		// or empty reply leaves the grid empty.
		items.clear();
		if (list != null && list.size() > 0)
		{
			items.addAll(((MediaFolder) list.get(0)).mediaList);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String path = adapter.getPath(position);
		// Every mode other than 1 replaces any earlier pick with this one path and finishes at
		// once.
		if (type != 1)
		{
			selected.clear();
			selected.add(path);
			returnSelection();
			return;
		}
		// The limit is checked only when adding, so a picked cell can still be unpicked at the
		// limit. Example: with maxCount 3 and three picked, a new cell shows the toast and changes
		// nothing, while tapping a picked one leaves two.
		if (selected.contains(path))
		{
			selected.remove(path);
		}
		else if (selected.size() >= maxCount)
		{
			Toast.makeText(self, AppUtils.getStringById(R.string.toast_TransferCountLimit), Toast.LENGTH_SHORT).show();
			return;
		}
		else
		{
			selected.add(path);
		}
		// The label becomes the OK text with the count in parentheses, and is updated only after
		// an actual change.
		sendButton.setText(AppUtils.getStringById(R.string.OK) + "(" + selected.size() + ")");
		// Redraws the cells so frames follow the changed selection.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view)
	{
		// With nothing picked the button does nothing, so no empty list is returned.
		if (selected.size() > 0)
		{
			returnSelection();
		}
	}

	private void returnSelection()
	{
		Intent data = new Intent();
		// A copy of the selection is put in the extra.
		data.putStringArrayListExtra("MEDIA_SELECT_PATH_LIST", new ArrayList<String>(selected));
		setResult(RESULT_CANCELED, data);
		finish();
	}
}
