/*
 * Entry point for shortcuts that reads a room id and an open type from the launching intent's
 * extras. Type 1 opens chat history for the room and finishes once that screen returns. Type 2
 * schedules the delayed call launch and finishes at once. Any other type, or no extras, leaves the
 * activity open.
 */
package molo.shortcut;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import molo.chathistory.ChatHistoryActivity;
import molo.molo.baseActivity;

public class ShortcutLauncherActivity extends baseActivity{
	String roomId ;
	int openType ;
	Activity activity;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity =this;
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			roomId = bundle.getString("roomid");
			openType = bundle.getInt("openType");
			Intent intent = new Intent();
			switch(openType){
			//開啟聊天視窗		
			case 1 :
				intent.putExtra("roomid", roomId);
				intent.putExtra("initialType", 9998);
				intent.setClass(this, ChatHistoryActivity.class);
				startActivityForResult(intent,0);
				break;
			//呼叫
			case 2 :
				int DELAY = 1000;
				// The Handler is created on the thread running onCreate, so the launch runs there
				// one second after this activity has already been told to finish.
				new Handler().postDelayed(delayedLaunch, DELAY);
				finish();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	Runnable delayedLaunch = new ShortcutDelayedLaunch(this);
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		finish();
	}
}
