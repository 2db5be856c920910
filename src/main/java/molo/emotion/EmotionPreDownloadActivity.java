/*
 * Shows one sticker set and runs its download, its enlarged sticker previews and, for set number
 * 0, the user's own photo stickers. onCreate reads the set number from the intent into the static
 * emotionSn and looks up the set's info in the sticker model. It then builds one of three layouts:
 * a photo paste grid for 0, bundled drawables for 128, and local or network preview images for any
 * other set. The activity registers itself with the shared GroupModule, whose messages reach
 * onMessageReceived and switch the panel between the not-downloaded, downloading and complete
 * states. showEmotionPreview takes a 1-based cell index and places a spinner, then the enlarged
 * sticker, over that cell, while hideRunnable and hideDeadline time the enlarged image.
 */
package molo.emotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import gs.molo.moloapp.dispatch.GroupModule;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.model.ActivityRecord;

import java.io.File;
import java.util.Date;
import java.util.List;

import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.cropimage.CropImageActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;

public class EmotionPreDownloadActivity extends moloActivity implements EmotionCallback
{
	/**
	 * Static, so every instance shares one set number and each onCreate overwrites it;
	 * showEmotionPreview also reads it to build picture ids.
	 */
	public static int emotionSn;
	
	/**
	 * Number of stickers in the set, taken from the set info's count, or 0 when the model has no
	 * info. showEmotionPreview ignores indices above it, and the layout math divides by pageCount
	 * / 4 to get the row count.
	 */
	int pageCount = 0;
	/**
	 * The view last passed to showEmotionPreview; positionPreviewImage measures cells from it, so
	 * it must be set before that method runs.
	 */
	View gridItemView;
	int smallMargin;
	int largeMargin;
	int marginLeft = 0;
	int marginTop = 0;
	/**
	 * Id of the sticker being previewed, kept so that showPreviewBitmap can retry loading it.
	 */
	int picSn = 0;
	DisplayMetrics displayMetrics;
	EmotionPreDownloadActivity context;
	ActivityRecord emotionInfo;
	public LinearLayout rootView;
	public TextView titleText;
	public TextView emotionNameText;
	public TextView tipsText;
	public TextView timeLimitText;
	public TextView connectFailHintText;
	public TextView downloadHintText;
	TextView editSuccessText;
	public ProgressBar previewProgress;
	public NetworkImageView emotionPreviewImage;
	public NetworkImageView previewAllImage;
	public LinearLayout downloadingLayout;
	public FrameLayout startDownloadLayout;
	public Button startDownloadButton;
	public Button cancelDownloadButton;
	public ProgressBar downloadProgress;
	FrameLayout editLayout;
	ImageView photoPasteEdit;
	private FrameLayout addBigLayout;
	public ProgressBar waitPreviewProgress;
	FrameLayout previewAllLayout;
	private GridView photoPasteGrid;
	private List strs;
    PhotoPasteAdapter photoPasteAdapter;
	private FrameLayout photoProgressLayout;
	FrameLayout noImageLayout;
	private FrameLayout photoPastePreviewLayout;
	GroupModule emotionManager;
	int itemPosition = 0;
	boolean selectingPhoto = false;
	ProgressBar previewImageProgress;
	FrameLayout maskLayout;
	public ImageView emotionImage;
	
	View.OnTouchListener touchListener = new TouchSelectListener(this);
	Handler handler = new Handler();
	/**
	 * Time in ms at which the enlarged preview should hide; it is set to now + 2000 whenever a
	 * bitmap is shown and reset to 0 when the sticker still has to be downloaded.
	 */
	long hideDeadline = 0;
	Runnable hideRunnable = new HideTimerRunnable(this);
	Bitmap previewBitmap = null;
	
	/**
	 * Converts dp to px with the screen density and rounds half up; at density 1.5, 15 dp gives
	 * 22.5 + 0.5 = 23 px. displayMetrics must be set first, as onCreate does before it computes
	 * the margins.
	 */
	private int dpToPx(float value) 
    {
        return (int) (value * displayMetrics.density + 0.5f);
    }
	
