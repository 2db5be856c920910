/*
 * Runs the screen for editing an existing friend category, identified by the "cateID" extra.
 * onResume shows the loading indicator and registers with the category and contact services. The
 * first resume posts a message of type 10043 carrying the id; onDataLoaded then fills the member
 * list and the name field and records the loaded name. Later resumes only refresh contacts. The
 * indicator stays until a callback that calls stopLoading runs: onDataLoaded, updateList,
 * showError, onSaveComplete or exitActivity.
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
import gs.molo.moloapp.dispatch.service.callback.FriendCategoryCallback;
import gs.molo.moloapp.message.MessageFactory;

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

public class EditFriendCategoryActivity extends moloProcActivity
implements FriendCategoryCallback,DialogDismissListener{
	EditFriendCategoryActivity activity;
	LinearLayout panelView;
	EditText nameInput;
	TextView nameLengthView;
	Button addCategoryButton;
	Button completeButton;
	ListView categoryList;
	EditFriendCategoryAdapter adapter;
	/**
	 * Parsed from the "cateID" string extra, so the launching intent must carry a numeric string.
	 * onResume calls longValue on it, so it must not be null.
	 */
	public Integer cateId;
	public AvatarLoader loadingHelper;
	Dialog dialog;
	ConfirmPopup confirmDialog;
	AlertPopup errorView;
	/**
	 * Holds an empty FriendCategory from onCreate until onDataLoaded replaces it with the loaded
	 * one.
	 */
	public FriendCategory friendCategory;
	public  CategoryDataService categoryListener;
	public ContactModule groupListener;
	
	private boolean firstResume = true;
	/**
	 * Set to the loaded name in onDataLoaded; back press compares the field against it to decide
	 * whether to ask before leaving.
	 */
	private String originalName = "";
	/**
	 * Set when request code 1 returns result 99; after that, back always asks for confirmation.
	 */
	private boolean resultOk = false;
	

	
	View.OnClickListener completeClickListener = new SaveCategoryClickListener(this);
	
	View.OnClickListener addClickListener = new EditAddClickListener(this);
	
	@Override
	public final void onSaveComplete() {
		stopLoading();
		finish();
	}
	
	@Override
	public final void onDataLoaded(FriendCategory result) {
		stopLoading();
		friendCategory = result;
		List<ChatUser> cachelist = friendCategory.members;
		adapter.setItems(cachelist);
		nameInput.setText(friendCategory.getName());
		// Read back from the field rather than from getName, so the baseline is exactly what the
		// field holds after setText.
		originalName = nameInput.getText().toString();  
	}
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

	
	@Override
	public final void updateList(List categories) {
		stopLoading();
		adapter.updateItems(categories);
	}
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
	public final void refreshList() {
		adapter.notifyDataSetChanged();
	}

	public final void exitActivity() {
		stopLoading();
		activity.finish();
	}
	@Override
	public void onBackPressed() {

		
		// 如果分類名字以及內容跟之前相同，直接結束Activity
		if ( nameInput.getText().toString().equals(originalName) && !adapter.isChanged() && resultOk == false )
			finish();
		else {
			// The shared dialog shows the confirmation, so only one of the confirmation and the
			// error popup is visible at a time.
			confirmDialog = new ConfirmPopup(activity, AppUtils.getStringById(R.string.cancel),
					new EditCancelClickListener(this),
					AppUtils.getStringById(R.string.OK), new EditOkClickListener(this));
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
		loadingHelper = new AvatarLoader(this);

		
		panelView = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.editfriendcategory_activity, null);
		TextView titleText = (TextView) panelView.findViewById(R.id.tv_title);
		titleText.setText(AppUtils
				.getStringById(R.string.title_EditFriendCategory));
		
		categoryList = (ListView) panelView.findViewById(R.id.lv_FriendClassfy);
		
		
		addCategoryButton = (Button)panelView.findViewById(R.id.btn_addfriendCategory);
		addCategoryButton.setOnClickListener(addClickListener);
		completeButton=(Button)panelView.findViewById(R.id.btn_Complete);
		completeButton.setOnClickListener(completeClickListener);
		
		nameInput = (EditText)panelView.findViewById(R.id.et_Name_Input);
		
		nameLengthView = (TextView)panelView.findViewById(R.id.tv_NameLength);
		nameLengthView.setText(nameInput.getText().length()+"/20");
		
		friendCategory = new FriendCategory();
		categoryListener = (CategoryDataService) ((MessageHub) OfflineService.serviceLocator.findComponent(MessageHub.class)).findComponent(CategoryDataService.class);
		groupListener = (ContactModule) ((MessageHub) OfflineService.serviceLocator.findComponent(MessageHub.class)).findComponent(ContactModule.class);
		nameInput.addTextChangedListener(new NameCountWatcher(this));
		// 取得Extras參數
		Bundle bundle = this.getIntent().getExtras();
		if ( bundle != null )
		{
			cateId  = Integer.parseInt(bundle.getString("cateID"));
		}
		// The adapter is attached here, before the first resume asks for the category data.
		adapter = new EditFriendCategoryAdapter(activity);
		categoryList.setAdapter(adapter);
		setView(panelView);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		
		// Listeners are removed here to match adding them in onResume, so they are never
		// registered twice.
		categoryListener.removeListener(this);
		groupListener.removeListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		
		// 註冊接收關係人資料更新事件
		categoryListener.addListener(this);
		groupListener.addListener(this);
		// Started on every resume, including later ones that only refresh contacts.
		startLoading();
		if ( firstResume == true ) {
			Message moloMessage = MessageFactory.create(10043, cateId.longValue());
			OfflineService.dataModel.postMessage(moloMessage);
			
			firstResume = false;
		}
		else {
			// 取回最新的關係人資料
			ContactModule.refresh();
		}
	}
	/**
	 * Callbacks required by FriendCategoryCallback that this screen does not use.
	 */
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
