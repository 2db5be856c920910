/*
 * Lets the user pick a chat background from the default, the camera or the gallery, with one
 * button listener for each. Picked images come back through onActivityResult. Each successful path
 * turns the image into a Bitmap and posts it to the data model as message 11022, together with
 * callerType, the value the launching screen passed under "BackGroundSetCaller". A cancelled crop
 * and every camera return delete the shared temp image file.
 */
package molo.gui.other.set.ChatRoom;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.dispatch.ChatModule;
import gs.molo.moloapp.message.MessageFactory;

import java.io.File;

import molo.Data.Extra.AppConfig;
import molo.gallery.MultimediaDetailActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;
import molo.ui.MoloUtils;

public class ChatBackgroundTypeSetActivity extends moloActivity{
	
	Button setBackDefaultButton , setBackCameraButton , setBackGalleryButton;
	LinearLayout panel;
	/**
	 * Handle on AppConfig.tempImageFile, recreated in each branch that deletes that file.
	 */
	File tempImageFile;
	Activity activity;
	private ChatModule backgroundService;
	
	/**
	 * Copied from the launch intent in onCreate and sent unchanged with every background message.
	 */
	int callerType = 0;
	
	//顯示背景設定成功
	public final void showBackgroundSetSuccess(){
		// Uses the activity field, so it only works after onCreate has run.
		Toast.makeText(activity , getString(R.string.background_setted) , Toast.LENGTH_SHORT).show();
	}
	
	//from onCreate
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		//取得後台指針
		backgroundService = (ChatModule)OfflineService.serviceLocator.findComponent(ChatModule.class);
		
		Bundle getExtra = getIntent().getExtras();
		// getExtras returns null when the intent carries no extras, so such a launch throws here;
		// an intent with extras but without this key yields 0.
		callerType = getExtra.getInt("BackGroundSetCaller");
		
		panel = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.set_background_type_panel, null);
		
		((TextView)panel.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_SetChatBackgroundType));
		setBackDefaultButton = (Button) panel.findViewById(R.id.btn_Back_Default);
		setBackCameraButton = (Button) panel.findViewById(R.id.btn_Back_Camera);
		setBackGalleryButton = (Button) panel.findViewById(R.id.btn_Back_Gallery);
		
		setBackDefaultButton.setOnClickListener(new DefaultBackgroundListener(this));
		setBackCameraButton.setOnClickListener(new CameraBackgroundListener(this));
		setBackGalleryButton.setOnClickListener(new GalleryBackgroundListener(this));
		
		setView(panel);
	}

	//from onActivityResult
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.e("" , "對話背景-選取圖庫回來  requestCode:" + requestCode + " /resultCode:" + resultCode);
		
		// Request codes: 12 returns from the gallery and opens the crop screen under code 10; 11
		// returns from the camera; 9 and 10 read a picture already written to
		// AppConfig.tempImageFile.
		switch (requestCode) {
		
		//compress的圖片回來
		case 9:
			if (resultCode == Activity.RESULT_OK) {
				Bitmap compressBMP = MoloUtils.loadScaledBitmap(AppConfig.tempImageFile);
				// Cases 9 and 10 post the same message built from the temp file; only case 10 also
				// deletes the file when the result is not OK.
				Message msg = MessageFactory.create(11022, callerType, compressBMP);
				OfflineService.dataModel.postMessage(msg);
			}
			break;
		
		//從相簿選取並裁切後的圖片
        case 10:
        	if (resultCode == Activity.RESULT_OK) {
        		Bitmap compressBMP = MoloUtils.loadScaledBitmap(AppConfig.tempImageFile);
        		Message msg = MessageFactory.create(11022, callerType, compressBMP);
				OfflineService.dataModel.postMessage(msg);
        	}
        	else {
        		// A cancelled crop leaves no usable picture, so the temp file is deleted.
        		tempImageFile = new File(AppConfig.tempImageFile);
        		if (tempImageFile.exists()){
        			tempImageFile.delete();
        		}
        	}
            break;
            
            //從相機來的圖片
        case 11:
        	// The temp file is deleted before the result code is checked, because the camera
        	// picture is read from the returned intent, not from disk.
        	tempImageFile = new File(AppConfig.tempImageFile);
        	tempImageFile.exists();
        	tempImageFile.delete();
        	if (resultCode == Activity.RESULT_OK) {
        		//拿來的圖片
        		Bitmap mBitmap = null;
        		Bundle extras = data.getExtras(); 
        		// The camera app returns its picture as a Bitmap under the "data" extra; if that
        		// extra is missing, the bitmap is null and is still posted.
        		mBitmap = (Bitmap) extras.getParcelable("data"); 
        		Message msg = MessageFactory.create(11022, callerType, mBitmap);
    			OfflineService.dataModel.postMessage(msg);
        	}
            break;
            
          //從相簿來的圖片
        case 12:
            if (resultCode == Activity.RESULT_OK) {
            	// The detail screen reports back under request code 10, which loads the cropped
            	// file from AppConfig.tempImageFile.
            	Intent intent = new Intent();
                intent.setClass(activity, MultimediaDetailActivity.class);
                intent.putExtra("Type" , 15);
                activity.startActivityForResult(intent, 10);
            }
            break;

        default:
            break;
        }
	}

	//from onResume
	@Override
    protected void onResume() {
        super.onResume();
    }	
	
	

}
