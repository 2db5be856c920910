/*
 * Runs the screen for assigning one contact, given by the "moloid" extra, to a friend category.
 * onCreate looks up the contact and builds the list view. Each onResume copies the contact's class
 * id into selectedClassId and savedClassId, registers with the contact and category services, and
 * requests data from both. showCategories fills the adapter and switches between the list and the
 * empty panel. Leaving by back or by exitWithResult sets result 3; if request code 1 returns 99,
 * the screen finishes without setting a result.
 */
package molo.friendcategory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.service.CategoryDataService;
import gs.molo.moloapp.dispatch.service.ContactModule;
import gs.molo.moloapp.dispatch.service.callback.FriendCategoryCallback;

import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ser.model.ChatUser;

public class FriendCategoryAssignActivity extends moloProcActivity
	implements FriendCategoryCallback{
		/**
		 * Set to this in onCreate and used as the target of the setResult and finish calls.
		 */
		FriendCategoryAssignActivity activity;
		/**主要面板*/
		LinearLayout panelView;
		/**面板抬頭列上的文字*/
		TextView titleView;
		/**處理結束按鈕*/
		Button processButton;
		/**處理按鈕圖示*/
		ImageView processIcon;
		/**新增分組按鈕*/
		Button addButton;
		/**分組列表*/
		ListView categoryList;
		/**分組列表資料*/
		FriendCategoryAssignAdapter adapter;
		/**沒有分組時顯示的Panel*/
		FrameLayout emptyPanel;
		/**關係人Id*/
		long moloId;
		/**選取到的分組Id*/
		int selectedClassId = 0;
		/**原本的分組Id*/
		int savedClassId = 0;
		/**快取的分組名稱*/
		String cachedName = "";
		/**快取的分組詳述*/
		String cachedDesc = "";
		/**Contact目標*/
		ChatUser category;
		
		ContactModule groupListener;
		CategoryDataService itemListener;
		/*========listener========*/
		
		/**完成*/
		View.OnClickListener completeClickListener = new AssignConfirmClickListener(this);
		
		/**新增分組*/
		View.OnClickListener addClickListener = new AssignAddClickListener(this);
		
		@Override
		public final void onSaveComplete() {
			stopLoading();
			finish();
		}
		/**
		 * Returns result 3, the same code the back key returns.
		 */
		public final void exitWithResult() {
			stopLoading();
			activity.setResult(3);
			activity.finish();
		}
		
		@Override
		public final void showCategories(List cachelist) {
			// The adapter's list is replaced by the given list, not copied, and then redrawn.
			adapter.items = cachelist;
			adapter.notifyDataSetChanged();
			
			
			// An empty list hides the list view and shows the empty panel; any other list does the
			// opposite.
			if ( adapter.getCount() == 0 ) {
				emptyPanel.setVisibility(View.VISIBLE);
				categoryList.setVisibility(View.GONE);
			}
			else {
				emptyPanel.setVisibility(View.GONE);
				categoryList.setVisibility(View.VISIBLE);
			}
		}
		public final void refreshList() {
			adapter.notifyDataSetChanged();
		}
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case 1:
				if ( resultCode == 99 )
	        	{
	        		// A result of 99 from the screen started with code 1 finishes this screen too,
	        		// without setting a result of its own.
	        		FriendCategoryAssignActivity.this.finish();
	        	}			
				break;
			}
		};
		
		@Override
		public void onBackPressed() {
			activity.setResult(3);
			activity.finish();
		}
		
		@Override
		public void onCreate(Bundle icicle) {
			super.onCreate(icicle);
			activity = this;
			
			Bundle bundle = this.getIntent().getExtras();
			if ( bundle != null )
			{
				moloId  = bundle.getLong("moloid");
				OfflineService service = OfflineService.instance;  
				category =((service.getDataModel()).friendManager).findPlayer(moloId);
				
			}
			
			// 主要面板
			panelView = (LinearLayout) activity.getLayoutInflater().inflate(
					R.layout.friendcategory_mainpanel, null);
			
			titleView = (TextView) panelView.findViewById(R.id.tv_title);
			titleView.setText(getString(R.string.friend_Category));
			
			processIcon = (ImageView) panelView.findViewById(R.id.iv_process);
			// The icon is hidden and the button is relabeled as "finish" for this screen.
			processIcon.setVisibility(View.GONE);
			processButton = (Button) panelView.findViewById(R.id.btn_process);
			processButton.setText(getString(R.string.string_btn_Finish));
			processButton.setOnClickListener(completeClickListener);
			
			addButton = (Button) panelView.findViewById(R.id.btn_addfriendCategory);
			addButton.setOnClickListener(addClickListener);
			
			categoryList =  (ListView) panelView.findViewById(R.id.lv_FriendClassfy);
			
			adapter = new FriendCategoryAssignAdapter(activity);
			categoryList.setAdapter(adapter);
			
			emptyPanel = (FrameLayout) panelView.findViewById(R.id.no_friendlist_lock_panel);
			// The empty panel starts hidden until the first showCategories decides which view to
			// show.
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
			
			// Both ids start from the contact's current class, so at first the selection matches
			// the saved value.
			selectedClassId = category.getClassID();
			savedClassId = category.getClassID();			
			groupListener.addListener(this);
			itemListener.addListener(this);
			// Asks both services for fresh data every time the screen comes to the front.
			ContactModule.requestData();
			CategoryDataService.requestData();

		}
		/**
		 * These callbacks are required by FriendCategoryCallback and are left empty here.
		 */
		@Override
		public final void onDataLoaded(FriendCategory result) {
		}
		@Override
		public final void showError(String message) {
		}
		@Override
		public final void updateList(List cachelist) {
			
		}
		@Override
		public final void onGroupsLoaded(List cachelist) {
			
		}
		@Override
		public final void onItemsLoaded(List result) {
			
		}
		@Override
		public final void onFriendsLoaded(List result) {
			
		}
		
}
