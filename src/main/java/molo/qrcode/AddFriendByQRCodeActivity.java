/*
 * Shows the user found by a scanned friend QR code, with avatar, name and one action button. The
 * button either offers to add the user or, with a hint, says the code is the user's own or an
 * existing friend. onCreate reads the scanned text from the intent extras, marks the screen as
 * waiting with fromQrCode, starts the loading view and posts timeoutRunnable after 1500 ms. The
 * lookup result comes through the message sender's shared qrCodeTask, which onResume reads and
 * showFriendInfo clears after use. handleResultCode instead finishes with result 2 and a type
 * extra, and back is ignored while fromQrCode is true.
 */
package molo.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.image.ImageOptions;
import gs.molo.moloapp.image.NetworkImageView;
import gs.molo.moloapp.model.FriendManager;
import gs.molo.moloapp.os.FileUtils;

import molo.Data.Extra.AppHelper;
import molo.resources.AppUtils;
import molo.gui.image.AvatarLoader;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ser.model.ChatUser;

public class AddFriendByQRCodeActivity extends moloProcActivity {

	private NetworkImageView headImage;
	private TextView nameView;
	private Button actionButton;
	private TextView hintView;
	String moloKey;
	boolean alreadyFriend;
	private AvatarLoader headLoader;
	private boolean fromQrCode;
	
	String showName,friendKey,qrCodeText;
	long friendId;
	boolean addable=false;
	
	/**
	 * self is set first in onCreate; handleResultCode and onActivityResult finish through it, so
	 * they must not run before onCreate.
	 */
	AddFriendByQRCodeActivity self;
	private LinearLayout topLine,bottomLine;
	
	
	/**
	 * Field initializers run before onCreate, so this listener and the timeout task receive the
	 * activity before any view exists.
	 */
	View.OnClickListener clickListener=new AddFriendClickListener(this);
	
	Handler handler=new Handler();
	/**
	 * Posted 1500 ms after onCreate; onDestroy removes it, so a pending run is dropped once the
	 * activity is destroyed.
	 */
	Runnable timeoutRunnable=new AddFriendTask(this);
	
	/**
	 * Show user information
	 * @param imPlayer
	 * @param code
	 */
	public final void showFriendInfo(ChatUser imPlayer,String code){
		// friendKey takes the code argument, and the panel is filled only when it equals the
		// scanned qrCodeText. The qrCodeTask reset at the end runs either way.
		friendKey=code;
		// Clearing fromQrCode re-enables the back key and stopLoading ends the loading view from
		// onCreate, even when the code does not match.
		fromQrCode=false;
		stopLoading();
		
		if(qrCodeText!=null&&qrCodeText.equals(this.friendKey)){
			topLine.setVisibility(View.GONE);
			bottomLine.setVisibility(View.GONE);
			moloKey=imPlayer.getMoloKey();
			friendId=imPlayer.getMoloid();
			showName=imPlayer.getShowName();
			
			headImage.setImageBitmap(null);
			
			if(!TextUtils.isEmpty(showName)){
				nameView.setText(showName);
				nameView.setVisibility(View.VISIBLE);
			}
			
			// A zero moloid gets a fixed numeric resource string; otherwise a nonzero getHeadCT
			// loads the contact head and a zero one falls back to another fixed string.
			if(imPlayer.getMoloid()==0){
				headLoader.displayImage("2130837824",headImage);
			}else{
				ImageOptions imageOption=new ImageOptions();
				imageOption.url=new StringBuilder("https://img.example/pic/").
						append(imPlayer.getMoloKey()).toString();
				imageOption.path=FileUtils.getImagePath(imPlayer.getMoloid(), imPlayer.getMoloid());
				
				if(imPlayer.getHeadCT()!=0){
					headLoader.displayContactImage(imPlayer, headImage);
				}else{
					headLoader.displayImage("2130837826", headImage);
				}
			}
			
			headImage.setVisibility(View.VISIBLE);
			
			MyUserInfo userInfo=OfflineService.getDataModel().selfManager.getUserInfo();
			//addable unless the key is the user's own or the relation already exists
			boolean canAdd=false;
			// Example: scanning one's own key fails this test, so canAdd stays false and the self
			// hint follows. Another non-empty key is addable when isRealFriend is false for its
			// player. A null key is always addable, while an empty key passes the test and then
			// depends on the friend lookup.
			if((moloKey==null)||moloKey.equals("")
					||!userInfo.getMoloKey().equals(moloKey)){
				FriendManager friendManager=OfflineService.getDataModel().friendManager;
				canAdd=(moloKey==null)||!friendManager.isRealFriend(
						friendManager.getPlayerByKey(moloKey));
			}
			
			if(canAdd){
				hintView.setVisibility(View.GONE);
				actionButton.setText(getString(R.string.add_Friend));
				actionButton.setBackgroundResource(R.drawable.selector_green_back_corner);
				actionButton.setTextColor(Color.rgb(249, 243, 231));
				addable=false;
			}else{
				// Reached only with a non-null moloKey, because a null key always yields canAdd
				// true above.
				if(moloKey.equals(userInfo.getMoloKey())){
					hintView.setText(getString(R.string.find_Self));
					actionButton.setText(getString(R.string.back_Friend_Page));
				}else{
					hintView.setText(getString(R.string.already_Friend));
					actionButton.setText(R.string.talking);
					alreadyFriend=true;
				}
				
				hintView.setVisibility(View.VISIBLE);
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setBackgroundResource(R.drawable.btn_green_back);
				actionButton.setTextColor(Color.rgb(255, 255, 255));
				addable=true;
			}
			
		}
		
		// Clearing the shared result stops onResume from showing the same response again when the
		// activity comes back to the foreground.
		OfflineService.instance.messageSender.qrCodeTask.success=false;
		OfflineService.instance.messageSender.qrCodeTask.resultCode=0;
		OfflineService.instance.messageSender.qrCodeTask.response=null;
	} 
	
	
	
