/*
 * Grid adapter for the user's photo paste images, capped at eight cells. Below the cap, one extra
 * add cell follows the photos. Each photo cell loads its image from a numeric file name and
 * carries position tags read by the delete and send listeners. Deletions are queued in
 * pendingDeletes and are passed to the model only when uploadPending runs.
 */
package molo.emotion;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import molo.chathistory.ChatHistoryActivity;
import molo.molo.FileTransferManager;
import molo.molo.OfflineService;
import molo.molo.R;

final class PhotoPasteAdapter extends BaseAdapter
{
	public final int maxCount = 8;
	public LayoutInflater inflater;
	public Activity activity;
	List photoPaths;
	/**
	 * File names removed by PhotoDeleteListener, waiting for uploadPending.
	 */
	public List pendingDeletes;

	/**
	 * Only the chat constructor sets this, so only there does tapping a photo send it.
	 */
	private boolean addEnabled = false;

	private boolean deleteMode;

	public PhotoPasteAdapter(ChatHistoryActivity chatHistoryActivity, List list)
	{
		this.activity = chatHistoryActivity;
		inflater = chatHistoryActivity.getLayoutInflater();
		photoPaths = list;
		this.pendingDeletes = new ArrayList();
		this.addEnabled = true;
	}

	public PhotoPasteAdapter(EmotionPreDownloadActivity aVPreDownloadActivity, List list)
	{
		this.activity = aVPreDownloadActivity;
		inflater = aVPreDownloadActivity.getLayoutInflater();
		photoPaths = list;
		this.pendingDeletes = new ArrayList();
	}

	public void uploadPending()
	{
		// Sets the event bus flag, hands all queued names to the model in one array, then empties
		// the queue.
		if (pendingDeletes.size() > 0)
		{
			OfflineService.instance.getEventBus().setPhotoPasteDeleting(true);

			OfflineService.dataModel.stickerModel.deletePhotoPastes((String[]) pendingDeletes.toArray(new String[pendingDeletes.size()]));
			notifyDataSetChanged();
			pendingDeletes.clear();
		}

	}

	public void setPhotos(List list)
	{
		// Does not notify; refreshPhotos sets the adapter again afterwards.
		photoPaths = list;
	}

	public void setDeleteMode(boolean deleteMode)
	{
		this.deleteMode = deleteMode;
		notifyDataSetChanged();
	}

	public int getCount()
	{
		// one extra cell for the add button while below the limit
		if (photoPaths.size() < maxCount)
		{
			return photoPaths.size() + 1;
		}
		else
		{
			return maxCount;
		}
	}

	public Object getItem(int i)
	{
		return i;
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		PhotoPasteViewHolder holder;
		if (convertView == null)
		{
			holder = new PhotoPasteViewHolder(this);
			convertView = inflater.inflate(R.layout.emotion_photo_paste_item, null);
			// Each new cell is sized to a quarter of the screen width with 18 pixels of padding.
			convertView.measure(OfflineService.screenWidth / 4, OfflineService.screenWidth / 4);
			convertView.setPadding(18, 18, 18, 18);
			convertView.setLayoutParams(new AbsListView.LayoutParams(OfflineService.screenWidth / 4, OfflineService.screenWidth / 4));
			holder.addImage = (NetworkImageView) convertView.findViewById(R.id.iv_add);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.iv_del);
			holder.maskLayout = (FrameLayout) convertView.findViewById(R.id.fl_mask);
			convertView.setTag(holder);

		}
		else
		{
			holder = (PhotoPasteViewHolder) convertView.getTag();
		}
		// These tags let the shared delete and send listeners find the cell's position in
		// photoPaths.
		holder.deleteIcon.setTag(Integer.valueOf(position));
		holder.addImage.setTag(R.id.image_tag, Integer.valueOf(position));
		if (deleteMode)
		{
			holder.deleteIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.deleteIcon.setVisibility(View.INVISIBLE);
		}
		// The add cell is the last cell, and only while the photo count is below the cap.
		if (position == getCount() - 1 && photoPaths.size() < maxCount)
		{
			// In delete mode the add cell is left blank and cannot be tapped.
			if (!deleteMode)
			{
				holder.addImage.loadImage("2130837546", new ImageOptions());
				holder.addImage.setOnClickListener(addListener);
			}
			else
			{
				holder.addImage.setImageDrawable(null);
				holder.addImage.setOnClickListener(null);
			}
			holder.deleteIcon.setVisibility(View.INVISIBLE);
			holder.maskLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			String path = (String) photoPaths.get(position);
			NetworkImageView image = holder.addImage;
			File file = new File(path);

			String moloKey = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();

			ImageOptions params = new ImageOptions();

			// The file name must be numeric: it is parsed as a Long for the image path and the
			// upload form, and a non-numeric name throws NumberFormatException.
			params.path = FileUtils.getPhotoPasteImagePath(moloKey, Long.valueOf(file.getName()));
			params.fileName = String.valueOf(file.getName());
			params.url = "https://203.0.113.10/homemadeEmotion.php";
			params.postBody = FileTransferManager.buildIconForm(moloKey, Long.valueOf(file.getName()).longValue());
			params.errorResId = R.drawable.icon_img_error;
			params.loadMode = 1;
			image.loadImage(params.path, params);
			if (addEnabled)
			{
				holder.addImage.setOnClickListener(sendListener);
			}
			else
			{
				holder.addImage.setOnClickListener(null);
			}
			holder.deleteIcon.setOnClickListener(deleteListener);

		}
		return convertView;
	}

	/**
	 * Field initializers run at construction, before getView can use them, wherever they sit in
	 * the class.
	 */
	View.OnClickListener addListener = new PhotoAddClickListener(this);

	View.OnClickListener deleteListener = new PhotoDeleteListener(this);
	View.OnClickListener sendListener = new PhotoSendListener(this);

}
