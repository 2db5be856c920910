package molo.shake;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import gs.molo.moloapp.communication.Connection;
import molo.gui.common.ShakeDetector;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ser.model.ChatUser;

/**
 * Shake to find people: a shake (ShakeDetector) starts a search; after a moment the list shows the
 * people from the phone book waiting to be added, or the no-contacts notice when the phone book
 * was never imported. Refresh asks the server again about everyone listed.
 */
public class ShakeActivity extends moloProcActivity {

	Activity activity;
	Handler handler = new Handler();
	ShakeDetector detector;
	ShakeDialogHelper dialogHelper;
	Dialog dialog;
	View contactView;
	Button cancelButton, connectButton, refreshButton;
	Connection connector;
	ListView listView;
	ShakeResultAdapter adapter;
	Runnable refreshRunnable = new ShakeRefreshRunnable(this);
	/** The people found, in list order. */
	List<ChatUser> resultList = new ArrayList<ChatUser>();
	/** The keys of the rows shown; "progress" stands for the searching row. */
	List<String> selectedList = new ArrayList<String>();
	/** Keys of the people found, and each key's person. */
	List<String> keys = new ArrayList<String>();
	HashMap<String, ChatUser> map = new HashMap<String, ChatUser>();
	/** 0 idle, 2 searching after a shake. */
	int state = 0;
	boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.shake_activity);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.title_Shake));
		listView = (ListView) findViewById(R.id.lv_Result);
		cancelButton = (Button) findViewById(R.id.btn_Cancel);
		connectButton = (Button) findViewById(R.id.btn_Connect);
		refreshButton = (Button) findViewById(R.id.btn_refresh);
		View.OnClickListener clickListener = new ShakeClickListener(this);
		cancelButton.setOnClickListener(clickListener);
		connectButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
		adapter = new ShakeResultAdapter(this);
		listView.setAdapter(adapter);
		connector = OfflineService.connection;
		dialog = new Dialog(this, R.style.dialog);
		dialogHelper = new ShakeDialogHelper(this, dialog);
		contactView = getLayoutInflater().inflate(R.layout.shake_nocontact_panel, null);
		detector = new ShakeDetector(this);
		detector.setListener(new ShakeCallbackHandler(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		detector.start();
		handler.post(new NoContactPersonChecker(this));
	}

	@Override
	protected void onPause() {
		detector.stop();
		handler.removeCallbacks(refreshRunnable);
		super.onPause();
	}

	/** A shake: shows the searching row and fills the list a moment later. */
	final void onShake() {
		state = 2;
		loading = true;
		if (!selectedList.contains("progress")) {
			selectedList.add("progress");
		}
		adapter.notifyDataSetChanged();
		handler.removeCallbacks(refreshRunnable);
		handler.postDelayed(refreshRunnable, 1500);
	}

	/** Cancel: stops the search and listens for the next shake. */
	final void onCancel() {
		handler.removeCallbacks(refreshRunnable);
		state = 0;
		loading = false;
		selectedList.remove("progress");
		adapter.notifyDataSetChanged();
		if (!detector.isRunning()) {
			detector.start();
		}
	}

	/** Rebuilds the list from the people waiting to be added; the detector listens again. */
	final void refreshList() {
		resultList.clear();
		keys.clear();
		map.clear();
		for (ChatUser user : OfflineService.getDataModel().friendManager.getInvitedFriends()) {
			resultList.add(user);
			keys.add(user.getMoloKey());
			map.put(user.getMoloKey(), user);
		}
		state = 0;
		detector.start();
	}

	public void refreshAvatars() {
		adapter.notifyDataSetChanged();
	}

	public void onNearbyUserDeleted() {
		refreshList();
		adapter.notifyDataSetChanged();
	}

	public void onCreateNearbyUserResult(int code) {
		stopLoading();
		procError(code);
	}

	public void onInfoRefreshResult(int code) {
		stopLoading();
		if (!procError(code)) {
			refreshList();
			adapter.notifyDataSetChanged();
		}
	}

	public void onMatched() {
		refreshList();
		adapter.notifyDataSetChanged();
	}

	public void onUserNotified() {
		Toast.makeText(this, getString(R.string.add_Friend_Success), Toast.LENGTH_SHORT).show();
	}
}
