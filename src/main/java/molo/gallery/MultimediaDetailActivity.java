/*
 * Lets the user pick, capture or crop media for a chat room or profile, then posts the result or
 * saves it. onCreate reads the "Type" and "roomID" extras, finds the chat room and calls
 * startActionByType, which opens a picker, the camera, a crop screen or a preview. Each launch
 * uses a request code that onActivityResult switches on, so the steps chain: 11 leads to 13, 14 to
 * 16, 17 and 18 to 19, while 12 and 15 crop at once with codes 13 and 16. Crop results are read
 * from crop.png in external storage and copied to the shared image path or to per-user cache
 * files. onBackPressed removes the temporary files the chosen type may have left.
 */
package molo.gallery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.StringSignature;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;

import molo.DataStructure.ChatRoomItem;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;
import molo.ui.FileHelper;
import molo.ui.MoloUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import molo.cropimage.CropImageActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.molophotobrowse.fileslist.FilesActivity;
import molo.molophotobrowse.mediaplayer.VideoActivity;
import molo.molophotobrowse.photo.PhotoListActivity;

public class MultimediaDetailActivity extends moloProcActivity
{
    /**
     * Looked up from the service locator in onCreate.
     */
    ChatModule service;
    /**
     * Looked up from the "roomID" extra in onCreate. The send paths in onActivityResult read its
     * ID.
     */
    ChatRoomItem chatRoom;
    FrameLayout rootLayout;
    LinearLayout controlLayout;
    ScaleImageView transImage;
    public Button transButton;
    ProgressBar loadingBar;
    /**
     * Set to this in onCreate before anything else. The methods below start activities, finish and
     * show toasts through it.
     */
    MultimediaDetailActivity activity;

    float screenHeight;
    float screenWidth;

    /**
     * The "Type" extra from onCreate. It picks the branch in startActionByType and the cleanup in
     * onBackPressed, and it keeps its default of 0 when the launch Intent has no extras.
     */
    int actionType;

    /**
     * Output size for profile crops, used with a 1:1 proportion so the result is a 512x512 square.
     */
    private final int defaultWidth = 512;
    private final int defaultHeight = 512;

    String filePath = null;
    String cachedPath = null;
    int pendingCount = 0;
    ArrayList selectedPaths = new ArrayList();


    /**
     * Attached to transButton in onCreate.
     */
    View.OnClickListener transClickListener = new MultimediaCloseClickListener(this);
    /**
     * Callback-based handler that onActivityResult sends the empty codes 3, 7, 8 and 9 to for
     * rejected picks.
     */
    public Handler messageHandler = new Handler(new MultimediaResultHandler(this));;

