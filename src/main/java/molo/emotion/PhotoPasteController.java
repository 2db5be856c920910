/*
 * Builds and drives the photo paste panel of the chat screen. It loads the sticker paths from the
 * model and shares that list with its PhotoPasteAdapter. It then switches between an empty state
 * with a large add button and a grid with a bottom bar. Edit mode toggles the adapter's delete
 * icons and reloads the photos. A progress overlay can be shown over the panel.
 */
package molo.emotion;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import molo.chathistory.ChatHistoryActivity;
import molo.molo.OfflineService;
import molo.molo.R;

public final class PhotoPasteController
{
	private List photoList;
	public boolean isEditMode = false;
	ChatHistoryActivity chatActivity;
	private View rootView = null;
	PhotoPasteAdapter photoAdapter;

	private LayoutInflater inflater;

	private TextView tipsView;
	private TextView finishView;
	private FrameLayout addBigView;
	private GridView gridView;
	private FrameLayout bottomBar;
	private FrameLayout progressView;
	private FrameLayout noImageDeleteView;

	public PhotoPasteController(ChatHistoryActivity chatHistoryActivity)
	{
		this.chatActivity = chatHistoryActivity;
		this.inflater = chatHistoryActivity.getLayoutInflater();
		photoList = new ArrayList();
		loadPhotoList();

		rootView = inflater.inflate(R.layout.emotion_photo_paste, null);

		tipsView = (TextView) rootView.findViewById(R.id.tv_tips);
		finishView = (TextView) rootView.findViewById(R.id.tv_edit_finish);
		addBigView = (FrameLayout) rootView.findViewById(R.id.fl_add_big);
		gridView = (GridView) rootView.findViewById(R.id.gv_photoGirdView);
		bottomBar = (FrameLayout) rootView.findViewById(R.id.fl_BottomBar);
		progressView = (FrameLayout) rootView.findViewById(R.id.fl_progress);
		noImageDeleteView = (FrameLayout) rootView.findViewById(R.id.fl_noImageDel);

		// The bottom bar and the large add view get their listeners whether or not any photos
		// exist yet.
		bottomBar.setOnClickListener(clickListener);
		addBigView.setOnClickListener(dragListener);
		photoAdapter = new PhotoPasteAdapter(chatHistoryActivity, photoList);
		// With no photos, the grid and bottom bar keep their layout state and the adapter is not
		// attached until refreshPhotos finds photos.
		if (photoList.size() > 0)
		{
			noImageDeleteView.setVisibility(View.GONE);
			addBigView.setVisibility(View.GONE);
			tipsView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			gridView.setAdapter(photoAdapter);
		}
	}

	private void loadPhotoList()
	{
		photoList = OfflineService.dataModel.stickerModel.getStickerPaths();
	}

	public View getView()
	{
		return rootView;
	}

	public void setEditMode(boolean isEditMode)
	{
		// The flag is inverted: passing true leaves delete mode and hides the finish text, passing
		// false enters it. Both paths reload the photos.
		if (isEditMode)
		{
			this.isEditMode = false;
			photoAdapter.setDeleteMode(false);
			finishView.setVisibility(View.INVISIBLE);
			refreshPhotos();
		}
		else
		{
			this.isEditMode = true;
			photoAdapter.setDeleteMode(true);
			finishView.setVisibility(View.VISIBLE);
			refreshPhotos();
		}
	}

	public int getPhotoCount()
	{
		// Counts the shared list, which shrinks with each PhotoDeleteListener removal until the
		// next reload.
		return photoList.size();
	}

	public void setProgressVisible(boolean isVisible)
	{
		int visibility = View.INVISIBLE;
		if (isVisible)
		{
			visibility = View.VISIBLE;
		}
		progressView.setVisibility(visibility);
		// A new touch listener carrying the flag is set each time the overlay's visibility
		// changes.
		progressView.setOnTouchListener(new ProgressTouchListener(this, isVisible));
	}

	public void showNoImageHint()
	{
		noImageDeleteView.setVisibility(View.VISIBLE);
		addBigView.setVisibility(View.INVISIBLE);
		tipsView.setVisibility(View.GONE);
	}

	public void refreshPhotos()
	{
		loadPhotoList();
		// Replacing the list means the adapter must get it again through setPhotos and setAdapter,
		// or it would keep showing the old list.
		if (photoList.size() > 0)
		{
			addBigView.setVisibility(View.GONE);
			tipsView.setVisibility(View.GONE);
			noImageDeleteView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.VISIBLE);
			photoAdapter.setPhotos(photoList);
			gridView.setAdapter(photoAdapter);
		}
		else
		{
			addBigView.setVisibility(View.VISIBLE);
			tipsView.setVisibility(View.VISIBLE);
			noImageDeleteView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
		}
		// Any names queued for deletion but not yet passed to uploadPending are dropped here.
		photoAdapter.pendingDeletes.clear();
		Log.d("debug", "notifyPhotoPasteAdapter");
	}

	View.OnClickListener clickListener = new BottomBarClickListener(this);

	View.OnClickListener dragListener = new AddBigClickListener(this);

}
