/*
 * Chooses how each chat message's image is loaded. loadMessageImage branches on message type:
 * photos go to the shared image loader with a local path, an authenticated download form and an
 * ExpiredImageListener. Photo pastes and emoticons go to their own methods, and file messages show
 * an icon chosen by extension. loadWithGlide is the full-size download path: it installs one
 * progress interceptor on the shared HTTP client, then has Glide decode into a BitmapSaveTarget
 * that saves, downsamples and reloads. The imageParams field is replaced by most calls and read by
 * loadPhotoPaste, and progress is shared with the progress and reset listeners.
 */
package molo.gui.image;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import gs.molo.moloapp.image.Glide.ImageLoadCallback;
import gs.molo.moloapp.image.Glide.ImageModel;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.request.http.HttpClientProvider;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgFileInfo;
import molo.DataStructure.chat.MsgIconInfo;
import molo.DataStructure.chat.MsgPhotoPasteInfo;
import molo.molo.FileTransferManager;
import molo.molo.OfflineService;
import molo.molo.R;

public final class MessageImageLoader
{
	/**
	 * Created from the activity the first time loadWithGlide runs, then reused, including by
	 * BitmapSaveTarget for its reload.
	 */
	RequestManager requestManager = null;
	/**
	 * Static, so one interceptor is shared by all loaders; each loadWithGlide call replaces it,
	 * and progress then goes to the newest call's callback.
	 */
	static ProgressInterceptor progressInterceptor = null;
	Activity activity;
  ImageOptions imageParams;
  /**
   * Last percentage reported; DownloadProgressListener compares against it to skip repeats, and it
   * is reset to 0 on completion and after the reload.
   */
  int progress;


	public MessageImageLoader(final Activity activity)
	{
    super();
    this.activity = activity;
	}

	// Shrinks the requested size so the decoded bitmap fits the screen
	public static ImageOptions downsample(final ImageOptions options)
	{
		final int height = options.height;
		final int width = options.width;
    final int screenWidth = OfflineService.screenWidth;
    final int screenHeight = OfflineService.screenHeight;
		int sampleSize = 1;
		// For example, a 4000x3000 image on a 1080x1920 screen gets sampleSize 1 from the first
		// loop, then 12,000,000 pixels are halved twice under the 4,147,200 limit, giving 4. The
		// 1024 rule then makes it 5, for a result of 800x600.
		if (height > screenHeight || width > screenWidth)
		{
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;
			for (; halfHeight / sampleSize > screenHeight && halfWidth / sampleSize > screenWidth; sampleSize *= 2) {}
			long totalPixels = width * height / sampleSize;
			final long maxTotalPixels = screenWidth * screenHeight * 2;
			for (; totalPixels > maxTotalPixels; totalPixels /= 2L, sampleSize *= 2) {}
		}
		// This adds one to the divisor rather than doubling it, and it applies even when the image
		// fits the screen: 1024x768 on a 1080x1920 screen goes from 1 to 2 and becomes 512x384.
		if (width >= 1024 || height >= 1024)
		{
			sampleSize++;
		}
		options.width = width / sampleSize;
		options.height = height / sampleSize;
		return options;
	}

	public final void loadEmoticon(final int iconNumber, final ImageView imageView)
	{
    imageParams = new ImageOptions();
    // Numbers from 12800 to 12899 map to bundled resource ids by their last two digits. Other
    // numbers are shifted by one and split into a group and a two-digit index: 305 gives group "3"
    // and index "06".
    if (iconNumber / 100 == 128)
		{
			imageParams.path = String.valueOf((int) OfflineService.instance.getDataModel().stickerModel.iconResIds.get(iconNumber % 100));
		}
		else
		{
			final String group = String.valueOf((iconNumber + 1) / 100);
			String index = String.valueOf((iconNumber + 1) % 100);
			if ((iconNumber + 1) % 100 < 10)
			{
				index = "0" + index;
			}
			imageParams.path = String.valueOf(FileUtils.getEmotionImagePath(group, index));
			imageParams.url = "https://images.example/img/stickers/Android/" + group + "/" + index + ".png";
		}
    OfflineService.imageLoader.displayImage(this.imageParams.path, imageView, this.imageParams, null);
	}



	public final void loadPhotoPaste(final String moloKey, final long iconStamp, final ImageView imageView)
	{
		// Reuses the imageParams already set instead of creating new ones, so when called from
		// loadMessageImage the view size and transparent placeholder set there stay in effect.
		imageParams.path = FileUtils.getPhotoPasteImagePath(moloKey, iconStamp);
		imageParams.signature = String.valueOf(iconStamp);
		imageParams.url = "https://203.0.113.29/homemadeEmotion.php";
		imageParams.postBody = FileTransferManager.buildIconForm(moloKey, iconStamp);
		imageParams.errorResId = R.drawable.icon_img_error;
		imageParams.requestType = 1;
    OfflineService.imageLoader.displayImage(this.imageParams.path, imageView, this.imageParams, null);
	}

