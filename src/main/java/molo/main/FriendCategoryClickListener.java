/*
 * Starts FriendCategorySettingActivity for a result under request code 6, so the outcome returns
 * to the activity held in mainActivity.activity.
 */
package molo.main;

import android.content.Intent;
import android.view.View;

import molo.friendcategory.FriendCategorySettingActivity;

final class FriendCategoryClickListener implements View.OnClickListener
{
	final MainActivity mainActivity;
	
	FriendCategoryClickListener(MainActivity a){
		mainActivity = a;
	}
	
	@Override
	public final void onClick(View paramView)
	{
		Intent localIntent = new Intent();
		localIntent.setClass(mainActivity.activity, FriendCategorySettingActivity.class);
		mainActivity.activity.startActivityForResult(localIntent, 6);
	}
}
