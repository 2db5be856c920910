/*
 * Runs the screen that lists the user's friend categories for management. onCreate refreshes the
 * ListState snapshot and builds a list backed by SettingCategoryAdapter. Each onResume registers
 * with the contact service, requests data from both services and shows the loading indicator.
 * showCategories stops the indicator, fills the adapter and switches to the empty panel when there
 * are no categories. Returning from a screen started with code 1 or 2 reloads the friend data and
 * redraws the list.
 */
package molo.friendcategory;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.service.CategoryDataService;
import gs.molo.moloapp.dispatch.service.ContactModule;
import gs.molo.moloapp.dispatch.service.callback.CategorySettingCallback;

import java.util.List;

import molo.Data.messages.ListState;
import molo.gui.utils.AlertPopup;
import molo.gui.utils.dialog.DialogDismissListener;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;

public class FriendCategorySettingActivity extends moloProcActivity
	implements CategorySettingCallback,DialogDismissListener{
		/**
		 * Set to this in onCreate and used as the Context for the dialog and as the target of
		 * setResult and finish.
		 */
		FriendCategorySettingActivity activity;
		/**主要面板*/
		LinearLayout panelView;
		/**處理結束按鈕*/
		Button processButton;
		/**新增分組*/
		Button addButton;
		/**分組列表*/
		ListView categoryList;
		/**沒有分組時顯示的Panel*/
		FrameLayout emptyPanel;
		/**快取category*/
		ListState categoryCache;
		/**分組列表資料*/
		SettingCategoryAdapter adapter;
		/**
		 * Created in onCreate and dismissed both by dialogDissmiss and in onDestroy.
		 */
		Dialog dialog;
		AlertPopup errorView;
		FrameLayout processPanel;
		ContactModule groupListener;
		CategoryDataService itemListener;
		
		/**完成*/
		View.OnClickListener completeClickListener = new SettingCompleteClickListener(this);
		
		/**新增分組*/
		View.OnClickListener addClickListener = new SettingAddClickListener(this);
		public final void refreshList() {
			adapter.notifyDataSetChanged();
		}
		@Override
		public final void showCategories(List categories) {

			// This is the only place in the shown code that stops the indicator started in
			// onResume.
			stopLoading();
			// The adapter's list is replaced by the given list, not copied; an empty list shows
			// the empty panel.
			adapter.items = categories;
			adapter.notifyDataSetChanged();
			
			if ( adapter.getCount() == 0 ) {
				emptyPanel.setVisibility(View.VISIBLE);
				categoryList.setVisibility(View.GONE);
				
			}
			else {
				emptyPanel.setVisibility(View.GONE);
				categoryList.setVisibility(View.VISIBLE);
				
			}
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			// Request codes 1 and 2 are handled the same way whatever the result code; any other
			// request code is ignored.
			case 1:
			case 2:{
					
				// refresh目前的分類列表
				OfflineService.dataModel.friendManager.reload();
				adapter.notifyDataSetChanged();
			}
				break;
			}
		};
		@Override
		public void onBackPressed() {
			// Result 3 is returned on every back press, the same code the assign screen uses.
			activity.setResult(3);
			activity.finish();
		}
		
		@Override
		public void onCreate(Bundle icicle) {
			super.onCreate(icicle);
			activity = this;
			dialog = new Dialog(activity, R.style.dialog);
			//取得自身已分類列表
			OfflineService service = OfflineService.instance;  
			categoryCache =((service.getDataModel()).listState);
			// Refreshes the cached category state before the panel is built.
			categoryCache.refreshSnapshot();
			// 主要面板
			panelView = (LinearLayout) activity.getLayoutInflater().inflate(
					R.layout.friendcategory_mainpanel, null);
			
			TextView titleText = (TextView) panelView.findViewById(R.id.tv_title);
			titleText.setText(AppUtils.getStringById(R.string.friend_Category));
			
			processPanel = (FrameLayout)panelView.findViewById(R.id.fl_process);
			// The process area is made visible on this screen, and the button inside it gets the
			// complete listener.
			processPanel.setVisibility(View.VISIBLE);
			
			processButton = (Button) panelView.findViewById(R.id.btn_process);
			processButton.setOnClickListener(completeClickListener);
			
			addButton = (Button) panelView.findViewById(R.id.btn_addfriendCategory);
			addButton.setOnClickListener(addClickListener);
			
			categoryList = (ListView) panelView.findViewById(R.id.lv_FriendClassfy);
			
			adapter = new SettingCategoryAdapter(activity);
			categoryList.setAdapter(adapter);
			
			emptyPanel = (FrameLayout) panelView.findViewById(R.id.no_friendlist_lock_panel);
			emptyPanel.setVisibility(View.GONE);
			
			groupListener = (ContactModule) (((MessageHub) OfflineService.serviceLocator.findComponent(
					MessageHub.class)).findComponent(ContactModule.class));
			itemListener = (CategoryDataService) (((MessageHub) OfflineService.serviceLocator.findComponent(
					MessageHub.class)).findComponent(CategoryDataService.class));

			setView(panelView);
		}
		@Override
		protected void onDestroy() {
			super.onDestroy();
			dialog.dismiss();
		}
		@Override
		protected void onPause() {
			// The listeners are removed before super.onPause, the reverse of the order used in
			// onResume.
			groupListener.removeListener(this);
			itemListener.removeListener(this);

			super.onPause();
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			groupListener.addListener(this);
			// Both services are asked for data on every resume, so the list is rebuilt whenever
			// the screen returns.
			ContactModule.requestData();
			CategoryDataService.requestData();
			startLoading();

			
		}
		/**
		 * Callbacks from the callback interface that this screen leaves empty.
		 */
		@Override
		public final void onDataLoaded(FriendCategory result) {
		}

		@Override
		public final void updateList(List cachelist) {
			
		}
		@Override
		public final void onGroupsLoaded(List groupAry) {
			
		}
		@Override
		public final void onItemsLoaded(List result) {
			
		}
		@Override
		public final void onFriendsLoaded(List categories) {
			
		}
		@Override
		public void dialogDissmiss(){
			dialog.dismiss();
		}
		
}
