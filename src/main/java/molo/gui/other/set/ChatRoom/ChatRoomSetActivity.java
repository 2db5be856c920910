/*
 * Builds the chat-room settings screen. It inflates the panel, wires one listener per row
 * (background, text size, Enter sends, chat express, delete history) and creates the text-size
 * popup and dialog once. onResume reloads the saved settings each time the screen shows. It sets
 * textSizeIndex and the size button label from entry 9 and the Enter-sends icon from entry 10.
 * Listener classes in the same package reach the views and helpers through the package-visible and
 * public fields.
 */
package molo.gui.other.set.ChatRoom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import molo.Data.Extra.AppConfig;
import molo.gui.utils.TextSizePopup;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloActivity;
import molo.resources.AppUtils;
import molo.ui.MoloUtils;

public class ChatRoomSetActivity extends moloActivity{
	
	/**
	 * Self reference, used as the Context for toasts and by listeners that need the activity.
	 */
	ChatRoomSetActivity activity;
	public Button setBackgroundButton;
	public Button textSizeButton;
	public Button allowEnterSendButton;
	public Button setChatExpressButton;
	public Button deleteHistoryButton;
	public TextView nowTextSizeView;
	public TextView chatExpressText;
	/**
	 * AllowEnterSendListener reads this view's tag as the current checked state.
	 */
	public ImageView allowEnterSendCheckBox;
	
	LinearLayout panel;
	LinearLayout.LayoutParams panelParams;
	
	public TextSizePopup textSizePopup;
	public Dialog textSizeDialog;
	/**
	 * Index into AppConfig.sizeLabels and sizeValues for the current font size. onResume sets it
	 * from the settings and TextSizeClickListener sets it when a row is picked; TextSizeAdapter
	 * reads it to mark the checked row.
	 */
	public int textSizeIndex;
	
	boolean loaded = true;
	
	/**
	 * Shared with DeleteHistoryListener, which attaches it to the confirm button of its dialog.
	 */
	DialogInterface.OnClickListener deleteConfirmListener = new DeleteConfirmListener(this);
	
	//顯示設定成功
	public final void showSettingSuccess() {
		Toast.makeText(activity, activity.getString(R.string.setting_Success4),
				Toast.LENGTH_SHORT).show();
	}
	
	//更新AllowEnterSend按鈕狀態
	public final void updateAllowEnterSendIcon(boolean nowVisible) {
		// True shows the checked state and false the unchecked one; allowEnterSendCheckBox must
		// already have been found in onCreate.
		if(nowVisible) {
			MoloUtils.setRelativeAppCheckState(allowEnterSendCheckBox, true);
		}
		else {
			MoloUtils.setRelativeAppCheckState(allowEnterSendCheckBox, false);
		}
	}
	
	//顯示刪除所有紀錄成功
	public final void showDeleteAllSuccess() {
		Toast.makeText(activity, activity.getString(R.string.delete_All_Record_Success),
				Toast.LENGTH_SHORT).show();
	}
	
    //from onCreate
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		
		panel = (LinearLayout)activity.getLayoutInflater().inflate(R.layout.set_chatroom_panel, null);
    	panelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
    	
    	//內文標題
        ((TextView)panel.findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.title_ChatRoomSet));
        
        //按鈕
        setBackgroundButton = (Button)panel.findViewById(R.id.btn_SetBackGround);
        textSizeButton = (Button)panel.findViewById(R.id.btn_SetTextSize);
        nowTextSizeView = (TextView)panel.findViewById(R.id.tv_NowTextSize);
        allowEnterSendButton = (Button)panel.findViewById(R.id.btn_AllowEnterSend);
        allowEnterSendCheckBox = (ImageView)panel.findViewById(R.id.cb_AllowEnterSend);
        setChatExpressButton = (Button)panel.findViewById(R.id.btn_SetChatExpress);
        chatExpressText = (TextView)panel.findViewById(R.id.tv_SetChatExpress);
        deleteHistoryButton = (Button)panel.findViewById(R.id.btn_del_allhistory);
        
        //字型大小選單
        textSizePopup = new TextSizePopup(activity);
        // TextSizeClickListener dismisses this dialog after a size is chosen.
        textSizeDialog = new Dialog(activity,R.style.dialog);
        
        //listener
        setBackgroundButton.setOnClickListener(new SetBackgroundListener(this));
        textSizeButton.setOnClickListener(new SetTextSizeListener(this));
        allowEnterSendButton.setOnClickListener(new AllowEnterSendListener(this));
        setChatExpressButton.setOnClickListener(new SetChatExpressListener(this));
        deleteHistoryButton.setOnClickListener(new DeleteHistoryListener(this));
        
        setView(panel);

    }
	
	//from onResume
	@Override
    protected void onResume() {
        super.onResume();

        //載入資料&切換按鈕狀態
        List settings = OfflineService.getDataModel().settings.loadValues();

        loaded = true;
        // Integer.valueOf throws on a non-numeric string. The index must also lie inside
        // AppConfig.sizeLabels, or the next line throws.
        textSizeIndex = Integer.valueOf((String) settings.get(9));
        textSizeButton.setText(AppConfig.sizeLabels[textSizeIndex]);
        //目前先判斷此字串是不是1
        if(((String) settings.get(10)).equals("1" )) {
    		updateAllowEnterSendIcon(true);
    	}else {
    		updateAllowEnterSendIcon(false);
    	}      
    }	
	
	

}
