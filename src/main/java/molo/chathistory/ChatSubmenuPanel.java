/*
 * Builds and fills the chat submenu: a grid of action cells plus a separate voice call strip,
 * inflated once in the constructor and refilled by showMenu for each menu type. Entries live in
 * the items list that SubmenuAdapter reads, and each entry's icon resource id becomes its cell
 * tag, which SubmenuItemClickListener switches on to pick the action. Those listeners also read
 * the menu type and chat room that showMenu stores, so showMenu must run before any cell is
 * tapped. The dialog field is reused to show the leave confirmation popup.
 */
package molo.chathistory;

import android.app.Dialog;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import gs.molo.moloapp.dispatch.ChatModule;

import java.util.ArrayList;

import molo.DataStructure.ChatRoomItem;
import molo.molo.R;
import molo.resources.AppUtils;

public final class ChatSubmenuPanel
{
	ChatHistoryActivity activity;
	public Dialog dialog;
	LinearLayout panelView;
	private LinearLayout voiceCallPanel;
	private ChatModule chatSession;
	ChatRoomItem chatRoom;
	ArrayList items;
	GridView gridView;
	private BaseAdapter adapter;
	int menuType;
	View.OnClickListener itemClickListener;
	public ChatSubmenuPanel(final ChatHistoryActivity chatHistoryActivity){
		this.activity = chatHistoryActivity;
		this.chatSession = this.activity.chatModule;
        this.panelView = (LinearLayout)this.activity.getLayoutInflater().inflate(R.layout.chat_submenu_panel, null);
        this.gridView = (GridView)this.panelView.findViewById(R.id.chat_submenu_panel_gd);
        this.voiceCallPanel = (LinearLayout)this.panelView.findViewById(R.id.chat_submenu_voice_call_panel);
        // voiceCallListener is set by its field initializer, which Java runs before this
        // constructor body, so it is already non-null when it is attached here.
        voiceCallPanel.setOnClickListener(voiceCallListener);
        this.dialog = new Dialog(this.activity,R.style.dialog);
        this.items = new ArrayList();
        this.adapter = new SubmenuAdapter(this);
        this.gridView.setAdapter(adapter);
        this.adapter.notifyDataSetChanged();
        this.itemClickListener = new SubmenuItemClickListener(this,chatHistoryActivity);
        // Taps that land on the panel itself rather than on a grid cell close the submenu.
        this.panelView.setOnClickListener(new SubmenuCloseListener(this));
	}
	
