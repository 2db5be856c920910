/*
 * Shows a terms-of-service page in a WebView and collects the user's agreement before registration
 * goes on. onCreate looks up the agreement module and inflates the layout. It wires the checkbox,
 * the three buttons and the web client to separate listener classes that are given this activity,
 * then starts loading the terms for the device's country. Results from the next screen come back
 * through onActivityResult, which either passes the result on to this activity's caller and
 * finishes, or resets the agreement so the user must accept again.
 */
package molo.registration;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.module.AgreementModule;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.baseActivity;

public class AgreementActivity extends baseActivity {

	/**
	 * Set to this in onCreate; onActivityResult and onBackPressed finish and set results through
	 * it.
	 */
	Activity activity;
	AgreementModule service;

	LinearLayout contentLayout;
	WebView webView;
	CheckBox agreeCheckBox;
	Button leaveButton;
	Button continueButton;
	FrameLayout retryLayout;
	Button retryButton;
	/**
	 * Taken from the isForce extra in onCreate; stays false when the intent carries no extras.
	 */
	boolean forced=false;
	ProgressDialog progressDialog;
	boolean agreed = false;

	/**
	 * Puts the screen back in its unaccepted state. Unchecking the box and disabling Continue go
	 * together, so Continue cannot stay enabled without a fresh tick, and the terms page is
	 * reloaded.
	 */
	private void resetAgreement(){
		agreeCheckBox.setChecked(false);
		continueButton.setEnabled(false);
		webView.reload();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		String tag = "molo.registration.AgreementActivity";
		Log.i(tag, "onActivityResult()");
		// Result 4 wins over every request code: it is handed unchanged to this activity's caller
		// and this screen closes as well.
		if( resultCode == 4){
			setResult(resultCode, data);
			activity.finish();
		}else{
			switch (requestCode) {
				case 2:
					Log.i(tag, "Request_InputPhoneActivity");
					switch (resultCode) {
						case 1:
							setResult(resultCode, data);
							activity.finish();
							break;
						case 2:
							// A result 2 without extras does nothing and the screen stays as it
							// is. With extras, only a true AuthCheckSuccess flag ends the flow; a
							// false or absent flag makes the user agree again. For example, the
							// intent InputPinActivity builds on success carries
							// AuthCheckSuccess=true and would pass straight through here.
							if ( data.getExtras() != null )
							{
								if ( data.getExtras().getBoolean("AuthCheckSuccess") )
								{
									setResult(resultCode, data);
									activity.finish();
								}
								else
								{
									resetAgreement();
								}
							}
							break;
						case 3:
							// Result 3 is the code the other registration screens set when the
							// user presses back, so backing out of the next step returns to an
							// unchecked agreement.
							resetAgreement();
							break;
						default:
							break;
					}
					break;
				default:
					Log.i(tag, "Request_InputPhoneActivity");
					super.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed ()
	{
		// Leaving with back reports result 3, the same back-out code the other registration
		// screens use.
		activity.setResult(3);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String tag = "molo.registration.AgreementActivity";
		Log.i(tag, "onCreate()");

		activity = this;
		// The dispatcher lookup is chained, so OfflineService.serviceLocator must already hold a
		// ModuleDispatcher when this screen is created.
		service = (AgreementModule) ((ModuleDispatcher) OfflineService.serviceLocator.findComponent( ModuleDispatcher.class )).findComponent( AgreementModule.class );

		contentLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.articles_of_agreement, null);
		( (TextView)contentLayout.findViewById(R.id.tv_title) ).setText(R.string.title_Agreement);
		// Only configured here; onCreate never shows it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage( getString( R.string.string_loadingMSG ) );

		agreeCheckBox = (CheckBox)contentLayout.findViewById(R.id.cb_Agreement);
		agreeCheckBox.setOnCheckedChangeListener( new AgreementCheckedListener(this) );

		webView = (WebView) contentLayout.findViewById(R.id.wv_Agreement);
		// JavaScript is turned on before the page loads, and AgreementWebViewClient receives this
		// view's page-loading callbacks.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AgreementWebViewClient(this));
		// The country part of the default locale, for example US, fills the Country query
		// parameter, so the page requested depends on the device's region setting.
		webView.loadUrl(String.format("http://news.example:8080/slaveSync/TermsOfService?Country=%s", Locale.getDefault().getCountry()));

		if ( this.getIntent().getExtras() != null ){
			forced = this.getIntent().getExtras().getBoolean( "isForce" );
		}
		leaveButton = (Button) contentLayout.findViewById(R.id.btn_Leave);
		leaveButton.setOnClickListener(clickListener);
		continueButton = (Button) contentLayout.findViewById(R.id.btn_Continue);
		continueButton.setOnClickListener(clickListener);
		retryButton = (Button) contentLayout.findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(clickListener);
		retryLayout = (FrameLayout) contentLayout.findViewById(R.id.fl_retry);

		setContentView(contentLayout);
	}
	
	@Override
	protected void onDestroy()
	{
        
		super.onDestroy();
        
		String tag = "molo.registration.AgreementActivity";
		Log.i(tag, "onDestroy()");
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
        
		String tag = "molo.registration.AgreementActivity";
		Log.i(tag, "onPause()");
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
        
		String tag = "molo.registration.AgreementActivity";
		Log.i(tag, "onResume()");
	}

	/**
	 * Created when the activity object is constructed, so the same instance exists before onCreate
	 * attaches it to Leave, Continue and Retry.
	 */
	View.OnClickListener clickListener = new AgreementClickListener(this);

}
