package molo.addfriend;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import gs.molo.moloapp.image.NetworkImageView;
import molo.gui.image.AvatarLoader;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.resources.AppUtils;
import molo.ser.model.ChatUser;

/**
 * Add a friend by id: the typed id is searched (9,5,7); the person found is shown with an add
 * button, which sends the add by id (9,5,6).
 */
public class AddFriendByUserIdActivity extends moloProcActivity {

	EditText idInput;
	Button searchButton, addButton;
	TextView nameView, hintView;
	NetworkImageView headIcon;
	AvatarLoader avatarLoader;
	/** The person the last search found, null before a search. */
	ChatUser foundUser;
	View.OnClickListener clickListener = new UserIdClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addfriend_userid_activity);
		((TextView) findViewById(R.id.tv_title)).setText(AppUtils.getStringById(R.string.add_Friend));
		idInput = (EditText) findViewById(R.id.et_Input);
		searchButton = (Button) findViewById(R.id.btn_Search);
		addButton = (Button) findViewById(R.id.btn_Add);
		nameView = (TextView) findViewById(R.id.tv_Name);
		hintView = (TextView) findViewById(R.id.tv_Hint);
		headIcon = (NetworkImageView) findViewById(R.id.iv_headIcon);
		avatarLoader = new AvatarLoader(this);
		searchButton.setOnClickListener(clickListener);
		addButton.setOnClickListener(clickListener);
		addButton.setVisibility(View.GONE);
	}

	final void search() {
		String id = idInput.getText().toString().trim();
		if (id.length() == 0) {
			Toast.makeText(this, getString(R.string.least_One_Word), Toast.LENGTH_SHORT).show();
			return;
		}
		foundUser = null;
		addButton.setVisibility(View.GONE);
		startLoading();
		OfflineService.instance.messageSender.searchUser(id);
	}

	final void addFoundUser() {
		if (foundUser != null) {
			startLoading();
			OfflineService.getDataModel().friendManager.dismissNotice(foundUser.getMoloid());
		}
	}

	/**
	 * Search result: kind 3 is yourself, 4 someone already related, 5 someone to add.
	 */
	public void onValidateResult(String message, ChatUser user, Integer kind) {
		stopLoading();
		foundUser = user;
		nameView.setText(user.getShowName());
		avatarLoader.displayContactImage(user, headIcon);
		if (kind != null && kind == 3) {
			hintView.setText(getString(R.string.find_Self));
			addButton.setVisibility(View.GONE);
		} else if (OfflineService.getDataModel().friendManager.isRealFriend(user)) {
			hintView.setText(getString(R.string.already_Friend));
			addButton.setVisibility(View.GONE);
		} else {
			hintView.setText(message);
			addButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A failed search (1 no such id, 2 refused) or add (0 refused); 65534/65535 transport errors.
	 */
	public void onAddContactResult(int code) {
		stopLoading();
		if (procError(code)) {
			return;
		}
		if (code == 1) {
			hintView.setText(getString(R.string.not_found));
		} else {
			Toast.makeText(this, getString(R.string.hint_Inivte_Fail), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The waiting list changed (10027 follows a friend added): once the person found is a friend,
	 * the add is done.
	 */
	public void refreshList() {
		// The person is looked up again: the add stores him anew, and foundUser keeps the old state.
		if (foundUser != null && addButton.getVisibility() == View.VISIBLE
				&& OfflineService.getDataModel().friendManager.findPlayer(foundUser.getMoloid()) != null
				&& OfflineService.getDataModel().friendManager.findPlayer(foundUser.getMoloid())
						.getRelationType() == 1) {
			stopLoading();
			hintView.setText(getString(R.string.already_Friend));
			addButton.setVisibility(View.GONE);
			Toast.makeText(this, getString(R.string.add_Friend_Success), Toast.LENGTH_SHORT).show();
		}
	}

	/** Redraws the found person's avatar when it is the one that changed. */
	public void onAvatarChanged(long moloid) {
		if (foundUser != null && foundUser.getMoloid() == moloid) {
			avatarLoader.displayContactImage(foundUser, headIcon);
		}
	}
}