    /**
     * Starts the step chosen by actionType. The control bar is hidden first and only case 2 shows
     * it again. The rest wait for onActivityResult with the request code given here, and an
     * unknown type does nothing.
     */
    private void startActionByType()
    {
        controlLayout.setVisibility(View.GONE);

        switch (actionType)
        {
            case 1:
			{
				Intent mediaintent2 = new Intent(activity, PhotoListActivity.class);
				mediaintent2.putExtra("Type", 1);
				mediaintent2.putExtra("MaxImageNumber", 20);
                activity.startActivityForResult(mediaintent2, 1);
				break;
			}
            case 2:
			{
				// show the current image with the control bar
				controlLayout.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
				// Passes the send button's layout height to the image view as an offset.
				transImage.setOffsetPadding(transButton.getLayoutParams().height);
				// Skipping the disk cache and using a signature of the current time gives each
				// load a new cache key. A file rewritten at the same path is then read again
				// instead of coming from Glide's cache.
				Glide.with(activity).load(AppConfig.moloImageFile).diskCacheStrategy(DiskCacheStrategy.NONE)
						.signature(new StringSignature("" + System.currentTimeMillis())).into(transImage);
				break;
			}
            case 3:
			{
				Intent intentFile = new Intent(activity, FilesActivity.class);
                activity.startActivityForResult(intentFile, 3);
				break;
			}
            case 4:
            {
                Intent mediaintent = new Intent(activity, VideoActivity.class);
				mediaintent.putExtra("Type", 0);
				activity.startActivityForResult(mediaintent, 4);
                break;
            }
			case 11:
			{
				Intent mediaintent = new Intent(activity, PhotoListActivity.class);
				mediaintent.putExtra("Type", 0);
                activity.startActivityForResult(mediaintent, 11);
				break;
			}
			case 12:
			{
				// Crops the shared image file straight away. Request code 13 runs the same
				// profile-save branch as a photo picked under type 11.
				startCropImage(AppConfig.moloImageFile, 13, defaultWidth, defaultHeight, 1, 1);
				break;
			}
			case 14:
			{
				Intent mediaintent = new Intent(activity, PhotoListActivity.class);
				mediaintent.putExtra("Type", 0);
                activity.startActivityForResult(mediaintent, 14);
				break;
			}
            case 15:
			{
				// Output size and proportion are both the screen size, so the crop keeps the
				// screen's shape. For example, 1080x1920 gives a 1080:1920 frame.
				startCropImage(AppConfig.moloImageFile, 16, OfflineService.screenWidth, OfflineService.screenHeight, OfflineService.screenWidth, OfflineService.screenHeight);
				break;
			}
            case 17:
			{
				Intent mediaintent = new Intent(activity, PhotoListActivity.class);
				mediaintent.putExtra("Type", 2);
                activity.startActivityForResult(mediaintent, 17);
				break;
			}
			case 18:
			{
				// The camera writes its photo to the shared image path given as EXTRA_OUTPUT. Case
				// 18 in onActivityResult crops that file.
				Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				in.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.moloImageFile)));
                activity.startActivityForResult(in, 18);
				break;
			}
			default:
				break;
        }
    }


    /**
     * Decodes with the options from MoloUtils.decodeOptions, then shows the image and the control
     * bar and hides the progress bar.
     */
    private void showBitmapFromPath(String path)
	{
		Bitmap bm = BitmapFactory.decodeFile(path, MoloUtils.decodeOptions());
		transImage.setImageBitmap(bm);
		controlLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
	}

    /**
     * Opens CropImageActivity with the source path, the output size and the crop proportion as
     * extras. endCode becomes the request code whose branch reads the crop from crop.png in
     * external storage.
     */
    private void startCropImage(String path, int endCode, int outputWidth, int outputHeight, int width, int height)
    {
        Intent intent = new Intent(activity, CropImageActivity.class);
        Bundle extras = new Bundle();
        extras.putString("path", path);
        extras.putInt("output_w", outputWidth);
        extras.putInt("output_h", outputHeight);
        extras.putInt("Proportion_w", width);
        extras.putInt("Proportion_h", height);
        intent.putExtras(extras);
        startActivityForResult(intent, endCode);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
		Bundle extras;
        ArrayList<String> mediaSelectedPaths;

		// The bar is shown for every result. Branches that keep the activity open hide it again
		// through showBitmapFromPath or stopLoading.
		loadingBar.setVisibility(View.VISIBLE);

        switch (requestCode)
        {
			// images picked to send
			case 1:
			{
				// With no data, nothing is posted and the activity still finishes.
				selectedPaths.clear();

				if (data != null)
				{
					mediaSelectedPaths = data.getStringArrayListExtra("MEDIA_SELECT_PATH_LIST");

					for (int i = 0; i < mediaSelectedPaths.size(); i++)
					{
						// Each path is posted in order as its own message, with 350 and 350 as the
						// size arguments.
						Message msg = MessageFactory.create(11015, chatRoom.getChatRoomID(), mediaSelectedPaths.get(i), 350, 350, false);
						OfflineService.dataModel.postMessage(msg);
					}
				}

				activity.finish();
			}
			return;

            // file picked to send
            case 3:
			{
				if (data != null)
				{
					extras = data.getExtras();
					filePath = extras.getString("path");

					if(! TextUtils.isEmpty(filePath))
					{
						// When select images
						String mimetype = AppHelper.getMimeTypeFromName(filePath);
						if (mimetype.equals("image/jpeg") || mimetype.equals("image/png"))
						{
							// JPEG and PNG files go out with the same code as picked images but
							// with 256 and 256 as the size arguments.
							Message msg = MessageFactory.create(11015, chatRoom.getChatRoomID(), filePath, 256, 256, false);
							OfflineService.dataModel.postMessage(msg);
						}
						// When select files
						else
						{
							File file = new File(filePath);

							// Limit transmission file size to 20M
							if(file.length() >= 20971520L)
							{
								messageHandler.sendEmptyMessage(3);
							}
							else
							{
								Message msg = MessageFactory.create(11017, chatRoom.getChatRoomID(), filePath);
								OfflineService.dataModel.postMessage(msg);
							}
						}
					}
				}

				stopLoading();
			}
            break;

            // video picked to send
            case 4:
			{
				if (data != null)
				{
					extras = data.getExtras();
					filePath = extras.getString("path");

					if(! TextUtils.isEmpty(filePath))
					{
						startLoading();

						// When select video
						String mimetype = AppHelper.getMimeTypeFromName(filePath);
						if (mimetype.equals("video/mp4") || mimetype.equals("video/x-ms-wmv") || mimetype.equals("video/3gpp"))
						{
							File file = new File(filePath);

							// Limit transmission file size to 10M
							if(file.length() >= 10485760L)
							{
								messageHandler.sendEmptyMessage(7);
								return;
							}
							else
							{
								Message msg = MessageFactory.create(11016, chatRoom.getChatRoomID(), filePath);
								OfflineService.dataModel.postMessage(msg);
							}
						}
						// When type error 
						else
						{
							// Any other type sends code 8 and an empty path sends code 9. Both
							// then break to the finish below the switch.
							messageHandler.sendEmptyMessage(8);
						}
					}
					else
					{
						messageHandler.sendEmptyMessage(9);
					}
				}
			}
            break;

			// profile image picked, crop it
			case 11:
			{
				// Only RESULT_CANCELED with data starts the profile crop, using the first returned
				// path. Every other result closes the activity.
				if (resultCode == RESULT_CANCELED && data != null)
				{
					mediaSelectedPaths = data.getStringArrayListExtra("MEDIA_SELECT_PATH_LIST");
					startCropImage(mediaSelectedPaths.get(0), 13, defaultWidth, defaultHeight, 1, 1);
				}
				else
					activity.finish();	
			}
			return;

            // profile image cropped
            case 13:
			{
				controlLayout.setVisibility(View.VISIBLE);

				if (resultCode == RESULT_CANCELED)
				{
					try
					{
						// Loads crop.png at up to 512x512 into the shared AppUtils bitmap, which
						// is then written out as a PNG.
						AppUtils.placeholderBitmap = AppHelper.loadPhotoBitmap(Environment.getExternalStorageDirectory() + "/crop.png", 512, 512);

						String cachePathName = "";
						FileOutputStream fout;

						// The person directory is made before the per-user one inside it, so the
						// FileOutputStream below has a folder to open its file in.
						FileHelper.createDir(DataManager.sessionToken + "person");
						FileHelper.createDir(DataManager.sessionToken + "person/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid());

						// save cropped photo to cache
						cachePathName = DataManager.sessionToken + "person/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "_tmp";
						fout = new FileOutputStream(cachePathName);
						try
						{
							AppUtils.placeholderBitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
						}
						finally
						{
							fout.close();
						}

						// The _tmp path is rebuilt unchanged. It is then scaled to 200x200 into
						// the matching _stmp file.
						cachePathName = DataManager.sessionToken + "person/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "_tmp";
						String cacheScaleWPathName = DataManager.sessionToken + "person/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "_stmp";

						AppUtils.saveScaledImage(new File(cachePathName), new File(cacheScaleWPathName), 200, 200);

						showBitmapFromPath(Environment.getExternalStorageDirectory() + "/crop.png");
						// The shared image file is deleted once the crop is saved. setResult
						// passes RESULT_CANCELED back to the caller before finishing.
						AppHelper.deleteFileByPath(AppConfig.moloImageFile);
						setResult(RESULT_CANCELED);
						activity.finish();
					}
					catch(Exception ex)
					{
						Log.e("Exception", ex.getMessage(), ex);
						Toast.makeText(activity, getString(R.string.abnormal), Toast.LENGTH_SHORT).show();

						// On any failure the original step is started again, so the user can retry
						// without leaving the screen.
						startActionByType();
					}
				}

				else
				{
					activity.finish();
				}
			}
            return;

			// image picked, crop it to screen size
			case 14:
			{
				// Same rule as case 11: RESULT_CANCELED with data crops the first path at screen
				// proportions, and any other result finishes.
				if (resultCode == RESULT_CANCELED && data != null)
				{
					mediaSelectedPaths = data.getStringArrayListExtra("MEDIA_SELECT_PATH_LIST");
					startCropImage(mediaSelectedPaths.get(0), 16, OfflineService.screenWidth, OfflineService.screenHeight, OfflineService.screenWidth, OfflineService.screenHeight);				
				}
				else
					activity.finish();
			}
			return;

			// screen size image cropped
			case 16:
			{
				controlLayout.setVisibility(View.VISIBLE);
				if (resultCode == RESULT_CANCELED)
				{
					try
					{
						// The screen-sized crop is loaded through the same 512x512 loader and then
						// written over the shared image file as a JPEG.
						AppUtils.placeholderBitmap = AppHelper.loadPhotoBitmap(Environment.getExternalStorageDirectory() + "/crop.png", 512, 512);
						FileHelper.createDir(DataManager.sessionToken + "person/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid());

						FileOutputStream fout = new FileOutputStream(AppConfig.moloImageFile);
						try
						{
							AppUtils.placeholderBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
						}
						finally
						{
							fout.close();
						}

						// Unlike the profile branch, this one does not finish. The preview and
						// control bar stay up, and crop.png is deleted once the image is shown.
						showBitmapFromPath(AppConfig.moloImageFile);
						AppHelper.deleteFileByPath(Environment.getExternalStorageDirectory() + "/crop.png");
					}
					catch(Exception ex)
					{
						Toast.makeText(activity, getString(R.string.abnormal), Toast.LENGTH_SHORT).show();
						startActionByType();
					}
				}
				else
				{
					activity.finish();
				}
			}
			return;

			// image picked, crop it to 16:9
			case 17:
			{
				if (resultCode == RESULT_CANCELED && data != null)
				{
					mediaSelectedPaths = data.getStringArrayListExtra("MEDIA_SELECT_PATH_LIST");
					// The output is screen-sized with a 16:9 proportion. Case 18 uses the same
					// settings for camera photos.
					startCropImage(mediaSelectedPaths.get(0), 19, OfflineService.screenWidth, OfflineService.screenHeight, 16, 9);
				}
				else
					activity.finish();
			}
			return;

			// photo taken by the camera, crop it to 16:9
			case 18:
			{
				// Only RESULT_OK goes on to the crop. Otherwise the partial capture file is
				// deleted before closing.
				if (resultCode == RESULT_OK)
				{				
					startCropImage(AppConfig.moloImageFile, 19, OfflineService.screenWidth, OfflineService.screenHeight, 16, 9);	
				}
				else
				{
					AppHelper.deleteFileByPath(AppConfig.moloImageFile);
					activity.finish();
				}
			}
			return;

			// 16:9 image cropped
			case 19:
			{
				controlLayout.setVisibility(View.VISIBLE);
				if (resultCode == RESULT_CANCELED)
				{
					try
					{
						// Loaded through loadCardBitmap rather than the photo loader used by 13
						// and 16. Everything after that matches case 16.
						AppUtils.placeholderBitmap = AppHelper.loadCardBitmap(Environment.getExternalStorageDirectory() + "/crop.png");

						FileOutputStream fout = new FileOutputStream(AppConfig.moloImageFile);
						try
						{
							AppUtils.placeholderBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
						}
						finally
						{
							fout.close();
						}

						showBitmapFromPath(AppConfig.moloImageFile);
						AppHelper.deleteFileByPath(Environment.getExternalStorageDirectory() + "/crop.png");					
					}
					catch(Exception ex)
					{
						Toast.makeText(activity, getString(R.string.abnormal), Toast.LENGTH_SHORT).show();
						startActionByType();
					}
				}				
				else
				{
					activity.finish();
				}
			}
			return;

			default:
				return;
        }

        // Reached only through the break in cases 3 and 4. Every other case returns first.
        activity.finish();
    }


	@Override
	public void onBackPressed()
	{
		// Runs the default back handling first, then deletes leftovers: the per-user _tmp and
		// _stmp files for the profile types, and the shared image file for the screen-size types.
		super.onBackPressed();
		if (actionType == 11 || actionType == 12)
		{
			String tmpPath = DataManager.sessionToken + "person/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "_tmp";
			String stmpPath = DataManager.sessionToken + "person/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "_stmp";	

			AppHelper.deleteFileByPath(tmpPath);			
			AppHelper.deleteFileByPath(stmpPath);
		}
		if (actionType == 14 || actionType == 15)
		{
			AppHelper.deleteFileByPath(AppConfig.moloImageFile);		
		}
	}

    /**
     * Lint check suppressed for the API 11 window flag.
     */
    @SuppressLint("InlinedApi")
	@Override
    public void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        activity = this;

		// Hardware acceleration is available from API 11
		try
		{
			// The flag is set only on API 11 and above. Any exception while setting it is ignored
			// so the screen still builds.
			if(Build.VERSION.SDK_INT >= 11)
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
		catch(Exception ex){}	
		
		service = (ChatModule)OfflineService.serviceLocator.findComponent(ChatModule.class);
        rootLayout = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.multimediadetailactivity, null);
        controlLayout = (LinearLayout)rootLayout.findViewById(R.id.ll_control);
        transImage = (ScaleImageView)rootLayout.findViewById(R.id.img_trans);

        transButton = (Button)rootLayout.findViewById(R.id.btn_TransPhoto);
        transButton.setOnClickListener(transClickListener);

        loadingBar = (ProgressBar)rootLayout.findViewById(R.id.pb_loading);
        // Hands the inflated layout to the base class; the views above must be found before this
        // point.
        setView(rootLayout);

		screenHeight = OfflineService.displayMetrics.heightPixels;
		screenWidth = OfflineService.displayMetrics.widthPixels;		

        Bundle extras = getIntent().getExtras();

        // Without extras, actionType stays 0 and chatRoom stays null, so no step is started.
        if(extras != null)
        {
            actionType = extras.getInt("Type");
            String roomID = extras.getString("roomID");
			chatRoom = OfflineService.getDataModel().chatManager.getChatRoom(roomID);
            startActionByType();
        }
    }//end of onCreate()


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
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

}
