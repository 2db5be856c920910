/*
 * A login-method chooser built on baseActivity. onCreate reads the country code and phone number
 * from the launching intent's extras. It then wires one button to open identifier entry and
 * another to the forgotten-password page. Result 2 from identifier entry (request 5) is passed
 * back to this screen's caller and the screen closes. Pressing back closes it with result 3. The
 * lifecycle methods only print to standard output.
 */
package molo.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import molo.molo.R;
import molo.molo.baseActivity;
import molo.resources.AppUtils;

public class SelectRegsiteringWayActivity extends baseActivity{

	FrameLayout contentView;
	/**
	 * Set to this in onCreate; the listeners use it to start activities and finish the screen.
	 */
	Activity activity;
	public Button   moloLoginButton;
	Button   forgetPasswordButton;
	/**
	 * These stay null if the screen is started without extras, and then the identifier screen
	 * receives null values.
	 */
	String phoneNumber;
	String countryCode;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){

		switch(requestCode){

		case 5: {

			switch(resultCode){
			// Result 2 is forwarded with its data intent unchanged, so the caller sees the
			// identifier screen's outcome directly.
			case 2: {
						
				setResult(resultCode, data);
				finish();
			}

			// Other results from request 5 leave this screen open.
			default: {
				// DO NOTHING
			}
			}

			break;
		}

		default: {
			// Request codes other than 5, including 4 from the forgotten-password page, go to the
			// base class.
			super.onActivityResult(requestCode, resultCode, data);
		}
		}   // switch(requestCode)
	}


	@Override
	public void onBackPressed(){
		// Back is treated as cancel, giving the same result 3 that IdentifierCancelListener sends.
		activity.setResult(3);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		activity = this;

		Bundle b = getIntent().getExtras();
		if(b != null){
			countryCode = b.getString("mCountryCode");
			phoneNumber = b.getString("mPhoneNum");
		}

		contentView = (FrameLayout) getLayoutInflater().inflate(R.layout.logintype_choose_panel, null);

		TextView titleView = (TextView) contentView.findViewById(R.id.tv_title);
		titleView.setText(AppUtils.getStringById(R.string.title_loginmoloapp));

		moloLoginButton = (Button) contentView.findViewById(R.id.btn_logintype_molo);
		moloLoginButton.setOnClickListener(new IdentifierClickListener(this));

		forgetPasswordButton = (Button) contentView.findViewById(R.id.btn_logintype_forget);
		forgetPasswordButton.setOnClickListener(new ForgetPasswordClickListener(this));

		// 將頁面內容添入activity
		setContentView(contentView);
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		System.out.println("選擇頁 onDestroy");
	}

	@Override
	protected void onPause(){
		super.onPause();
		System.out.println("選擇頁 onPause");
	}

	@Override
	protected void onResume(){     
		super.onResume();
		System.out.println("選擇頁 onResume");
	}
}   // class