	// Maps a touch position to the 1-based cell index of the four-column grid.
	static int getItemIndex(View view, int x, int y)
	{
		// Rows are taken to be as tall as the cells are wide. With a view 400 px wide, cellWidth
		// is 100, so a touch at (250, 130) gives rowOffset 1 * 4 = 4 and index 2 + 4 + 1 = 7.
		int cellWidth = view.getWidth() / 4;
		int rowOffset = y / cellWidth * 4;
		return x / cellWidth + rowOffset + 1;
	}
	
	private void setDownloadProgress(int value)
	{
		// Every progress update hides the start-download panel, so only the bar remains even when
		// a progress report is the first message.
		startDownloadLayout.setVisibility(View.GONE);
		downloadProgress.setProgress(value);
	}
	
	private void setDownloadHint(String text)
	{
		downloadHintText.setText(text);
	}
	
	/**
	 * Shows the enlarged sticker at a 1-based index over its grid cell, with a spinner while it
	 * loads.
	 */
	static void showEmotionPreview(EmotionPreDownloadActivity activity, View view, int index)
	{
		// Indices past the set's last sticker, such as empty cells in the final row, do nothing.
		if (index <= activity.pageCount)
		{
			// Schedules hideRunnable after 1 s with a deadline 2 s ahead; the branches below may
			// post it again or cancel it.
			activity.hideDeadline = new Date().getTime() + 2000;
			activity.handler.postDelayed(activity.hideRunnable, 1000);
			activity.gridItemView = view;
			activity.itemPosition = index;
			activity.marginLeft = 0;
			activity.marginTop = 0;
			
			// The spinner is a quarter of a cell on each side and is centered in the touched cell,
			// offset by largeMargin. With 100 px cells, largeMargin 30 and index 6 (column 1, row
			// 1), the spinner is 25 by 25 and both margins are 100 + 80 - 12 = 168.
			int itemWidth = activity.gridItemView.getWidth() / 4;
			int itemHeight = activity.gridItemView.getHeight() / (activity.pageCount / 4);
			int progressWidth = itemWidth / 4;
			int progressHeight = itemHeight / 4;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(progressWidth, progressHeight);
			int column = (activity.itemPosition - 1) % 4;
			int row = (activity.itemPosition - 1) / 4;
			
			int centerX = activity.largeMargin + itemWidth / 2;
			int centerY = activity.largeMargin + itemHeight / 2;
			activity.marginLeft = itemWidth * column + (centerX - progressWidth / 2);
			activity.marginTop = centerY - progressHeight / 2 + itemHeight * row;
			
			params.setMargins(activity.marginLeft, activity.marginTop, 0, 0);
			activity.previewImageProgress.setLayoutParams(params);
			// The previous enlarged image is hidden and the mask shown until a bitmap is ready;
			// hideLoadingMask clears both.
			activity.emotionImage.setVisibility(View.GONE);
			activity.maskLayout.setVisibility(View.VISIBLE);
			activity.previewImageProgress.setVisibility(View.VISIBLE);
			
			// For set code 128 the sticker comes from bundled resource ids, so it shows at once at
			// 120 by 120; index - 1 converts to the list's 0-based position.
			if (activity.emotionInfo.code == 128)
			{
				activity.hideDeadline = new Date().getTime() + 2000;
				activity.handler.postDelayed(activity.hideRunnable, 1000);
				activity.previewImageProgress.setVisibility(View.GONE);
				activity.emotionImage.setImageBitmap(AppHelper.getBitmapFromResource((Integer) OfflineService.getDataModel().stickerModel.iconResIds.get(index - 1), 120, 120));
				activity.emotionImage.setVisibility(View.VISIBLE);
				activity.positionPreviewImage();
			}
			else
			{
				// The picture id is the set number followed by the two-digit position.
				StringBuilder builder = new StringBuilder();
				builder.append("" + emotionSn);
				
				// Indices below 10 get a leading zero, so set 105 with index 7 gives "10507", and
				// with index 12 gives "10512".
				if (index < 10)
				{
					builder.append("0" + index);
				}
				else
				{
					builder.append(String.valueOf(index));
				}
				
				activity.picSn = Integer.parseInt(builder.toString());
				// Loads any sticker already stored for this id; null means it still has to be
				// fetched.
				activity.previewBitmap = AppHelper.loadEmotionBitmap(activity.picSn);
				
				if (activity.previewBitmap != null)
				{
					activity.hideDeadline = new Date().getTime() + 2000;
					activity.handler.postDelayed(activity.hideRunnable, 1000);
					activity.previewImageProgress.setVisibility(View.GONE);
					activity.emotionImage.setImageBitmap(activity.previewBitmap);
					activity.emotionImage.setVisibility(View.VISIBLE);
					activity.positionPreviewImage();
				}
				else
				{
					// With nothing to show, the pending hide is canceled and the deadline cleared,
					// which leaves the mask and spinner visible.
					activity.handler.removeCallbacks(activity.hideRunnable);
					activity.hideDeadline = 0;
					
					// A download is requested only when the sticker cache has no entry under the
					// id string. The id is split into its first three and next two characters, so
					// "10507" asks for set "105" and picture "07"; this split relies on a
					// three-digit set number.
					if (OfflineService.getDataModel().stickerModel.getCache().get("" + activity.picSn) == null)
					{
						String picName = "" + activity.picSn;
						OfflineService.getRoster().downloadStickerSet("0", picName.substring(0, 3), picName.substring(3, 5));
					}
				}
			}
		}
	}
	
