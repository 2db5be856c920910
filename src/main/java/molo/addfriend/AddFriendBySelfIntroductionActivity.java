package molo.addfriend;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.message.MessageFactory;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ser.model.ChatUser;

/**
 * Asks a person to become a friend with a short self-introduction: message 10029 type 1 (add
 * request) on the chat room shared with them, or on their key while there is none. Extras: type 2,
 * name, moloKey (and moloID).
 */
public class AddFriendBySelfIntroductionActivity extends moloProcActivity {

	TextView nameView;
	EditText introInput;
	Button sendButton;
	String moloKey;
	long moloId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_selfintroduction_activity);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.invite_Friend));
		nameView = (TextView) findViewById(R.id.tv_Name);
		introInput = (EditText) findViewById(R.id.et_Input);
		sendButton = (Button) findViewById(R.id.btn_Send);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			nameView.setText(extras.getString("name"));
			moloKey = extras.getString("moloKey");
			moloId = extras.getLong("moloID");
		}
		sendButton.setOnClickListener(new IntroSendClickListener(this));
	}

	final void sendRequest() {
		ChatUser user = OfflineService.getDataModel().friendManager.getPlayerByKey(moloKey);
		if (user == null) {
			// someone only looked up (a scanned code), not stored yet
			user = OfflineService.getDataModel().friendManager.findPlayer(moloId);
		}
		if (user == null) {
			return;
		}
		startLoading();
		String key = TextUtils.isEmpty(user.getChatroomKey()) ? moloKey : user.getChatroomKey();
		Message message = MessageFactory.create(10029, 1, key, introInput.getText().toString());
		OfflineService.dataModel.postMessage(message);
	}

	/** Result of the request (91): 1 sent; 65534/65535 transport errors; anything else refused. */
	public void onApplyGroupResult(int code) {
		stopLoading();
		if (procError(code)) {
			return;
		}
		if (code == 1) {
			Toast.makeText(this, getString(R.string.add_Friend_Success), Toast.LENGTH_SHORT).show();
			// the QR screens read 1 as "asked"
			setResult(1);
			finish();
		} else {
			Toast.makeText(this, getString(R.string.hint_Inivte_Fail), Toast.LENGTH_SHORT).show();
		}
	}

	/** The waiting list changed: once the person is a friend there is nothing left to ask. */
	public void refreshList() {
		ChatUser user = OfflineService.getDataModel().friendManager.getPlayerByKey(moloKey);
		if (user != null && OfflineService.getDataModel().friendManager.isRealFriend(user)) {
			stopLoading();
			sendButton.setVisibility(View.GONE);
		}
	}
}
