package molo.chathistory;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import molo.gui.utils.ConfirmPopup;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.molophotobrowse.fileslist.FileListHelper;
import molo.molophotobrowse.fileslist.StorageUtils;
import molo.resources.AppUtils;

/**
 * Picks the folder chat media are saved to. Folders open with a tap and are picked with a long
 * press; a new folder can be made in the one shown. The picked folder goes back in "path".
 */
public class ChatMediaStoreFilesActivity extends moloActivity
{
	/** Row that was pressed before the list changed; -1 for none. */
	static int pendingPosition = -1;

	ChatMediaStoreFilesActivity self;
	Dialog dialog;
	Handler handler = new Handler();
	FolderListAdapter fileAdapter;
	FileListHelper fileTool;
	List pathList;
	List folderNames;
	String currentPath;
	String rootPath;
	String selectedPath;
	TextView emptyView;
	ListView listView;
	TextView titleView;
	Button createButton;
	Button clearButton;
	Button confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		self = this;
		dialog = new Dialog(self, R.style.dialog);
		View root = getLayoutInflater().inflate(R.layout.chat_mediastore_files_activity, null);
		titleView = (TextView) root.findViewById(R.id.tv_title);
		emptyView = (TextView) root.findViewById(R.id.tv_folder_empty);
		emptyView.setVisibility(View.INVISIBLE);
		listView = (ListView) root.findViewById(R.id.lv_folders);
		listView.setOnItemClickListener(new FileItemClickListener(this));
		createButton = (Button) root.findViewById(R.id.btn_create_folder);
		createButton.setOnClickListener(new CreateFolderClickListener(this));
		clearButton = (Button) root.findViewById(R.id.btn_clear_select);
		clearButton.setOnClickListener(new ClearSelectClickListener(this));
		confirmButton = (Button) root.findViewById(R.id.btn_confirm_select);
		confirmButton.setOnClickListener(new ConfirmSelectClickListener(this));
		fileAdapter = new FolderListAdapter(this);
		setView(root);
		setSelectState(1, -1);
		if (!StorageUtils.hasExternalStorage())
		{
			// Without external storage there is nothing to pick.
			ConfirmPopup popup = new ConfirmPopup(self, null, null, AppUtils.getStringById(R.string.confirm), new FinishDismissClickListener(this));
			popup.setMessageText(AppUtils.getStringById(R.string.path_Error));
			dialog.setContentView(popup.getPanel());
			dialog.show();
			return;
		}
		rootPath = Environment.getExternalStorageDirectory().getPath();
		refresh();
	}

	/**
	 * Lists the folder shown again, after a folder was made in it.
	 */
	final void refresh()
	{
		String path = currentPath == null ? rootPath : currentPath;
		new PathLoadRunnable(this, path).run();
		currentPath = path;
		updateTitleBar();
	}

	final void updateTitleBar()
	{
		titleView.setText(currentPath);
	}

	/**
	 * State 1: nothing picked, a folder can be made here. State 2: the folder at index is picked
	 * and can be confirmed or cleared.
	 */
	final void setSelectState(int state, int index)
	{
		boolean picked = state == 2 && index >= 0;
		createButton.setVisibility(picked ? View.GONE : View.VISIBLE);
		clearButton.setVisibility(picked ? View.VISIBLE : View.GONE);
		confirmButton.setVisibility(picked ? View.VISIBLE : View.GONE);
		if (!picked)
		{
			selectedPath = null;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back climbs to the parent folder until the storage root.
		if (currentPath != null && rootPath != null && !currentPath.equals(rootPath))
		{
			currentPath = new File(currentPath).getParent();
			pathList = fileTool.listDirs(currentPath);
			folderNames = fileTool.listRoots();
			fileAdapter.update(pathList, folderNames);
			emptyView.setVisibility(pathList.size() == 0 ? View.VISIBLE : View.INVISIBLE);
			setSelectState(1, -1);
			updateTitleBar();
			return;
		}
		super.onBackPressed();
	}
}
