/*
 * Runs the screen for creating a friend category. onCreate builds the view and gets three data
 * services through MessageHub. onResume and onPause register and unregister this activity with two
 * of them, so data callbacks arrive only while it is in the foreground. The first resume posts a
 * message of type 10049 and, in mode 1, asks for the members of one contact that was put in the
 * list beforehand; later resumes only refresh contacts. A single Dialog is shared by the error
 * popup and the leave-confirmation popup, and each use replaces its content.
 */
package molo.friendcategory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.service.CategoryDataService;
import gs.molo.moloapp.dispatch.service.ContactModule;
import gs.molo.moloapp.dispatch.service.FriendDataService;
import gs.molo.moloapp.dispatch.service.callback.FriendCategoryCallback;
import gs.molo.moloapp.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;

import molo.gui.image.AvatarLoader;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.ConfirmPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

public class CreateFriendCategoryActivity extends moloProcActivity
implements FriendCategoryCallback,DialogDismissListener{
	/**
	 * Set to this in onCreate and used as the Context for the dialog, adapter and popups.
	 */
	CreateFriendCategoryActivity activity;
	LinearLayout panelView;
	EditText nameInput;
	TextView nameLengthView;
	Button addCategoryButton;
	Button completeButton;
	ListView categoryList;
	CreateCategoryAdapter adapter;
	public AvatarLoader loadingHelper;
	Dialog dialog;
	ConfirmPopup confirmDialog;
	AlertPopup errorView;
	public FriendDataService friendListener;
	public ContactModule groupListener;
	public CategoryDataService itemListener;//显示分组成员用
	public Long moloId;//显示分组成员用
	public ChatUser category;//显示分组成员用
	public int mode;//显示分组成员用
	
	/**
	 * Becomes true when the screen launched with request code 1 returns result 99; from then on,
	 * back asks for confirmation even if the name field is empty.
	 */
	private boolean resultOk = false;
	/**
	 * Makes sure the initial load is posted only once per instance; every later onResume only
	 * refreshes.
	 */
	private boolean firstResume = true;


	
	/**
	 * Created during field initialization with a reference to this activity, before onCreate has
	 * found any views.
	 */
	View.OnClickListener completeClickListener = new CreateCompleteClickListener(this);
	
	View.OnClickListener addClickListener = new CreateAddClickListener(this);
	
	/**
	 * Result 99 is the same code that screens in this package check in onActivityResult to learn
	 * that a save finished.
	 */
	@Override
	public final void onSaveComplete() {
		stopLoading();
		setResult(99);
		finish();
	}
	/**
	 * The dialog is not cancelable, so the back key cannot close it; it closes through
	 * dialogDissmiss.
	 */
	@Override
	public final void showError(String erroMsg) {
		
		stopLoading();
		errorView = new AlertPopup(activity,activity);
		errorView.setMessageText(erroMsg);
		dialog.setContentView(errorView.getPanel());
		dialog.setCancelable(false);
		dialog.show();
	}
	@Override
	public void dialogDissmiss(){
		dialog.dismiss();
	}
	
	/**
	 * An empty list is ignored and the current rows stay, for example the single contact put in
	 * the list in mode 1.
	 */
	@Override
	public final void updateList(List categories) {
		if (categories.size() > 0) {
			adapter.setItems(categories);
		}
	}
	
	/**
	 * Only request code 1 with result 99 is recorded; any other code or result is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			if ( resultCode == 99 )
        	{
        		resultOk = true;
        	}
			break;
		}
	};
	@Override
	public void onBackPressed() {
		
		// 沒有輸入文字，直接結束Activity
		if ( nameInput.getText().toString().length() <= 0 && resultOk == false ) {	
			super.onBackPressed();
		}
		else {
			// Cancel and OK each get a listener that holds this activity, and the confirmation
			// reuses the shared dialog.
			confirmDialog = new ConfirmPopup(activity, AppUtils.getStringById(R.string.cancel),
					new CancelClickListener(this),
					AppUtils.getStringById(R.string.OK), new OkClickListener(this));
			confirmDialog.setMessageText(getString(R.string.ask_Not_Save_Leave));
			dialog.setContentView(activity.confirmDialog.getPanel());
			dialog.setCancelable(false);
			dialog.show();		
		}
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		activity = this;
		dialog = new Dialog(activity, R.style.dialog);
		loadingHelper = new AvatarLoader(activity);
		adapter = new CreateCategoryAdapter(activity);
		
		panelView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.createfriendcategory_activity, null);
		TextView titleText = (TextView) panelView.findViewById(R.id.tv_title);
		titleText.setText(AppUtils
				.getStringById(R.string.title_CreateFriendCategory));
		
		categoryList = (ListView) panelView.findViewById(R.id.lv_FriendClassfy);
		categoryList.setAdapter(adapter);
		
		addCategoryButton = (Button)panelView.findViewById(R.id.btn_addfriendCategory);
		addCategoryButton.setOnClickListener(addClickListener);
		completeButton=(Button)panelView.findViewById(R.id.btn_Complete);
		completeButton.setOnClickListener(completeClickListener);
		
		nameInput = (EditText)panelView.findViewById(R.id.et_Name_Input);
		
		nameLengthView = (TextView)panelView.findViewById(R.id.tv_NameLength);
		// Shows the current length over the 20-character limit, for example "0/20" when the field
		// starts empty.
		nameLengthView.setText(nameInput.getText().length()+"/20");
		// Each service is looked up the same way: first the MessageHub from the service locator,
		// then the component by its class.
		friendListener = (FriendDataService) ((MessageHub) OfflineService.serviceLocator.findComponent(MessageHub.class)).findComponent(FriendDataService.class);
		groupListener = (ContactModule) ((MessageHub) OfflineService.serviceLocator.findComponent(MessageHub.class)).findComponent(ContactModule.class);
		itemListener = (CategoryDataService) ((MessageHub) OfflineService.serviceLocator.findComponent(MessageHub.class)).findComponent(CategoryDataService.class);//顯示分組成員用
		nameInput.addTextChangedListener(new NameTextWatcher(this));
		
		// 取得Extras參數
		Bundle bundle = this.getIntent().getExtras();
		// With no extras, mode stays 0 and no contact is put in the list beforehand.
		if ( bundle != null )
		{
			mode = bundle.getInt("mode");
			// In mode 1 the contact for the "moloid" extra is found and shown as the only row
			// before any data arrives.
			if(mode == 1){//新增至某個目標分組
				moloId = bundle.getLong("moloid");
				OfflineService service = OfflineService.instance;  
				category =((service.getDataModel()).friendManager).findPlayer(moloId);
				
				List<ChatUser> cachelist = new ArrayList<ChatUser>();
				cachelist.add(category);
				adapter.setItems(cachelist);
			}

		}
		setView(panelView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the shared dialog from staying attached to a destroyed activity
		// window.
		dialog.dismiss();
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		// Removing the listeners here matches adding them in onResume, so they are always added
		// and removed in pairs.
		friendListener.removeListener(this);
		groupListener.removeListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// 註冊接收關係人資料更新事件
		friendListener.addListener(this);
		groupListener.addListener(this);
		if ( firstResume == true ) {
			Message moloMessage = MessageFactory.create(10049);
			OfflineService.dataModel.postMessage(moloMessage);
			
			// The member request needs the category contact that onCreate looked up, so it is made
			// only in mode 1.
			if ( mode == 1 ) {
				List<ChatUser> newList = new ArrayList<ChatUser>();
				newList.add( category );
				CategoryDataService.requestMembers(newList);
			}
				
			firstResume = false;
		}
		else {
			// 取回最新的關係人資料
			ContactModule.refresh();
		}
	}

	/**
	 * These callbacks are required by FriendCategoryCallback, and this screen does nothing with
	 * them.
	 */
	@Override
	public final void onDataLoaded(FriendCategory result) {
	}
	@Override
	public final void showCategories(List cachelist) {
		
	}
	@Override
	public final void onGroupsLoaded(List groupAry) {
		
	}
	@Override
	public final void onItemsLoaded(List result) {
		
	}
	@Override
	public final void onFriendsLoaded(List result) {
		
	}

}
