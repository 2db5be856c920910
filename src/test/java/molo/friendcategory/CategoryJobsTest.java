/*
 * Signs up Bob, then Alice, and waits for their friendship. It then creates three categories, one
 * message 10036 per name, and waits until the model lists them by name in order. The tests drive
 * FriendCategoryAssignActivity and FriendCategorySettingActivity and check results through
 * getCategories and Bob's class id, polling with waitFor because the server answers
 * asynchronously. Row positions are looked up by name through names(), so the row clicked and the
 * category read from the model agree. One test runs another as its first step, and the last one
 * signs a third user up and then signs Alice in again on the same device.
 */
package molo.friendcategory;

import android.content.Intent;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.data.FriendCategory;
import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.FriendManager;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.ser.model.ChatUser;
import server.StandInServer;

import static molo.molo.StandInSession.signInAgain;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;

/** Friend categories against the stand-in server: a friend put into one, and categories reordered and deleted. */
@RunWith(RobolectricTestRunner.class)
public class CategoryJobsTest {
	private StandInServer server;
	private FriendManager friends;
	private long bob;
	private long alice;

	@Before
	public void aliceWithBobAndThreeCategories() throws Exception {
		server = StandInSession.connect();
		signUp(server, 912100121L, "Bob");
		// Each moloid is read right after that user's own sign-up, while selfManager still holds
		// them.
		bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100122L, "Alice");
		alice = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		friends = OfflineService.dataModel.friendManager;
		friends.dismissNotice(bob);
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)));
		for (String name : new String[] { "Family", "Work", "Club" }) {
			// Each post creates one category with an empty member list, in the order Family, Work,
			// Club.
			OfflineService.dataModel.postMessage(MessageFactory.create(10036, name, new ArrayList<ChatUser>()));
		}
		// a category the notify sync lists first by its id is named once its details come
		waitFor(() -> "[Family, Work, Club]".equals(names().toString()));
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Copies the names in the model's order. The tests compare the result's toString, for example
	 * "[Family, Work, Club]".
	 */
	private List<String> names() {
		List<String> names = new ArrayList<String>();
		for (FriendCategory c : friends.getCategories()) {
			names.add(c.getName());
		}
		return names;
	}

	@Test
	public void bobIsPutIntoTheCategoryPicked() throws Exception {
		FriendCategoryAssignActivity assign = Robolectric.buildActivity(FriendCategoryAssignActivity.class,
				new Intent().putExtra("moloid", bob)).setup().get();
		ListView list = (ListView) assign.findViewById(R.id.lv_FriendClassfy);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Work's index in the model serves both as the row to click and as the category whose id
		// Bob must receive. This assumes the adapter lists categories in the model's order.
		int work = names().indexOf("Work");
		list.getAdapter().getView(work, null, list).findViewById(R.id.ll_list_item).performClick();
		list.getAdapter().getView(work, null, list); // the list redraws the row picked
		assign.findViewById(R.id.btn_process).performClick();
		waitFor(assign::isFinishing);
		// Bob's class id has to equal Work's category id. The next line then checks that this id
		// resolves back to the name "Work".
		waitFor(() -> friends.findPlayer(bob).getClassID() == (int) friends.getCategories().get(work).getCategoryID());
		assertEquals("Work", friends.getCategory(friends.findPlayer(bob).getClassID()).getName());
	}

	/** Bob, put into Work, is moved to Club: he ends up in Club. */
	@Test
	public void bobIsMovedFromOneCategoryToAnother() throws Exception {
		// Running the first test leaves Bob in Work, so the click below moves him instead of
		// assigning him for the first time.
		bobIsPutIntoTheCategoryPicked();
		FriendCategoryAssignActivity assign = Robolectric.buildActivity(FriendCategoryAssignActivity.class,
				new Intent().putExtra("moloid", bob)).setup().get();
		ListView list = (ListView) assign.findViewById(R.id.lv_FriendClassfy);
		waitFor(() -> list.getAdapter().getCount() == 3);
		int work = names().indexOf("Work");
		int club = names().indexOf("Club");
		list.getAdapter().getView(club, null, list).findViewById(R.id.ll_list_item).performClick();
		list.getAdapter().getView(work, null, list); // the list redraws both rows
		list.getAdapter().getView(club, null, list);
		assign.findViewById(R.id.btn_process).performClick();
		waitFor(assign::isFinishing);
		waitFor(() -> friends.findPlayer(bob).getClassID() == (int) friends.getCategories().get(club).getCategoryID());
		// Moving Bob must leave the categories and their order unchanged.
		assertEquals("[Family, Work, Club]", names().toString());
	}

	@Test
	public void categoriesAreReorderedAndOneDeleted() throws Exception {
		FriendCategorySettingActivity settings = Robolectric.buildActivity(FriendCategorySettingActivity.class).setup().get();
		ListView list = settings.categoryList;
		waitFor(() -> list.getAdapter().getCount() == 3);
		// what DragListView does when Club is dragged over the top row
		settings.adapter.swapItems(2, 0);
		// The swap of rows 2 and 0 turns [Family, Work, Club] into [Club, Work, Family]. Deleting
		// row 1 removes Work, and saving must leave [Club, Family].
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_LiftDelete).performClick();
		settings.findViewById(R.id.btn_process).performClick();
		waitFor(() -> "[Club, Family]".equals(names().toString()));
	}

	/** Carol makes a category on the same device: on Alice's next sign-in her three are listed again. */
	@Test
	public void alicesCategoriesAreListedAfterCarolsOnTheDevice() throws Exception {
		signUp(server, 912100123L, "Carol");
		OfflineService.dataModel.postMessage(MessageFactory.create(10036, "Mine", new ArrayList<ChatUser>()));
		MyUserInfo carol = OfflineService.dataModel.selfManager.getUserInfo();
		// Carol's category stamps must be positive and equal, so her category has synced before
		// the device switches back to Alice.
		waitFor(() -> carol.categoryST > 0 && carol.categoryCT == carol.categoryST);
		// Alice's phone and moloid sign her in again on the device where Carol just worked.
		signInAgain(server, 912100122L, alice);
		// a synced category is listed first by its id, and named once its details come
		waitFor(() -> "[Family, Work, Club]".equals(names().toString()));
		FriendCategorySettingActivity settings = Robolectric.buildActivity(FriendCategorySettingActivity.class).setup().get();
		// The settings screen must also list exactly Alice's three categories, not Carol's.
		waitFor(() -> settings.categoryList.getAdapter().getCount() == 3);
	}
}