	/**
	 * INVISIBLE keeps the overlay's space in the layout. Each call also gives the overlay a new
	 * ConstantTouchListener built with the same flag.
	 */
	private void setPhotoProgressVisible(boolean flag)
	{
		int visibility = flag ? View.VISIBLE : View.INVISIBLE;
		photoProgressLayout.setVisibility(visibility);
		photoProgressLayout.setOnTouchListener(new ConstantTouchListener(this, flag));
	}
	
	/**
	 * Centers a 100 by 100 dp image over cell itemPosition in gridItemView, with the same cell
	 * math as the spinner. At density 2 with largeMargin 30, 100 px cells and index 6 (column 1,
	 * row 1), both margins are 30 + 50 - 100 + 100 = 80.
	 */
	final void positionPreviewImage()
	{
		int width = dpToPx(100);
		int height = dpToPx(100);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		
		int itemWidth = gridItemView.getWidth() / 4;
		int itemHeight = gridItemView.getHeight() / (pageCount / 4);
		int column = (itemPosition - 1) % 4;
		int row = (itemPosition - 1) / 4;
		
		int x = largeMargin + itemWidth / 2;
		int y = largeMargin + itemHeight / 2;
		marginLeft = x - width / 2 + itemWidth * column;
		marginTop = y - height / 2 + row * itemHeight;
		
		params.setMargins(marginLeft, marginTop, 0, 0);
		emotionImage.setLayoutParams(params);
	}
	
	private void showDownloading()
	{
		startDownloadLayout.setVisibility(View.GONE);
		downloadingLayout.setVisibility(View.VISIBLE);
		downloadHintText.setVisibility(View.VISIBLE);
		setDownloadHint(this.getString(R.string.downloading));
	}
	
	/**
	 * Expired sets get no start panel, and the title switches to the own-sets title instead of the
	 * set title.
	 */
	private void showNotDownloaded()
	{
		downloadingLayout.setVisibility(View.GONE);
		
		if (OfflineService.getDataModel().stickerModel.expiredIds.contains(emotionSn))
		{
			startDownloadLayout.setVisibility(View.GONE);
			titleText.setText(AppUtils.getStringById(R.string.title_MyEmotion));
		}
		else
		{
			startDownloadLayout.setVisibility(View.VISIBLE);
			titleText.setText(AppUtils.getStringById(R.string.title_EmotionSet));
		}
		
		// Re-enables the button that onDismiss disabled when a download began.
		startDownloadButton.setEnabled(true);
		downloadHintText.setVisibility(View.GONE);
	}
	
	private void showDownloadComplete()
	{
		downloadingLayout.setVisibility(View.GONE);
		startDownloadLayout.setVisibility(View.GONE);
		downloadHintText.setVisibility(View.VISIBLE);
		setDownloadHint(this.getString(R.string.download_Success));
		titleText.setText(AppUtils.getStringById(R.string.title_MyEmotion));
	}
	
