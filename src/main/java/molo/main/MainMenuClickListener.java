/*
 * Routes clicks from the main screen's title buttons and tiles by view id. Most cases start a
 * screen for a result with its own request code: 2, 12, 10, 13, 15, 14 and 4. The chat-left button
 * instead toggles search in the ChatFragment. The add-friend tile also lowers the add-friend badge
 * before opening its screen. Ids not listed do nothing.
 */
package molo.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import molo.Data.Extra.AppHelper;
import molo.addfriend.AddFriendActivity;
import molo.choosemember.ChooseMemberActivity;
import molo.choosemember.EditMemberActivity;
import molo.main.chat.ChatFragment;
import molo.membershipcard.EditOrderedMembershipCardActivity;
import molo.membershipcard.MembershipCardCategroyActivity;
import molo.membershipcard.MyMembershipCardQRCodeActivity;
import molo.membershipcard.manager.MembershipCardManagementActivity;
import molo.molo.OfflineService;
import molo.molo.R;

final class MainMenuClickListener implements View.OnClickListener
{
	final MainActivity mainActivity;
	
	MainMenuClickListener(MainActivity a){
		mainActivity = a;
	}
	
    @Override
    public final void onClick(View view)
    {
      switch (view.getId())
      {
      case R.id.btn_title_friend_left:
      {
		Intent editMemberIntent = new Intent();
		editMemberIntent.setClass(mainActivity.activity, EditMemberActivity.class);
		mainActivity.activity.startActivityForResult(editMemberIntent, 2);
      	break;
      }
      case R.id.btn_title_membershipcard_left:
		Intent editCardsIntent = new Intent();
		editCardsIntent.setClass(mainActivity.activity, EditOrderedMembershipCardActivity.class);
		mainActivity.activity.startActivityForResult(editCardsIntent, 12);
    	break;
      case R.id.btn_title_membershipcardcategory_right:
      {
		Intent categoryIntent = new Intent();
		categoryIntent.setClass(mainActivity.activity, MembershipCardCategroyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("BUNDLE", 1);
		categoryIntent.putExtras(bundle);
		mainActivity.activity.startActivityForResult(categoryIntent, 10);
		break;
      }
      case R.id.btn_title_membershipcard_right:
        Intent managementIntent = new Intent();
    	managementIntent.setClass(mainActivity.activity, MembershipCardManagementActivity.class);
    	mainActivity.activity.startActivityForResult(managementIntent,13);
        break;
      case R.id.btn_title_chat_left:
      {
	  	// Search toggles only when tab 1 is current and a ChatFragment is found; otherwise the
	  	// click has no effect.
	  	if (mainActivity.tabHost.getCurrentTab() == 1)
		{
			ChatFragment cc = ((ChatFragment) mainActivity.findFragmentByClass(ChatFragment.class));
			if (cc != null){
				cc.toggleSearch();
			}
		}
	  	break;
      }
      
      case R.id.btn_title_chat_right:
      {
    	  	Intent chooseMemberIntent = new Intent();
    		chooseMemberIntent.setClass(mainActivity.activity, ChooseMemberActivity.class);
    		chooseMemberIntent.putExtra("mode", 0);//單人選取，直接進入對話。
    		// Unlike the other cases, this one is started through mainActivity itself rather than
    		// its activity field.
    		mainActivity.startActivityForResult(chooseMemberIntent, 15);
    	  break;
      }
      case R.id.btn_memberqrcode:
    	  Intent qrCodeIntent = new Intent();
  		qrCodeIntent.setClass(mainActivity.activity, MyMembershipCardQRCodeActivity.class);
  		mainActivity.activity.startActivityForResult(qrCodeIntent, 14);
    	  break;
      case R.id.fl_ToAddFriend:
      {
		Intent addFriendIntent = new Intent();
		addFriendIntent.setClass(mainActivity.activity, AddFriendActivity.class);

		// Integer.parseInt throws NumberFormatException unless the pending text is a plain
		// integer, so that text must be numeric.
		int count = Integer.parseInt(OfflineService.getDataModel().statusManager.getPendingText(3));
		String notifyIndex = "";
		// For example, a pending count of 3 saves the five current status values, sets the
		// add-friend text to "2" and shows 2 on tab 3's badge. A count of 0 skips all of this and
		// only opens the screen.
		if(count!= 0){
			// 記錄目前的通知狀態並將未讀數減一
			notifyIndex = OfflineService.getDataModel().statusManager.getValue(0)+","+
			OfflineService.getDataModel().statusManager.getValue(1)+","+
			OfflineService.getDataModel().statusManager.getValue(2)+","+
			OfflineService.getDataModel().statusManager.getValue(3)+","+
			OfflineService.getDataModel().statusManager.getValue(4);
			
			// The snapshot is built before setAddFriendText runs, so it holds the values as they
			// were before this decrement.
			AppHelper.savePreference(mainActivity.activity, "MoloApp", 1, "OtherStatus", notifyIndex, 4);
			OfflineService.getDataModel().statusManager.setAddFriendText((count-1)+"");
			// Tab 3's tv_NoRead view is set here as well as in the status manager, so both show
			// count - 1.
			TextView tv = (TextView)mainActivity.tabHost.getTabWidget().getChildAt(3).findViewById(R.id.tv_NoRead);
			MainActivity.setBadgeText(tv,(count-1)+"");
		}
		
		// The screen opens whether or not the count was lowered.
		mainActivity.activity.startActivityForResult(addFriendIntent, 4);
      	break;
      }
      }
}
}