	/**
	 * Each call refreshes the adapter, so the grid's count keeps up with the list as it grows.
	 */
	private void addItem(String text, int icon){
		this.items.add(new SubmenuItem(this, text, icon));
		this.adapter.notifyDataSetChanged();
	}
	/**
	 * Clearing the list first keeps repeated calls from piling up entries. The voice call strip is
	 * hidden here, and only menu type 1 shows it again. Any type outside 1 to 6 leaves the grid
	 * empty. The roomer ID checks below add their entry only when the ID lies outside 0 to 999: an
	 * ID of 500 skips it, while -1 or 1000 includes it.
	 */
	public final void showMenu(int type,ChatRoomItem chatroom){
		this.menuType = type;
		this.items.clear();
		this.chatRoom = chatroom;
		voiceCallPanel.setVisibility(View.GONE);
		switch (menuType) {
		case 1:
			this.addItem(AppUtils.getStringById(R.string.string_btn_Invite), R.drawable.icon_invite);
			// The notification entry offers the opposite of the room's current setting. Its icon
			// id tells the click listener whether to send true or false.
			if(this.chatRoom.getNeedNotifyMsg())
				this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_notifyOff), R.drawable.icon_notifyoff);
			else
				this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_notifyOn), R.drawable.icon_notifyon);
			if ((this.activity.currentRoom.roomData.getRoomerMoloID()<0||this.activity.currentRoom.roomData.getRoomerMoloID()>999))
				this.addItem(AppUtils.getStringById(R.string.block_user), R.drawable.icon_lock);	
			if ((this.activity.currentRoom.roomData.getRoomerMoloID()<0||this.activity.currentRoom.roomData.getRoomerMoloID()>999))
				this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_changeName), R.drawable.icon_changename);
			this.addItem(AppUtils.getStringById(R.string.title_ChatSetting), R.drawable.icon_chat_setting);
			this.addItem(AppUtils.getStringById(R.string.string_item_Transfer), R.drawable.icon_chats_menu_chatedit);
			// This is a padding cell. Its empty label makes the adapter paint it with the base
			// color, and its tag matches no click action. With the ID outside 0 to 999, type 1
			// ends up with seven entries; otherwise it has four.
			if ((this.activity.currentRoom.roomData.getRoomerMoloID()<0||this.activity.currentRoom.roomData.getRoomerMoloID()>999))
				this.addItem("", R.drawable.transparent_icon);
			this.voiceCallPanel.setVisibility(View.VISIBLE);
			break;
		case 2:
			
			this.addItem(AppUtils.getStringById(R.string.string_item_Transfer), R.drawable.icon_chats_menu_chatedit);
			// Unblock and rename follow the same roomer ID range rule as type 1, so this menu has
			// four entries, or two when the ID is within 0 to 999.
			if ((this.activity.currentRoom.roomData.getRoomerMoloID()<0||this.activity.currentRoom.roomData.getRoomerMoloID()>999))
			this.addItem(AppUtils.getStringById(R.string.string_MembershipCardManagement_Unblock), R.drawable.icon_openlock);
			if ((this.activity.currentRoom.roomData.getRoomerMoloID()<0||this.activity.currentRoom.roomData.getRoomerMoloID()>999))
			this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_changeName), R.drawable.icon_changename);
			this.addItem(AppUtils.getStringById(R.string.title_ChatSetting), R.drawable.icon_chat_setting);
			break;
		case 3:
			if(this.chatRoom.getNeedNotifyMsg())
				this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_notifyOff), R.drawable.icon_notifyoff);
			else
				this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_notifyOn), R.drawable.icon_notifyon);		
			this.addItem(AppUtils.getStringById(R.string.string_tv_EditGroup), R.drawable.icon_group_modify);
			this.addItem(AppUtils.getStringById(R.string.string_btn_Invite), R.drawable.icon_invite);
			this.addItem(AppUtils.getStringById(R.string.title_ChatSetting), R.drawable.icon_chat_setting);
			this.addItem(AppUtils.getStringById(R.string.string_item_Transfer), R.drawable.icon_chats_menu_chatedit);
			this.addItem(AppUtils.getStringById(R.string.quit_Group), R.drawable.icon_leave);
			// Icon 0 loads no drawable, so the adapter gives this cell tag 0 and it triggers
			// nothing.
			this.addItem("", 0);
			break;
		case 4:
			if(this.chatRoom.getNeedNotifyMsg())
				this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_notifyOff), R.drawable.icon_notifyoff);
			else
				this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_notifyOn), R.drawable.icon_notifyon);
			this.addItem(AppUtils.getStringById(R.string.title_ChatSetting), R.drawable.icon_chat_setting);
			this.addItem(AppUtils.getStringById(R.string.string_item_Transfer), R.drawable.icon_chats_menu_chatedit);
			break;
		case 5:
			if(this.chatRoom.getNeedNotifyMsg())
				this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_notifyOff), R.drawable.icon_notifyoff);
			else
				this.addItem(AppUtils.getStringById(R.string.string_btn_bottom_menu_notifyOn), R.drawable.icon_notifyon);			
			this.addItem(AppUtils.getStringById(R.string.string_btn_Invite), R.drawable.icon_invite);
			this.addItem(AppUtils.getStringById(R.string.title_ChatSetting), R.drawable.icon_chat_setting);
			this.addItem(AppUtils.getStringById(R.string.string_item_Transfer), R.drawable.icon_chats_menu_chatedit);
			this.addItem(AppUtils.getStringById(R.string.string_btn_Leave), R.drawable.icon_leave);
			break;
		case 6:
			this.addItem(AppUtils.getStringById(R.string.title_ChatSetting), R.drawable.icon_chat_setting);
			this.addItem(AppUtils.getStringById(R.string.string_item_Transfer), R.drawable.icon_chats_menu_chatedit);
			break;
		default:
			break;
		}
		// Re-attaching the adapter makes the grid rebuild its cells from the refilled list.
		this.gridView.setAdapter(adapter);
	}
	private View.OnClickListener voiceCallListener = new VoiceCallClickListener2(this);
}
