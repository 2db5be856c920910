/*
 * First registration step: the user picks a country from a list read from an XML resource and
 * types a phone number. Country selection and submit are handled by listener classes that receive
 * this activity. A module callback, onNextStep, then opens either the profile screen (request 10)
 * or the registration-method screen (request 3), passing the country code and number. A result 2
 * from either is passed on to the caller; other results keep this screen open. While in the
 * foreground the activity listens to the country-code and register modules, whose error and
 * force-update callbacks show toasts or a dialog that cannot be cancelled.
 */
package molo.registration;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import gs.molo.moloapp.dispatch.ModuleDispatcher;
import gs.molo.moloapp.dispatch.module.CountryCodeModule;
import gs.molo.moloapp.dispatch.module.RegisterModule;
import gs.molo.moloapp.dispatch.module.listener.CountryCodeListener;
import gs.molo.moloapp.dispatch.module.listener.RegisterListener;
import molo.gui.utils.ConfirmPopup;
import molo.gui.utils.ErrorCodePopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.baseProcActivity;
import molo.resources.AppUtils;

import org.xmlpull.v1.XmlPullParserException;

public class InputPhoneActivity extends baseProcActivity implements CountryCodeListener, RegisterListener, DialogDismissListener {
	Activity activity;
	CountryCodeModule countryCodeService;
	RegisterModule registerService;

	FrameLayout rootLayout;
	public Spinner countrySpinner;
	public EditText phoneInput;
	Button submitButton;

	/**
	 * Read by onNextStep and passed on to the next screen; no method in this class assigns them.
	 */
	String countryCode;
	String phoneNumber;
	Dialog dialog;
	/**
	 * Maps each country name from the XML to its dialing code; replaced with a new map on every
	 * loadCountryCodes call.
	 */
	Map<String, String> countryCodes;

	public static void prepare() {}

	@Override
	public final void onNextStep(int nextStep) {
		// Step 1 goes to profile entry and step 2 to choosing how to register; any other value
		// only clears the progress indicator.
		hideProgress();
		switch (nextStep) {
		case 1:
			activity.startActivityForResult(
					new Intent(activity, InputProfileActivity.class)
					.putExtra( "mCountryCode", countryCode )
					.putExtra( "mPhoneNum", phoneNumber ),
					10);

			break;
		case 2:
			activity.startActivityForResult(
					new Intent(activity, SelectRegsiteringWayActivity.class )
					.putExtra( "mCountryCode", countryCode )
					.putExtra( "mPhoneNum", phoneNumber ),
					3);
			break;

		default:
			break;
		}
	}

	ErrorCodePopup abnormalDialog;
	ConfirmPopup updateDialog;

	/**
	 * Uses result 2, the same code onActivityResult passes on from both child screens, with the
	 * given string stored under Type.
	 */
	public final void finishWithType( String type )
	{
		Intent intent = new Intent();
		intent.putExtra("Type", type);
		activity.setResult(2, intent);
		activity.finish();
	}

	@Override
	public final void onCountryCodeError(int errorCode) {
		hideProgress();
		// Only code 2 gets its own toast; any other code the base class does not handle is dropped
		// without a message.
		if ( !handleErrorCode( errorCode ) )
		{
			switch ( errorCode )
			{
			case 2:
				showToast(R.string.hint_CountryCodeerror);
				break;
			default:
			}
		}
	}
	View.OnClickListener submitListener = new PhoneSubmitListener(this);