	/**
	 * Retries the load for the stored picSn and, if a bitmap now exists, repeats the success path
	 * of showEmotionPreview; while it is still null nothing changes.
	 */
	public final void showPreviewBitmap()
	{
		previewBitmap = AppHelper.loadEmotionBitmap(picSn);
		
		if (previewBitmap != null)
		{
			hideDeadline = new Date().getTime() + 2000;
			handler.postDelayed(hideRunnable, 1000);
			
			previewImageProgress.setVisibility(View.GONE);
			emotionImage.setImageBitmap(previewBitmap);
			emotionImage.setVisibility(View.VISIBLE);
			
			positionPreviewImage();
		}
	}
	
	@Override
	public final void onDataChanged()
	{
	}
	
	@Override
	public final void onDismiss()
	{
		// Enters the downloading state: the bar is reset to 0 and the start button stays disabled
		// until showNotDownloaded enables it again.
		setDownloadProgress(0);
		startDownloadButton.setEnabled(false);
		showDownloading();
	}
	
	@Override
	public final void onMessageReceived(Message message)
	{
		// The message object is an Object array whose first element is the command. Progress
		// messages add the percent and the set number; completion messages add only the set
		// number.
		Object[] content = (Object[]) message.obj;
		int command = (Integer) content[0];
		
		switch (command)
		{
			case 19:
			{
				Toast.makeText(context, this.getString(R.string.string_btn_EmotionPic) + this.getString(R.string.download_Fail), Toast.LENGTH_SHORT).show();
				// Failure and cancel both return the panel to the not-downloaded state, which
				// enables the start button again.
				showNotDownloaded();
				
				break;
			}
			
			case 20:
			{
				Toast.makeText(context, this.getString(R.string.cancel) + this.getString(R.string.title_Download), Toast.LENGTH_SHORT).show();
				showNotDownloaded();
				
				break;
			}
			
			case 1:
			{
				int progress = (Integer) content[1];
				int emotionId = (Integer) content[2];
				
				// Progress and completion messages for other sets are ignored.
				if (emotionSn == emotionId)
				{
					setDownloadProgress(progress);
					// The hint is the downloaded label followed by the percent, so progress 40
					// shows the label and then "40%".
					setDownloadHint(this.getString(R.string.downloaded) + progress + "%");
				}
				
				break;
			}
			
			case 18:
			{
				int emotionId = (Integer) content[1];
				
				if (emotionId == emotionSn)
				{
					showDownloadComplete();
					
					String toastText = String.format("%s", AppUtils.getStringById(R.string.toast_DownloadComplete));
					Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
				}
				
				break;
			}
		}
	}
	
	public final void hideLoadingMask()
	{
		maskLayout.setVisibility(View.GONE);
		previewImageProgress.setVisibility(View.GONE);
	}
	
	@Override
	public final void onMessageSent(Message message)
	{
	}
	
	public final void showNoImageState()
	{
		noImageLayout.setVisibility(View.VISIBLE);
		addBigLayout.setVisibility(View.INVISIBLE);
		tipsText.setVisibility(View.GONE);
	}
	
	@Override
	public final void onRefresh()
	{
	}
	
	/**
	 * Reloads the photo sticker paths and shows either the grid with its edit control or, when the
	 * list is empty, the big add button with tips. The adapter is attached to the grid only once,
	 * and later calls only replace its data. Both paths hide the photo progress overlay and clear
	 * the adapter's pending deletions before the redraw.
	 */
	public final void refreshPhotoPaste()
	{
		strs = OfflineService.dataModel.stickerModel.getStickerPaths();
		
		if (strs.size() > 0)
		{
			editLayout.setVisibility(View.VISIBLE);
			addBigLayout.setVisibility(View.INVISIBLE);
			tipsText.setVisibility(View.GONE);
			noImageLayout.setVisibility(View.GONE);
			photoPasteGrid.setVisibility(View.VISIBLE);
			photoPasteAdapter.setPhotos(strs);
			
			if (photoPasteGrid.getAdapter() == null)
		    {
		    	photoPasteGrid.setAdapter(photoPasteAdapter);
		    }
		}
		else
		{
			noImageLayout.setVisibility(View.GONE);
			editLayout.setVisibility(View.INVISIBLE);
			addBigLayout.setVisibility(View.VISIBLE);
			tipsText.setVisibility(View.VISIBLE);
			photoPasteGrid.setVisibility(View.GONE);
		}
		
		setPhotoProgressVisible(false);
		photoPasteAdapter.pendingDeletes.clear();
		photoPasteAdapter.notifyDataSetChanged();
	}
	