  public final void loadWithGlide(final String key, final ImageView imageView, final ImageOptions imageOptions, final ImageLoadCallback imageLoadCallback) {

    if (this.requestManager == null) {
      this.requestManager = Glide.with(this.activity);
    }

    ProgressCallback progressCallback = new DownloadProgressListener(this, imageLoadCallback);

    // The previous interceptor is removed before the new one is added, so the client carries one
    // progress interceptor rather than one per call.
    if (this.progressInterceptor != null) {
      HttpClientProvider.getClient().networkInterceptors().remove(this.progressInterceptor);
    }
    this.progressInterceptor = new ProgressInterceptor(this, progressCallback);
    HttpClientProvider.getClient().networkInterceptors().add(this.progressInterceptor);

    imageOptions.loadMode = 0;
    imageOptions.resizeEnabled = false;
    ImageModel imageModel = new ImageModel(imageOptions);

    // The signature separates cache entries per caller, DiskCacheStrategy.ALL keeps both source
    // and result on disk, and dontTransform leaves the decoded size intact for BitmapSaveTarget to
    // write out.
    this.requestManager.from(ImageModel.class).asBitmap().load(imageModel)
        .signature(new StringSignature(imageOptions.signature))
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .listener(new ErrorRequestListener(this, imageLoadCallback))
        .dontTransform()
        .dontAnimate()
        .into(new BitmapSaveTarget(this, key, imageOptions, imageModel, imageView));

  }

  public final void loadMessageImage(final ChatMessage message, final ImageView imageView)
  {
    imageParams = new ImageOptions();
    // Only a NetworkImageView carries a size; other views leave width and height at the
    // ImageOptions defaults.
    if (imageView instanceof NetworkImageView) {
      imageParams.width = ((NetworkImageView) imageView).width;
      imageParams.height = ((NetworkImageView) imageView).height;
    }
    imageParams.placeholderResId = R.drawable.transparent;
    final String url;
    // Any message type not listed leaves the view untouched, though imageParams has already been
    // replaced.
    switch (message.msgType) {
      default:
        break;
      // photo messages
      case 2:
      case 6:
        imageParams.signature = String.valueOf(message.msgId);
        imageParams.path = OfflineService.dataModel.fileTransferManager.getLocalMediaPath(message) + "";
        imageParams.url = "https://images.example/mongo/download-auth.php";
        imageParams.postBody = OfflineService.dataModel.fileTransferManager.buildMsgUploadForm(message, false);
        imageParams.loadMode = 5;
        OfflineService.imageLoader.displayImage(this.imageParams.path, imageView, this.imageParams, new ExpiredImageListener(this, imageView));
        break;
      // photo paste
      case 100:
        MsgPhotoPasteInfo pasteInfo = (MsgPhotoPasteInfo) message.extraInfo;
        loadPhotoPaste(pasteInfo.molokey, pasteInfo.iconST, imageView);
        break;
      // file messages
      case 4:
        imageParams.loadMode = 0;
        String fileName = ((MsgFileInfo) message.extraInfo).realName;
        int fileDrawble = R.drawable.file_type_else;

        // The first matching extension wins, and ".zip" is checked separately afterwards. Matching
        // is case-sensitive, so "a.pdf" gets the pdf icon while "A.PDF" or "b.tar" gets the
        // generic one.
        if (fileName.endsWith(".txt")) {
          fileDrawble = R.drawable.file_type_txt;
        } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")) {
          fileDrawble = R.drawable.file_type_excel;
        } else if (fileName.endsWith(".txt")) {
          fileDrawble = R.drawable.file_type_txt;
        } else if (fileName.endsWith(".mp3") || fileName.endsWith(".wav")) {
          fileDrawble = R.drawable.file_type_music;
        } else if (fileName.endsWith(".pdf")) {
          fileDrawble = R.drawable.file_type_pdf;
        } else if (fileName.endsWith(".doc") || fileName.endsWith(".docx")) {
          fileDrawble = R.drawable.file_type_word;
        }
        if (fileName.endsWith(".zip")) {
          fileDrawble = R.drawable.file_type_zip;
        }

        // The drawable id is passed to displayImage as its decimal string, as loadEmoticon does
        // for bundled icons.
        url = String.valueOf(fileDrawble);
        OfflineService.imageLoader.displayImage(url, imageView, this.imageParams, null);
        break;
      // icon messages
      case 101:
        loadEmoticon(((MsgIconInfo) message.extraInfo).iconNumber, imageView);
        break;
    }
  }
}
