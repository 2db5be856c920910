/*
 * Top-level settings panel. onCreate inflates set_panel, attaches a click listener to each section
 * button, and shows two indicators for shake and ring reminders. The indicators are drawn from the
 * stored settings values by refreshRemindIcons. They are redrawn on creation and whenever any
 * launched screen returns, so changes made in a sub-screen show up here.
 */
package molo.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;

public class SetActivity extends moloActivity {

	Activity activity;

	LinearLayout panelView;

	public Button userDataButton;
	public Button accountButton;
	public Button remindButton;
	public Button friendListButton;
	public Button chatRoomButton;
	public Button emotionButton;

	View ringRemindView;

	View shakeRemindView;

	final int TYPE_ONE = 1;
	final int TYPE_TWO = 2;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		
		// Runs for every returning screen, whatever the request or result code, so the indicators
		// always match the stored settings.
		SetActivity.this.refreshRemindIcons();
		
	}

    /**
     * Reads settings by position: index 1 is the reminder switch, 6 the shake flag and 7 the ring
     * flag, each "1" for on. When reminders are off, the shake view doubles as the off indicator
     * and the ring view is hidden. For example, index 1 "1", 6 "0" and 7 "1" show both views, with
     * shake_off and ring_on.
     */
    private void refreshRemindIcons () {

        List<String> list = OfflineService.instance.getDataModel().settings.loadValues();

        // Any value other than "1", including an empty one, counts as off.
        if (!((String) list.get(1)).equals("1")) {

            shakeRemindView.setBackgroundResource(R.drawable.icon_remind_off);
            ringRemindView.setVisibility(View.GONE);
        } else {
            ringRemindView.setVisibility(View.VISIBLE);

            if (((String) list.get(6)).equals("1")) {

                shakeRemindView.setBackgroundResource(R.drawable.icon_shake_on);

            } else {
                shakeRemindView.setBackgroundResource(R.drawable.icon_shake_off);
            }

            if (((String) list.get(7)).equals("1")) {

                ringRemindView.setBackgroundResource(R.drawable.icon_ring_on);
            } else {

                ringRemindView.setBackgroundResource(R.drawable.icon_ring_off);
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		activity = this;
		
		panelView = (LinearLayout) activity.getLayoutInflater().inflate(
				R.layout.set_panel, null);

		TextView menuNameView = (TextView) panelView.findViewById(R.id.tv_title);
        menuNameView.setText(AppUtils.getStringById(R.string.title_Setting));
        
		userDataButton = (Button) panelView.findViewById(R.id.btn_userdataset);
		userDataButton.setOnClickListener(new UserDataClickListener(this));

		accountButton = (Button) panelView.findViewById(R.id.btn_MyAccount);
		accountButton.setOnClickListener(new MyAccountClickListener (this));
		remindButton = (Button) panelView.findViewById(R.id.btn_RemindSet);
		remindButton.setOnClickListener(new RemindClickListener (this));

		ringRemindView = (View) panelView.findViewById(R.id.remind_Ring);

		shakeRemindView = (View) panelView.findViewById(R.id.remind_Shake);
		
		// Must run after both indicator views are found, because it changes their background and
		// visibility.
		refreshRemindIcons();

		friendListButton = (Button) panelView
				.findViewById(R.id.btn_friendlistset);
		friendListButton.setOnClickListener(new FriendListClickListener (this));
		

		chatRoomButton = (Button) panelView.findViewById(R.id.btn_ChatRoomSet);
		chatRoomButton.setOnClickListener(new ChatRoomClickListener (this));

		emotionButton = (Button) panelView.findViewById(R.id.btn_myemotion);
		emotionButton.setOnClickListener(new EmotionClickListener (this));

		setView(panelView);
	}
}
