/*
 * Browses with a FileListHelper that lists folders first, then files. open replaces the rows only
 * when the listing succeeds, so an unreadable folder leaves the current view and currentPath as
 * they were. paths and the adapter rows share one order, so a list position indexes both.
 * FileListHelper.folderCount is static and set by the latest listDirs call of any helper. It
 * decides both the trailing slash on names and whether a clicked row opens a folder or returns a
 * file.
 */
package molo.molophotobrowse.fileslist;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import molo.molo.R;
import molo.molo.moloActivity;

/**
 * Picks a file of the external storage: folders open, a file goes back in the "path" extra.
 * Back climbs to the parent folder until the storage root.
 */
public class FilesActivity extends moloActivity implements AdapterView.OnItemClickListener
{
	ListView fileList;
	TextView titleView;
	TextView emptyView;
	String rootPath;
	String currentPath;
	List paths = new ArrayList();
	final FileListHelper fileTool = new FileListHelper(true);
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		View root = getLayoutInflater().inflate(R.layout.files_list_activity, null);
		titleView = (TextView) root.findViewById(R.id.tv_title);
		emptyView = (TextView) root.findViewById(R.id.tv_files_empty);
		fileList = (ListView) root.findViewById(R.id.lv_files);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		fileList.setAdapter(adapter);
		fileList.setOnItemClickListener(this);
		setView(root);
		// Starts at the external storage directory when it is mounted, otherwise at "/".
		rootPath = StorageUtils.hasExternalStorage() ? Environment.getExternalStorageDirectory().getPath() : "/";
		open(rootPath);
	}

	final void open(String path)
	{
		List listed = fileTool.listDirs(path);
		if (listed == null)
		{
			// A null listing means the path is not a readable folder; returning here keeps the
			// previous listing on screen.
			return;
		}
		currentPath = path;
		paths = listed;
		titleView.setText(path);
		adapter.clear();
		List names = fileTool.listRoots();
		for (int i = 0; i < names.size(); i++)
		{
			// folders are marked with a trailing slash
			adapter.add(names.get(i) + (i < FileListHelper.folderCount ? "/" : ""));
		}
		emptyView.setVisibility(paths.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		String path = (String) paths.get(position);
		// Rows below folderCount are folders and open in place; any later row is a file and is
		// returned to the caller.
		if (position < FileListHelper.folderCount)
		{
			open(path);
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("path", path));
		finish();
	}

	@Override
	public void onBackPressed()
	{
		// Example: from /sdcard/DCIM/Camera, back opens /sdcard/DCIM. Once currentPath equals
		// rootPath, the default back closes the picker.
		if (currentPath != null && !currentPath.equals(rootPath))
		{
			open(new java.io.File(currentPath).getParent());
			return;
		}
		super.onBackPressed();
	}
}
