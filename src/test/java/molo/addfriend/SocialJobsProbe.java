package molo.addfriend;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.communication.IpAddress;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FriendManager;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.friendcategory.CreateFriendCategoryActivity;
import molo.friendcategory.FriendCategorySettingActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Friend jobs against the stand-in server, from their screens: adding a friend by id, and a
 * friend category created with that friend and then renamed.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsProbe {
	private StandInServer server;

	@Before
	public void connect() throws Exception {
		server = new StandInServer(0).start();
		String list = AppHelper.gson.toJson(new IpAddress[] {new IpAddress("127.0.0.1", server.getPort())});
		AppHelper.setPreference("SETTING_NEW_IP_LIST",
				Base64.encodeToString(AppHelper.encodeMessage(list, AppConfig.byteValues), Base64.DEFAULT), String.class);
		OfflineService.instance.initServices();
		await(() -> OfflineService.getSessionKey() != null);
	}

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void aFriendFoundByIdIsAddedAndGoesIntoANewCategory() throws Exception {
		String bobKey = signUp(912000501L, "Bob");
		signUp(912000502L, "Alice");
		FriendManager friends = OfflineService.dataModel.friendManager;

		AddFriendByUserIdActivity byId = Robolectric.buildActivity(AddFriendByUserIdActivity.class).setup().get();
		((EditText) byId.findViewById(R.id.et_Input)).setText(bobKey);
		byId.findViewById(R.id.btn_Search).performClick();
		View add = byId.findViewById(R.id.btn_Add);
		await(() -> add.getVisibility() == View.VISIBLE);
		assertEquals("Bob", ((TextView) byId.findViewById(R.id.tv_Name)).getText().toString());
		long bob = byId.foundUser.getMoloid();
		add.performClick();
		// A friend, once the friend sync has filled in who he is.
		try { await(() -> friends.isRealFriend(friends.findPlayer(bob)) && bobKey.equals(friends.findPlayer(bob).getMoloKey())); } catch (AssertionError e) { System.out.println("DBG rel=" + friends.findPlayer(bob).getRelationType() + " key=[" + friends.findPlayer(bob).getMoloKey() + "] want " + bobKey + " real=" + friends.isRealFriend(friends.findPlayer(bob))); throw e; }

		// A category made from Bob's profile starts with him in it.
		Intent create = new Intent(OfflineService.instance, CreateFriendCategoryActivity.class).putExtra("mode", 1).putExtra("moloid", bob);
		Activity creator = Robolectric.buildActivity(CreateFriendCategoryActivity.class, create).setup().get();
		((EditText) creator.findViewById(R.id.et_Name_Input)).setText("Family");
		creator.findViewById(R.id.btn_Complete).performClick();
		await(creator::isFinishing);
		assertEquals(99, shadowOf(creator).getResultCode());
		int category = friends.findPlayer(bob).getClassID();
		assertEquals("Family", friends.getCategory(category).getName());

		// Renamed from the category settings.
		Activity settings = Robolectric.buildActivity(FriendCategorySettingActivity.class).setup().get();
		ListView list = (ListView) settings.findViewById(R.id.lv_FriendClassfy);
		await(() -> list.getAdapter().getCount() > 0);
		list.getAdapter().getView(0, null, list).findViewById(R.id.ll_list_item).performClick();
		Activity editor = open(settings);
		await(() -> "Family".equals(((EditText) editor.findViewById(R.id.et_Name_Input)).getText().toString()));
		((EditText) editor.findViewById(R.id.et_Name_Input)).setText("Relatives");
		editor.findViewById(R.id.btn_Complete).performClick();
		await(editor::isFinishing);
		assertEquals("Relatives", friends.getCategory(category).getName());
		assertEquals(category, friends.findPlayer(bob).getClassID());
	}


	/** Registers a new number as the registration screens do and logs in as it; returns its key. */
	private String signUp(final long phone, String name) throws Exception {
		final DataManager data = OfflineService.dataModel;
		final String before = data.selfManager.getUserInfo().getMoloKey();
		data.postMessage(MessageFactory.create(15006));
		data.postMessage(MessageFactory.create(15007, 886, phone));
		await(() -> server.getSmsCode(886, phone) != null);
		data.postMessage(MessageFactory.create(15011, server.getSmsCode(886, phone), name, "secret1"));
		await(() -> data.userSession.loginState == 20 && !TextUtils.isEmpty(data.selfManager.getUserInfo().getMoloKey())
				&& !data.selfManager.getUserInfo().getMoloKey().equals(before));
		return data.selfManager.getUserInfo().getMoloKey();
	}

	/** The screen the given one started, built as the device would. */
	private static Activity open(Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(cls, next[0]).setup().get();
	}

	/** Runs the main looper until the condition holds: replies come from other threads. */
	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}
}
