/*
 * Shows pending push messages in a gallery over the shared ChatManager.pushMessages list, with a
 * reply field. onCreate binds the views, shows the normal panel and hides the simple one, and
 * wires each button to its listener class. onResume reloads the Enter-to-send setting and jumps to
 * the newest message. sendMessage and onApplyGroupResult both treat currentIndex as the selected
 * message. The friend-action callbacks close the progress dialog and report the outcome with
 * toasts.
 */
package molo.pushdialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.ChatManager;
import molo.DataStructure.ChatMessage;
import molo.DataStructure.ChatRoomItem;
import molo.gui.utils.QuickGallery;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.baseActivity;
import molo.resources.AppUtils;
import molo.ser.model.ChatRoom;
import molo.ser.model.ChatUser;

/**
 * Screen-on variant of the push dialog: a gallery over ChatManager.pushMessages with a reply box.
 * A friend's message can be answered in place; a stranger's offers add friend or block.
 */
public class PushDialogActivity extends baseActivity {

	Activity thisActivity;
	/**
	 * Index into ChatManager.pushMessages of the message that replies and friend actions refer to.
	 */
	int currentIndex = 0;
	TextView senderName, messageNum;
	ImageView nextArrow, prevArrow;
	EditText inputText;
	Button sendButton, joinButton, blockButton, closeButton, expressButton;
	/** "1" when Enter sends (the chat-room setting). */
	String enterToSend = "0";
	public QuickGallery listView;
	public MessageGalleryAdapter adapter;
	ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		thisActivity = this;
		setContentView(R.layout.pushdialogactivity);
		progressDialog = new ProgressDialog(this);
		// Not cancelable, so it stays up until a result callback calls hideProgress.
		progressDialog.setCancelable(false);
		progressDialog.setMessage(AppUtils.getStringById(R.string.string_loadingMSG));

		senderName = (TextView) findViewById(R.id.tv_Sender);
		messageNum = (TextView) findViewById(R.id.tv_MessageNum);
		prevArrow = (ImageView) findViewById(R.id.img_PreArrow);
		nextArrow = (ImageView) findViewById(R.id.img_NextArrow);
		listView = (QuickGallery) findViewById(R.id.gallery_Message);
		inputText = (EditText) findViewById(R.id.et_Input);
		sendButton = (Button) findViewById(R.id.btn_Send);
		joinButton = (Button) findViewById(R.id.btn_Join);
		blockButton = (Button) findViewById(R.id.btn_Block);
		closeButton = (Button) findViewById(R.id.btn_Close);
		expressButton = (Button) findViewById(R.id.btn_Express);
		findViewById(R.id.ll_normal).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_simple).setVisibility(View.GONE);

		adapter = new MessageGalleryAdapter(this);
		// The adapter shows the same list that sendMessage and the result callbacks index with
		// currentIndex.
		adapter.setMessages(ChatManager.pushMessages);
		listView.setAdapter(adapter);
		listView.setOnItemSelectedListener(new PushDialogSelectListener(this));

		// The send button starts disabled; the input watcher attached next is the only hook added
		// here on text changes.
		sendButton.setEnabled(false);
		inputText.addTextChangedListener(new InputTextWatcher(this));
		inputText.setOnKeyListener(new SendKeyListener(this));
		sendButton.setOnClickListener(new SendClickListener(this));
		joinButton.setOnClickListener(new DeleteClickListener(this));
		blockButton.setOnClickListener(new BlockClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		expressButton.setOnClickListener(new OpenChatClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		String ime = OfflineService.getDataModel().settings.getImeSetting();
		// A missing setting falls back to "0", where Enter does not send.
		enterToSend = ime == null ? "0" : ime;
		// Each return to the screen jumps to the newest message.
		refreshList();
	}

	public final void showProgress() {
		progressDialog.show();
	}

	final void hideProgress() {
		progressDialog.dismiss();
	}

	/**
	 * Sends the input as a text message into the room of the selected message and clears it.
	 */
	final void sendMessage() {
		String text = inputText.getText().toString();
		// Empty text, or no message to answer, sends nothing and leaves the input as it is.
		if (text.length() == 0 || ChatManager.pushMessages.isEmpty()) {
			return;
		}
		// The reply goes to the room of the selected message, looked up by its chatRoomId.
		String roomCode = ((ChatMessage) ChatManager.pushMessages.get(currentIndex)).chatRoomId;
		ChatRoomItem chatRoom = OfflineService.getDataModel().chatManager.getChatRoom(roomCode);
		ChatMessage msg = new ChatMessage();
		msg.moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
		msg.senderKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
		msg.msgType = 1;
		msg.content = text;
		// Message 11009 carries the room ID and the new text message to the data model.
		Message userMsg = MessageFactory.create(11009, chatRoom.getChatRoomID(), msg);
		OfflineService.dataModel.postMessage(userMsg);
		// The input is cleared only after the message has been posted.
		inputText.setText("");
	}

	/**
	 * Hub callback for list changes: selects the newest item, then redraws the gallery.
	 */
	public void refreshList() {
		if (adapter.getCount() > 0) {
			// Selects the last index; with five messages it selects index 4.
			listView.setSelection(adapter.getCount() - 1);
		}
		adapter.notifyDataSetChanged();
	}

	public void onMessagesReceived() {
		refreshList();
	}

	/**
	 * Reply to add friend or block: progress is hidden; 65535 shows the disconnect toast.
	 */
	public void onFriendInfoResult(int error) {
		hideProgress();
		// Any code other than 65535 only closes the progress dialog.
		if (error == 65535) {
			Toast.makeText(thisActivity, getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Reply to add friend: on success the sender of the selected message can now be answered.
	 */
	public void onApplyGroupResult(int error) {
		hideProgress();
		if (error == 65535) {
			Toast.makeText(thisActivity, getString(R.string.hint_Disconnect), Toast.LENGTH_SHORT).show();
			return;
		}
		// Any code other than 65535 counts as success here.
		Toast toast = Toast.makeText(thisActivity, getString(R.string.add_Friend_Success), Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
		// The sender of the selected message is looked up; only a found, real friend triggers a
		// redraw and reselects currentIndex.
		ChatUser sender = OfflineService.getDataModel().friendManager.findPlayer(((ChatMessage) ChatManager.pushMessages.get(currentIndex)).moloId);
		if (sender != null && OfflineService.getDataModel().friendManager.isRealFriend((ChatRoom) sender)) {
			adapter.notifyDataSetChanged();
			listView.setSelection(currentIndex);
		}
	}
}
