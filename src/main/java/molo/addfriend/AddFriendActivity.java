package molo.addfriend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.qrcode.AddFriendByQRCodeActivity;
import molo.qrcode.QRCodeCaptureActivity;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;
import molo.shake.ShakeActivity;

/**
 * The add-friend hub: add by id, by QR code or by shaking, and the people waiting to be added back,
 * each with an add button. The opened notification passes initialType 999.
 */
public class AddFriendActivity extends moloProcActivity {

	/** Preferences file and key of the ids whose friend request is still waiting for a click. */
	public static final String waitFriendClickKey = "waitFriendClick";
	public static final String isClickKey = "isClick";

	TextView titleView;
	Button byIdButton, byQRCodeButton, shakeButton;
	ListView waitingList;
	WaitingFriendAdapter adapter;
	View.OnClickListener clickListener = new AddWayClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_activity);
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(AppUtils.getStringById(R.string.add_Friend));
		byIdButton = (Button) findViewById(R.id.btn_AddFriendById);
		byQRCodeButton = (Button) findViewById(R.id.btn_AddFriendByQRCode);
		shakeButton = (Button) findViewById(R.id.btn_Shake);
		waitingList = (ListView) findViewById(R.id.lv_WaitingFriend);
		byIdButton.setOnClickListener(clickListener);
		byQRCodeButton.setOnClickListener(clickListener);
		shakeButton.setOnClickListener(clickListener);
		adapter = new WaitingFriendAdapter(this);
		waitingList.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshAvatars();
	}

	/** Opens one way of adding: by id, by scanning a code (openType 1) or by shaking. */
	final void openAddWay(View v) {
		Intent intent;
		if (v == byIdButton) {
			intent = new Intent(this, AddFriendByUserIdActivity.class);
		} else if (v == byQRCodeButton) {
			// the scanner hands a plain key back with result 2 (onActivityResult)
			startActivityForResult(new Intent(this, QRCodeCaptureActivity.class).putExtra("openType", 1), 1);
			return;
		} else {
			intent = new Intent(this, ShakeActivity.class);
		}
		startActivity(intent);
	}

	/** A key scanned (result 2, "qrcode") is looked up and offered for adding. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 2 && data != null) {
			startActivityForResult(new Intent(this, AddFriendByQRCodeActivity.class).putExtra("qrcode", data.getStringExtra("qrcode")), 2);
		}
	}

	/** Sends the add request for one waiting person. */
	final void addFriend(ChatUser user) {
		startLoading();
		OfflineService.getDataModel().friendManager.dismissNotice(user.getMoloid());
	}

	/** Reloads the waiting people and redraws their rows and avatars. */
	public void refreshAvatars() {
		List<ChatUser> waiting = new ArrayList<ChatUser>(OfflineService.getDataModel().friendManager.getInvitedFriends());
		adapter.setItems(waiting);
	}

	/** Result of an add: 1 is success, 65534/65535 transport errors, anything else a refusal. */
	public void showResult(int code) {
		if (procError(code)) {
			return;
		}
		if (code == 1) {
			Toast.makeText(this, getString(R.string.add_Friend_Success), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, getString(R.string.hint_Inivte_Fail), Toast.LENGTH_SHORT).show();
		}
		refreshAvatars();
	}
}
