/*
 * Registers as a profile listener, then posts message 23009 carrying 23002 to the data model. The
 * answer arrives in onListLoaded as a list of MediaFolder, and only the first folder is read. Each
 * video adds its full path to paths and its file name to the adapter, in the same order. A clicked
 * position therefore maps straight to a path, which goes back in the "path" extra.
 */
package molo.molophotobrowse.mediaplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.dispatch.profile.listener.ProfileListener;
import gs.molo.moloapp.message.MessageFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.molophotobrowse.MediaFolder;
import molo.molophotobrowse.MediaInfo;
import molo.resources.AppUtils;

/**
 * Picks one video of the device; its path goes back in the "path" extra.
 */
public class VideoActivity extends moloActivity implements ProfileListener, AdapterView.OnItemClickListener
{
	ListView videoList;
	TextView emptyView;
	final List<String> paths = new ArrayList<String>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.files_list_activity, null);
		((TextView) root.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.chioce_Movie));
		emptyView = (TextView) root.findViewById(R.id.tv_files_empty);
		videoList = (ListView) root.findViewById(R.id.lv_files);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		videoList.setAdapter(adapter);
		videoList.setOnItemClickListener(this);
		setView(root);
		// The media model lists the videos (23002) and answers through the profile events.
		OfflineService.serviceLocator.getProfileManager().getProfileEvents().addListener(this);
		OfflineService.dataModel.postMessage(MessageFactory.create(23009, this, Integer.valueOf(23002)));
	}

	@Override
	protected void onDestroy()
	{
		// Removed in onDestroy rather than onPause, so an answer that arrives while the picker is
		// in the background still fills the list.
		OfflineService.serviceLocator.getProfileManager().getProfileEvents().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onListLoaded(ArrayList list)
	{
		// Both lists are cleared first, so a repeated answer replaces the rows instead of adding
		// duplicates.
		paths.clear();
		adapter.clear();
		// A null or empty answer leaves both lists empty, and the empty hint is shown.
		if (list != null && list.size() > 0)
		{
			// Only the first folder of the answer is read; videos in any later folders are not
			// listed.
			for (MediaInfo video : ((MediaFolder) list.get(0)).mediaList)
			{
				paths.add(video.path);
				// The row shows only the file name, so /sdcard/DCIM/a.mp4 appears as a.mp4, while
				// paths keeps the full path.
				adapter.add(new File(video.path).getName());
			}
		}
		emptyView.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Works because paths and the adapter are filled together in onListLoaded, one entry per
		// video.
		setResult(RESULT_OK, new Intent().putExtra("path", paths.get(position)));
		finish();
	}
}