	/**
	 * Decodes the cached head file for the id at 360 by 360 through AppHelper and sets it directly
	 * on headImage, without the avatar loader.
	 */
	public final void showHeadImage(long moloid) {
		String path=FileUtils.getImagePath(moloid, moloid);
		headImage.setVisibility(View.VISIBLE);
		Bitmap bitmap=AppHelper.loadPhotoBitmap(path, 360, 360);
		headImage.setImageBitmap(bitmap);
		
		
	}
	
	
	
	/**
	 * Code 0 finishes with type 1, while 65535 shows a disconnect toast and finishes with type 3.
	 * Any other code finishes with no type extra, and all cases set result code 2.
	 */
	public final void handleResultCode(int code){
		this.fromQrCode = false;
		this.stopLoading();
		Intent intent=new Intent();
		
		switch(code){
			case 0:
				intent.putExtra("type",1);
				break;
			case 65535:
				Toast.makeText(this.self, this.getString(R.string.hint_Disconnect),
						Toast.LENGTH_SHORT).show();
				intent.putExtra("type",3);
				break;
			default:
				
		}
		
		this.self.setResult(2,intent);
		this.self.finish();
	}
	
	

	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Request 2 always finishes with result 1; request 1 passes a result of 1 on and turns any
    	// other result into 3.
    	switch (requestCode)
		{
		case 2:
			self.setResult(1);
			self.finish();
			break;
		case 1:
			switch (resultCode)
			{
			case 1:
				self.setResult(1);
				self.finish();
				break;
			default:
				self.setResult(3);
				self.finish();
				break;
			}

		default:
			break;
		}
    }
	
	@Override
	public void onBackPressed() {
		
		// While fromQrCode is true the back key does nothing; it turns false once showFriendInfo
		// or handleResultCode runs.
		if(!fromQrCode){
			self.setResult(3);
			super.onBackPressed();
		}
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        headLoader=new AvatarLoader(this);
        self = this;
        alreadyFriend=false;
        LayoutInflater inflater=getLayoutInflater();
        
		View layout=inflater.inflate(R.layout.addfriend_auto_panel, null);
		TextView title=(TextView) layout.findViewById(R.id.tv_title);
		title.setText(AppUtils.getStringById(R.string.add_Friend));
		
		headImage=(NetworkImageView) layout.findViewById(R.id.iv_headIcon);
		nameView=(TextView) layout.findViewById(R.id.tv_Auto_Name);
		actionButton=(Button)layout.findViewById(R.id.btn_comfirm);
		actionButton.setOnClickListener(clickListener);
		hintView=(TextView) layout.findViewById(R.id.tv_Hint_Friended);
		topLine=(LinearLayout) layout.findViewById(R.id.ll_topLine);
		bottomLine=(LinearLayout) layout.findViewById(R.id.ll_bottomLine);

		// Any extras bundle marks the screen as scanned, even without a qrcode entry; qrCodeText
		// is then null and showFriendInfo never fills the panel.
		Intent i=getIntent();
		if(i!=null){
			Bundle bundle=i.getExtras();
			if(bundle!=null){
				fromQrCode=true;
				qrCodeText=bundle.getString("qrcode");
			}
		}
		
		startLoading();
		setView(layout);
		handler.postDelayed(timeoutRunnable, 1500);
    }
	
	

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(timeoutRunnable);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A lookup that finished while the activity was away is shown on resume; message holds the
		// code that showFriendInfo compares with qrCodeText.
		QRCodeInfo info=OfflineService.instance.messageSender.qrCodeTask;
		if(info.success){
			showFriendInfo(info.response, info.message);
		}
	}
}
