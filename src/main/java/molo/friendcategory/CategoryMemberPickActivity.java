/*
 * The screen listens to the contact module only while it is in front, and it asks for the friends
 * not yet in the category each time it resumes. The answer arrives through onFriendsLoaded, which
 * keeps the ChatUser list and the adapter's names in the same order. Done maps checked row
 * positions back to that list by index. Of the callback methods, only onFriendsLoaded does
 * anything on this screen.
 */
package molo.friendcategory;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.dispatch.MessageHub;
import gs.molo.moloapp.dispatch.service.CategoryDataService;
import gs.molo.moloapp.dispatch.service.ContactModule;
import gs.molo.moloapp.dispatch.service.callback.CategorySettingCallback;
import gs.molo.moloapp.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.moloProcActivity;
import molo.ser.model.ChatUser;

/**
 * Picks friends for the category being created or edited, from the friends not in it yet (10045).
 * The picks move into the category (10046) and the screen returns 99; the category screen then
 * reloads its members.
 */
public class CategoryMemberPickActivity extends moloProcActivity implements CategorySettingCallback {

	ListView friendList;
	Button completeButton;
	ContactModule groupListener;
	List<ChatUser> friends = new ArrayList<ChatUser>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.categorymemberpick_activity);
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.title_ChooseMember));
		friendList = (ListView) findViewById(R.id.lv_FriendList);
		// Multiple choice lets getCheckedItemPositions report every ticked row, not just the last
		// one.
		friendList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
		friendList.setAdapter(adapter);
		completeButton = (Button) findViewById(R.id.btn_Complete);
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickChecked();
			}
		});
		// The contact module is found once through the service locator and reused by onResume and
		// onPause to add and remove this screen as a listener.
		groupListener = (ContactModule) ((MessageHub) OfflineService.serviceLocator.findComponent(MessageHub.class)).findComponent(ContactModule.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering before posting 10045 puts the listener in place before the reply can arrive.
		// The request repeats on every resume, so coming back to the screen reloads the friends.
		groupListener.addListener(this);
		Message message = MessageFactory.create(10045);
		OfflineService.dataModel.postMessage(message);
	}

	@Override
	protected void onPause() {
		// The listener is removed before super.onPause, so callbacks stop once the screen leaves
		// the front.
		groupListener.removeListener(this);
		super.onPause();
	}

	final void pickChecked() {
		List<ChatUser> picked = new ArrayList<ChatUser>();
		SparseBooleanArray checked = friendList.getCheckedItemPositions();
		// Row i shows friends.get(i), because onFriendsLoaded adds the names in list order.
		// SparseBooleanArray returns false for positions never checked; for example, with friends
		// A, B and C and only B ticked, picked becomes [B].
		for (int i = 0; i < friends.size(); i++) {
			if (checked.get(i)) {
				picked.add(friends.get(i));
			}
		}
		// With nothing picked there is no request and no setResult, so the caller gets the default
		// cancelled result and does not reload.
		if (picked.size() > 0) {
			CategoryDataService.requestMembers(picked);
			setResult(99);
		}
		finish();
	}

	@Override
	public final void onFriendsLoaded(List visibleFriends) {
		// The callback's list is copied, so positions stay tied to this screen's own list.
		friends = new ArrayList<ChatUser>(visibleFriends);
		adapter.clear();
		for (ChatUser user : friends) {
			adapter.add(user.getShowName());
		}
	}

	@Override
	public final void showCategories(List categories) {
	}

	@Override
	public final void onDataLoaded(FriendCategory result) {
	}

	@Override
	public final void updateList(List categoryFriends) {
	}

	@Override
	public final void onGroupsLoaded(List matches) {
	}

	@Override
	public final void onItemsLoaded(List allFriends) {
	}
}