	public final void showDisconnectHint()
	{
		Toast.makeText(context, AppUtils.getStringById(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
		setPhotoProgressVisible(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			// Result of the photo selection: selection mode and delete mode are turned off in
			// every case. With data, the first chosen path goes to CropImageActivity for a 240 by
			// 240 square crop of type 2, requested as 13, and the progress overlay stays up until
			// that result returns.
			case 12:
			{
				selectingPhoto = false;
				photoPasteAdapter.setDeleteMode(false);
				
				if (data != null)
				{
					String photoPath = data.getStringArrayListExtra("MEDIA_SELECT_PATH_LIST").get(0);

					Intent intent = new Intent(context, CropImageActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("path", photoPath);
					bundle.putInt("output_w", 240);
					bundle.putInt("output_h", 240);
					bundle.putInt("Proportion_w", 1);
					bundle.putInt("Proportion_h", 1);
					bundle.putInt("type", 2);
					intent.putExtras(bundle);
					context.startActivityForResult(intent, 13);
					setPhotoProgressVisible(true);
				}
				
				break;
			}
			
			case 13:
			{
				// Whether the crop succeeded or not, the overlay is hidden.
				if (resultCode == Activity.RESULT_OK)
				{
					setPhotoProgressVisible(false);
				}
				else
				{
					setPhotoProgressVisible(false);
				}
				
				break;
			}
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		context = this;
		emotionManager = OfflineService.serviceLocator.getGroupModule();
		// Registers this activity as the callback of the shared GroupModule, which delivers the
		// download messages handled in onMessageReceived.
		emotionManager.registerCallback(this);
		displayMetrics = context.getResources().getDisplayMetrics();
		// largeMargin offsets the spinner and the enlarged image from the grid edge in both
		// preview layout methods.
		largeMargin = dpToPx(15);
		smallMargin = dpToPx(10);
		
		rootView = (LinearLayout) context.getLayoutInflater().inflate(R.layout.emotion_predownload, null);
		titleText = (TextView) rootView.findViewById(R.id.tv_title);
        emotionNameText = (TextView) rootView.findViewById(R.id.tv_EmotionName);
        tipsText = (TextView) rootView.findViewById(R.id.tv_tips);
        emotionPreviewImage = (NetworkImageView) rootView.findViewById(R.id.img_EmotionPreview);
        previewProgress = (ProgressBar) rootView.findViewById(R.id.pb_img_EmotionPreview);
        timeLimitText = (TextView) rootView.findViewById(R.id.tv_TimeLimit);
        downloadingLayout = (LinearLayout) rootView.findViewById(R.id.ll_Downloading);
        downloadProgress = (ProgressBar) rootView.findViewById(R.id.pb_Download);
        connectFailHintText = (TextView) rootView.findViewById(R.id.tv_Hint_ConnectFail);
        startDownloadLayout = (FrameLayout) rootView.findViewById(R.id.fl_StartDownload);
        startDownloadButton = (Button) rootView.findViewById(R.id.btn_StartDownload);
        downloadHintText = (TextView) rootView.findViewById(R.id.tv_DownLoadHint);
        cancelDownloadButton = (Button) rootView.findViewById(R.id.btn_CancelDownload);
        waitPreviewProgress = (ProgressBar) rootView.findViewById(R.id.pb_WaitPreivew_All);
        previewAllLayout = (FrameLayout) rootView.findViewById(R.id.fl_EmoitionPreivew_All);
        photoProgressLayout = (FrameLayout) rootView.findViewById(R.id.fl_photoProgress);
        editLayout = (FrameLayout) rootView.findViewById(R.id.fl_edit);
        editSuccessText = (TextView) rootView.findViewById(R.id.tv_edit_success);
        editSuccessText.setOnClickListener(new ExitEditClickListener(this));
        photoPasteEdit = (ImageView) rootView.findViewById(R.id.iv_PhotoPasteEdit);
        photoPasteEdit.setOnClickListener(new EnterEditClickListener(this));
        addBigLayout = (FrameLayout) rootView.findViewById(R.id.fl_add_big);
        addBigLayout.setOnClickListener(new OpenPhotoListClickListener(this));
        noImageLayout = (FrameLayout) rootView.findViewById(R.id.fl_noImageDel);
    	photoPasteGrid = (GridView) rootView.findViewById(R.id.gv_PhotoPaste);
    	// The photo grid is a third of the screen height.
    	photoPasteGrid.getLayoutParams().height = OfflineService.screenHeight / 3;
    	previewImageProgress = (ProgressBar) rootView.findViewById(R.id.pb_proPreviewImg);
    	maskLayout = (FrameLayout) rootView.findViewById(R.id.fl_mask);
    	photoPastePreviewLayout = (FrameLayout) rootView.findViewById(R.id.fl_PhotoPastePreview);
    	emotionImage = (ImageView) rootView.findViewById(R.id.img_Emotion);
    	previewAllImage = (NetworkImageView) rootView.findViewById(R.id.img_EmoitionPreivew_All);
    	previewAllImage.setOnTouchListener(touchListener);
		// The extras must hold "EmotionSn" as an Integer. When the model has no info for the set,
		// pageCount is 0.
		emotionSn = (Integer) (this.getIntent().getExtras().get("EmotionSn"));
		emotionInfo = OfflineService.getDataModel().stickerModel.stickerInfos.get(emotionSn);
		pageCount = (emotionInfo == null ? 0 : emotionInfo.count);
		
		// Set 0 is the user's own photo stickers: download and preview panels are hidden, and
		// either the photo grid or the add tips are shown.
		if (emotionSn == 0)
		{
			emotionPreviewImage.loadImage(R.drawable.emotion_add_pic + "", new ImageOptions());
			photoPasteEdit.setVisibility(View.VISIBLE);
			timeLimitText.setVisibility(View.GONE);
			startDownloadLayout.setVisibility(View.GONE);
			downloadingLayout.setVisibility(View.GONE);
			downloadHintText.setVisibility(View.GONE);
			waitPreviewProgress.setVisibility(View.GONE);
			previewAllLayout.setVisibility(View.GONE);
			photoPastePreviewLayout.setVisibility(View.VISIBLE);
			tipsText.setText(R.string.click_add_new_photo);
			emotionNameText.setText(R.string.MyPhotoPaste);
			titleText.setText(AppUtils.getStringById(R.string.title_MyEmotion));
			strs = OfflineService.dataModel.stickerModel.getStickerPaths();
			photoPasteAdapter = new PhotoPasteAdapter(context, strs);
			
			if (strs.size() > 0)
		    {
				editLayout.setVisibility(View.VISIBLE);
				addBigLayout.setVisibility(View.INVISIBLE);
		    	photoPasteGrid.setVisibility(View.VISIBLE);
		    	tipsText.setVisibility(View.GONE);
		    	photoPasteAdapter.setPhotos(strs);
			    photoPasteGrid.setAdapter(photoPasteAdapter);
		    }
			else
		    {
				tipsText.setVisibility(View.VISIBLE);
				editLayout.setVisibility(View.INVISIBLE);
		    }
		}
		else if (emotionSn == 128)
		{
			emotionPreviewImage.loadImage(R.drawable.pre_package_icon + "", null);
			
			// Decoding with inJustDecodeBounds reads only the image size. The width works out to
			// 90 percent of the screen, and the height keeps the aspect ratio: a screen 1000 wide
			// with a 500 by 300 image gives 900 by 540.
			BitmapFactory.Options preOptions = new BitmapFactory.Options();
 			preOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(context.getResources(), R.drawable.preview_all, preOptions); 
			previewAllImage.width = (int) (OfflineService.screenWidth * 0.9f / (1.0f * preOptions.outWidth) * preOptions.outWidth);
	    	previewAllImage.height = (int) (OfflineService.screenWidth * 0.9f / (1.0f * preOptions.outWidth) * preOptions.outHeight);
	    	previewAllImage.loadImage(R.drawable.pre_big_preview + "", null);
	    	waitPreviewProgress.setVisibility(View.GONE);
		}
		else
		{
			// The preview files sit under AppConfig.emotionPath, the set number and "preview". If
			// the file exists, the small preview shows at once, otherwise its spinner shows;
			// loadImageWithCallback gets the local path, the download url and
			// ShowFallbackCallback.
			File previewFile = new File(AppConfig.emotionPath + emotionSn + File.separator + "preview");
	    	
	    	if (previewFile.exists())
	    	{
	    		emotionPreviewImage.setVisibility(View.VISIBLE);
	    		previewProgress.setVisibility(View.GONE);
	    	}
	    	else
	    	{
	    		emotionPreviewImage.setVisibility(View.GONE);
	    		previewProgress.setVisibility(View.VISIBLE);
	    	}
	    	
	    	ImageOptions previewOptions = new ImageOptions();
	    	previewOptions.path = previewFile.getPath();
	    	previewOptions.url = "https://cdn.stickerapp.example/img/stickers/Android/" + emotionSn + File.separator + "preview.png";
			
	    	emotionPreviewImage.loadImageWithCallback(previewOptions.path, new ShowFallbackCallback(this), previewOptions);
	    	
	    	File previewAllFile = new File(AppConfig.emotionPath + emotionSn + File.separator + "preview_all");
			
			if (previewAllFile.exists())
	    	{
				waitPreviewProgress.setVisibility(View.GONE);
				previewAllLayout.setVisibility(View.VISIBLE);
	    	}
			else
			{
				previewAllLayout.setVisibility(View.GONE);
				waitPreviewProgress.setVisibility(View.VISIBLE);
				connectFailHintText.setVisibility(View.GONE);
			}
			
			ImageOptions previewAllOptions = new ImageOptions();
			previewAllOptions.url = "https://cdn.stickerapp.example/img/stickers/Android/" + emotionSn + File.separator + "preview_all.png";
			previewAllOptions.path = previewAllFile.getPath();
			// Whatever the existence check chose, the full preview is hidden and the wait spinner
			// shown again before Glide fetches the url without its disk cache; EmotionImageTarget
			// receives the options holding the local path.
			previewAllLayout.setVisibility(View.GONE);
			waitPreviewProgress.setVisibility(View.VISIBLE);
			connectFailHintText.setVisibility(View.GONE);
			Glide.with(context).load(previewAllOptions.url).diskCacheStrategy(DiskCacheStrategy.NONE).into(new EmotionImageTarget(this, previewAllOptions));
		}
		
		// Every set except 0 gets its name, its time-limit text and one of three download states.
		// The info is looked up again here, so the model must hold this set.
		if (emotionSn != 0)
		{
			emotionNameText.setText(OfflineService.getDataModel().stickerModel.stickerInfos.get(emotionSn).name);
			Date limitDate = OfflineService.getDataModel().stickerModel.stickerInfos.get(emotionSn).startTime;
			
			// No start time means no limit; an expired set shows the over-limit text; otherwise
			// the date is formatted with the model's dateFormat.
			if (limitDate == null)
			{
				timeLimitText.setText(this.getString(R.string.no_Limit_Date));
			}
			else if (OfflineService.getDataModel().stickerModel.expiredIds.contains(emotionSn))
			{
				timeLimitText.setText(this.getString(R.string.over_Limit_Date));
			}
			else 
			{
				timeLimitText.setText(this.getString(R.string.limit_Date_Is) + OfflineService.getDataModel().stickerModel.dateFormat.format(limitDate));
			}
			
			// Downloaded sets are checked before pending downloads, so a set found in both shows
			// as complete.
			if (OfflineService.getDataModel().stickerModel.getEmotionIds().contains(emotionSn))
			{
				showDownloadComplete();
			}
			else if (OfflineService.getDataModel().stickerModel.pendingDownloads.containsKey(emotionSn))
			{
				showDownloading();
			}
			else
			{
				showNotDownloaded();
			}
			
			startDownloadButton.setOnClickListener(new ConnectCheckClickListener(this));
			cancelDownloadButton.setOnClickListener(new SendMessageClickListener(this));
		}
        
        this.setView(rootView);
	}
}