	@Override
	public void dialogDissmiss() {
		dialog.dismiss();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode)
		{

		// Requests 10 and 3 are handled alike: a result 2 ends this screen with the child's data,
		// so the result reaches this screen's caller unchanged.
		case 10:
		{
			switch ( resultCode )
			{
			case 2:
			{
				setResult(resultCode, data);
				this.finish();
				break;
			}

			default:
				break;
			}
			break;
		}
		case 3:
		{
			switch ( resultCode )
			{
			case 2:
			{
				setResult(resultCode, data);
				this.finish();
				break;
			}

			default:
				break;
			}
			break;
		}

		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed (){
		activity.setResult(3);
		activity.finish();
	}


	/**
	 * Walks the countrycode XML resource. Each country start tag adds its name attribute to the
	 * list in file order and maps that name to its value attribute; other tags are skipped. For
	 * example, a tag with name A and value 1 adds A to the list and A to 1 to the map. A repeated
	 * name appears twice in the list but the map keeps only its last code. On a parse or IO error
	 * the entries read so far are returned, and the parser is closed in every case.
	 */
	private List loadCountryCodes()
	{

		List countryNames = new ArrayList();
		countryCodes = new HashMap();
		XmlResourceParser parser = getResources().getXml(R.xml.countrycode);
		try {
			int eventType;
			// The first next moves off the start-of-document event, so the loop begins at the
			// first real event.
			parser.next();
			eventType = parser.getEventType();
			String countryName;
			String dialingCode;
			
			while (eventType != XmlResourceParser.END_DOCUMENT) {
				// parser.getName() gives null for text events, so the event-type check has to come
				// first.
				if ((eventType == XmlResourceParser.START_TAG) && parser.getName().equals("country")) {
					countryName = parser.getAttributeValue(null, "name");
					dialingCode = parser.getAttributeValue(null, "value");
					countryCodes.put(countryName, dialingCode);
					countryNames.add(countryName);
				} 
				eventType = parser.next();
			} 
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}

		return countryNames;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = this;
		countryCodeService	= (CountryCodeModule) ((ModuleDispatcher) OfflineService.serviceLocator.findComponent( ModuleDispatcher.class )).findComponent( CountryCodeModule.class );
		registerService		= (RegisterModule) ((ModuleDispatcher) OfflineService.serviceLocator.findComponent( ModuleDispatcher.class )).findComponent( RegisterModule.class );

		abnormalDialog	= new ErrorCodePopup(activity, getString(R.string.title_loginAbnormal), this);
		dialog			= new Dialog(activity,R.style.dialog);
		rootLayout = (FrameLayout) getLayoutInflater().inflate(R.layout.register_panel, null);
		( (TextView)rootLayout.findViewById(R.id.tv_title) ).setText(AppUtils.getStringById(R.string.title_loginmoloapp));

		countrySpinner = (Spinner) rootLayout.findViewById(R.id.spinner_countrycode);
		phoneInput = (EditText) rootLayout.findViewById(R.id.input_phone);
		submitButton = (Button) rootLayout.findViewById(R.id.login_sumit);

		// The same list backs the spinner and is given to CountrySelectedListener, so a spinner
		// position indexes straight into it.
		List countries = loadCountryCodes();

		ArrayAdapter countryList = new ArrayAdapter( this, android.R.layout.simple_spinner_item, countries );

		countryList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		countrySpinner.setAdapter(countryList);
		countrySpinner.setOnItemSelectedListener(new CountrySelectedListener(this, countries));

		updateDialog= new ConfirmPopup (activity,AppUtils.getStringById(R.string.btn_closeApp),new UpdateConfirmClickListener(this),AppUtils.getStringById(R.string.btn_toUpdate),new NoUpdateClickListener(this));

		submitButton.setOnClickListener(submitListener);

		setContentView(rootLayout);
	}
	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}




	@Override
	protected void onPause()
	{
		// Both module listeners are removed before pausing and added back on resume, so callbacks
		// reach only a screen in the foreground.
		countryCodeService.removeListener(this);
		registerService.removeListener(this);
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		countryCodeService.addListener(this);
		registerService.addListener(this);
	}

	/**
	 * setCancelable(false) means back and outside touches do not close the prompt, so it can only
	 * be left through its two buttons. The session's force-update manager is then marked with
	 * setUpdateDisabled(true).
	 */
	@Override
	public void response_ForceToUpdate()
	{
		updateDialog.setMessageRes(R.string.hint_update);
		dialog.setContentView(updateDialog.getPanel());
		dialog.setCancelable(false);
		dialog.show();
		OfflineService.instance.getDataModel ().userSession.forceUpdateManager.setUpdateDisabled ( true );
	}
}
