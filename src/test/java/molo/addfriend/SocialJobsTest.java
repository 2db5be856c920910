/*
 * A single Robolectric test walks the friend screens against a local StandInServer. Bob signs up,
 * then Alice, who stays signed in; she searches Bob by his key in the add-by-id screen and adds
 * him. She then creates a category from Bob's profile and renames it from the category settings.
 * Each step waits on the data model, because server answers arrive on other threads.
 */
package molo.addfriend;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import gs.molo.moloapp.model.FriendManager;
import molo.friendcategory.CreateFriendCategoryActivity;
import molo.friendcategory.FriendCategorySettingActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friend jobs against the stand-in server, from their screens: adding a friend by id, and a
 * friend category created with that friend and then renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {
	/**
	 * Started fresh before each test and stopped after it.
	 */
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		server = StandInSession.connect();
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aFriendFoundByIdIsAddedAndGoesIntoANewCategory() throws Exception {
		// signUp returns the new user's key, which is what the by-id search takes as input.
		String bobKey = signUp(server, 912000501L, "Bob");
		signUp(server, 912000502L, "Alice");
		FriendManager friends = OfflineService.dataModel.friendManager;

		AddFriendByUserIdActivity byId = Robolectric.buildActivity(AddFriendByUserIdActivity.class).setup().get();
		((EditText) byId.findViewById(R.id.et_Input)).setText(bobKey);
		byId.findViewById(R.id.btn_Search).performClick();
		View add = byId.findViewById(R.id.btn_Add);
		// The Add button turns visible only once the search answer arrives, so it doubles as the
		// signal that the search finished.
		waitFor(() -> add.getVisibility() == View.VISIBLE);
		assertEquals("Bob", ((TextView) byId.findViewById(R.id.tv_Name)).getText().toString());
		// The id comes from the screen's foundUser, not from the sign-up, so the checks below
		// follow what the search actually found.
		long bob = byId.foundUser.getMoloid();
		add.performClick();
		// A friend, once the friend sync has filled in who he is.
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)) && bobKey.equals(friends.findPlayer(bob).getMoloKey()));
		// The add's answer reaches the screen: its loading dialog closes.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

		// A category made from Bob's profile starts with him in it.
		Intent create = new Intent(OfflineService.instance, CreateFriendCategoryActivity.class).putExtra("mode", 1).putExtra("moloid", bob);
		// Mode 1 with Bob's moloid opens the creator from his profile, so the new category starts
		// with him.
		Activity creator = Robolectric.buildActivity(CreateFriendCategoryActivity.class, create).setup().get();
		((EditText) creator.findViewById(R.id.et_Name_Input)).setText("Family");
		creator.findViewById(R.id.btn_Complete).performClick();
		waitFor(creator::isFinishing);
		// The creator finishes with result code 99 on completion.
		assertEquals(99, shadowOf(creator).getResultCode());
		// The category id is read back from Bob's player, which proves he was placed in the new
		// category.
		int category = friends.findPlayer(bob).getClassID();
		assertEquals("Family", friends.getCategory(category).getName());

		// Renamed from the category settings.
		Activity settings = Robolectric.buildActivity(FriendCategorySettingActivity.class).setup().get();
		ListView list = (ListView) settings.findViewById(R.id.lv_FriendClassfy);
		// The settings list is filled asynchronously, so the first row only exists after the count
		// turns positive.
		waitFor(() -> list.getAdapter().getCount() > 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_list_item).performClick();
		// The editor is the screen started by the row click above, built by StandInSession.open.
		Activity editor = open(settings);
		// The name field is filled asynchronously too; waiting for "Family" ensures the rename
		// replaces a loaded name.
		waitFor(() -> "Family".equals(((EditText) editor.findViewById(R.id.et_Name_Input)).getText().toString()));
		((EditText) editor.findViewById(R.id.et_Name_Input)).setText("Relatives");
		editor.findViewById(R.id.btn_Complete).performClick();
		waitFor(editor::isFinishing);
		assertEquals("Relatives", friends.getCategory(category).getName());
		// A rename keeps the category's id, so Bob stays in the same category.
		assertEquals(category, friends.findPlayer(bob).getClassID());
	}
}
