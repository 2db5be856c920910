/*
 * Builds the scan result panel for a membership-card member from the same layout and add-friend
 * title as the friend QR screen. onCreate reads the scanned text from the intent extras, sets
 * fromQrCode, starts the loading view and posts timeoutRunnable after 1500 ms. onResume restarts
 * the loading view while fromQrCode is true and stops it otherwise. The back key does nothing
 * while fromQrCode is true.
 */
package molo.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import molo.resources.AppUtils;
import molo.molo.R;
import molo.molo.moloProcActivity;

public class AddMembershipCardMemberByQRCodeActivity extends moloProcActivity {
	
	AddMembershipCardMemberByQRCodeActivity self;
	LinearLayout contentLayout;
	
	private ImageView headView;
	private TextView nameView;
	private Button addButton;
	private TextView hintView;
	
	String memberName,memberKey,qrCodeText;
	long memberId;
	boolean fromQrCode;
	
	LinearLayout topLine,bottomLine;
	
	boolean loadingFlag=false;

	boolean pendingFlag=false;
	
	int delayMs=1000;
	
	int retryCount=0;
	
	boolean finished;
	
	View.OnClickListener clickListener=new AddMembershipClickListener(this);
	
	Handler handler=new Handler();
	/**
	 * Created before onCreate with this activity and run on handler 1500 ms after onCreate.
	 */
	Runnable timeoutRunnable=new AddMembershipCardMemberTask(this);

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 is handled: a result of 1 finishes with 1 and anything else finishes with
		// 3.
		switch (requestCode)
		{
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
		
		if(!fromQrCode){
			self.setResult(3);
			super.onBackPressed();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		self=this;
		finished=false;
		contentLayout=(LinearLayout) getLayoutInflater().inflate(R.layout.addfriend_auto_panel, null);
		TextView titleText=(TextView) contentLayout.findViewById(R.id.tv_title);
		titleText.setText(AppUtils.getStringById(R.string.add_Friend));

		headView=(ImageView) contentLayout.findViewById(R.id.iv_headIcon);
		nameView=(TextView) contentLayout.findViewById(R.id.tv_Auto_Name);
		addButton=(Button)contentLayout.findViewById(R.id.btn_comfirm);
		addButton.setOnClickListener(clickListener);
		hintView=(TextView) contentLayout.findViewById(R.id.tv_Hint_Friended);
		topLine=(LinearLayout) contentLayout.findViewById(R.id.ll_topLine);
		bottomLine=(LinearLayout) contentLayout.findViewById(R.id.ll_bottomLine);
		
		// Any extras bundle sets fromQrCode, even without a qrcode entry, which blocks the back
		// key and makes onResume restart the loading view.
		Intent i=getIntent();
		if(i!=null){
			Bundle bundle=i.getExtras();
			if(bundle!=null){
				fromQrCode=true;
				qrCodeText=bundle.getString("qrcode");
			}
		}
		
		startLoading();
		setView(contentLayout);
		handler.postDelayed(timeoutRunnable,1500);
	}

	
	
	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(fromQrCode){
			startLoading();
		}else{
			stopLoading();
		}
	}
	
}
