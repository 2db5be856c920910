/*
 * Supplies ViewPager pages for the gallery activity, one zoomable image view per entry in the
 * activity's message list. instantiateItem first reuses a view that destroyItem recycled, then
 * converts the message. It starts a Glide download through the activity's pagerAdapter only when
 * the computed storage key lies under the session's person directory. Each download reports back
 * through PhotoDownloadListener, which updates downloadStates via setDownloading. Returning -2
 * (POSITION_NONE) from getItemPosition makes the pager recreate every page on
 * notifyDataSetChanged.
 */
package molo.gallery;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.model.DataManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.chat.message.MessageDataAnalysis;
import molo.molo.OfflineService;
import molo.molo.R;

public final class PhotoPagerAdapter extends PagerAdapter
{
	public ChatPhotoDetailActivity activity;
	/**
	 * Holds views handed back by destroyItem; instantiateItem takes them from the front, so they
	 * are reused in the order they were released.
	 */
	private List recycledViews;
	/**
	 * Applied as offset padding only to newly built views; a recycled view keeps the value it was
	 * built with.
	 */
	private int displayMode;
	public Handler handler = new Handler();
	public List pendingList = new ArrayList();
	/**
	 * Maps each position to a two-slot flag array; setDownloading creates slot 0 as false and
	 * afterwards writes only slot 1.
	 */
	public HashMap<Integer, boolean[]> downloadStates = new HashMap<Integer, boolean[]>();
  ImageOptions imageParams;


	public PhotoPagerAdapter(Context context)
	{
    activity = (ChatPhotoDetailActivity)context;
    this.recycledViews = new ArrayList();
	}

	public final void setDisplayMode(int mode)
	{
    this.displayMode = mode;
	}

	/**
	 * On first use for a position the array is created, so an unseen position starts with slot 0
	 * false and slot 1 set to the given value.
	 */
	public final void setDownloading(int position, boolean downloading)
	{
		if (!this.downloadStates.containsKey(Integer.valueOf(position)))
		{
			boolean[] states = new boolean[2];
			states[0] = false;
			states[1] = downloading;
      this.downloadStates.put(Integer.valueOf(position), states);
		}
		else
		{
      ((boolean[])this.downloadStates.get(Integer.valueOf(position)))[1] = downloading;
		}
	}

	public final void destroyItem(ViewGroup container, int position, Object object)
	{
    // The drawable is cleared before recycling so the reused view does not briefly show the
    // previous page's image.
    ScaleImageView imageView = (ScaleImageView)object;
    container.removeView(imageView);
    imageView.setImageDrawable(null);
    this.recycledViews.add(imageView);
	}

	public final int getCount()
	{
    if (this.activity.messages != null)
		{
      return this.activity.messages.size();
		}
    return 0;
	}

	public final int getItemPosition(Object object)
	{
    return -2;
	}

	public final Object instantiateItem(ViewGroup container, int position)
	{
		ScaleImageView imageView = null;
    if (this.recycledViews.size() > 0)
		{
			imageView = (ScaleImageView)this.recycledViews.remove(0);
		}
		if (imageView == null)
		{
      imageView = new ScaleImageView(this.activity);
			imageView.setScaleType(ImageView.ScaleType.MATRIX);
      imageView.setScaleListener(this.activity.viewPager);
      imageView.setOffsetPadding(this.displayMode);
		}
		else
		{
			// A recycled view may still carry the zoom of its last page, so it is reset to fit
			// before being shown again.
			imageView.resetToFit();
		}
		imageView.setLayoutParams(new ViewGroup.LayoutParams(OfflineService.screenWidth, OfflineService.screenHeight));
		final ChatMessage message = MessageDataAnalysis.convertMessage((BaseMessage)this.activity.messages.get(position));
		final IFileMsgExtra fileExtra = (IFileMsgExtra)message.extraInfo;
		message.position = position;
		message.downloadFlag = 0;
		String baseDir = DataManager.sessionToken + "person/";
		// The key is the base directory plus destination directory and file name: destination "d"
		// with file "a.jpg" gives baseDir + "d/a.jpg".
		String key = baseDir + fileExtra.getDestinationDirectory() + "/" + fileExtra.getFileName();
		String.valueOf(OfflineService.dataModel.fileTransferManager.getLocalMediaPath(message));
		imageView.setTag(R.id.image_tag, Integer.valueOf(position));
		imageView.setId(position);
		// If the key resolves outside the base directory (for example through ".." segments) or
		// canonicalizing fails, the page is added empty and no download starts.
		if (!isInsideFolder(baseDir, key))
		{
			container.addView((View)imageView);
			return imageView;
		}
		imageParams = new ImageOptions();
		imageParams.url = "https://images.example/mongo/download-auth.php";
		imageParams.postBody = OfflineService.dataModel.fileTransferManager.buildMsgUploadForm(message, true);
		imageParams.path = key;
		// The signature is part of Glide's cache key, so each message id gets its own cached entry
		// even when paths match.
		imageParams.signature = (message.msgId + "sourceImage");
		final int viewId = imageView.getId();

		// The listener receives the position, message, view id and file extra so its callbacks can
		// find this page, its flags and its in-flight entry again.
		this.activity.pagerAdapter.loadWithGlide(key, (ImageView)imageView, this.imageParams, new PhotoDownloadListener(this, position, message, viewId, fileExtra));
		container.addView((View)imageView);
		return imageView;
	}

	public final boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}

	/**
	 * Returns true only when the canonical path starts with the canonical base plus a separator,
	 * so a path equal to the base itself gives false; an IOException also gives false.
	 */
	private static boolean isInsideFolder(String base, String path)
	{
		try
		{
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
