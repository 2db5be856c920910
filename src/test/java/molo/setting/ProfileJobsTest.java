/*
 * Saves a new nickname and a new introduction through the settings screens and checks that both
 * land in selfManager's user info. Each editor is opened from the profile screen, the text is
 * typed in, and the test waits for the editor to finish before checking the saved value.
 */
package molo.setting;

import android.app.Activity;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;

/** My profile's nickname and introduction, edited from the settings against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	/**
	 * The server is created fresh for each test and stopped in stop().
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
	public void nicknameAndIntroductionAreSavedFromTheSettings() throws Exception {
		signUp(server, 912000601L, "Carol");
		Activity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		settings.findViewById(R.id.btn_userdataset).performClick();
		// open yields the screen that the click just asked for.
		Activity profile = open(settings);

		profile.findViewById(R.id.btn_ChangeName).performClick();
		// The nickname editor and the introduction editor share the ids et_Name_Input and
		// btn_SaveName.
		Activity name = open(profile);
		((EditText) name.findViewById(R.id.et_Name_Input)).setText("Caroline");
		name.findViewById(R.id.btn_SaveName).performClick();
		// Saving reaches the server first, so the editor finishes only after a reply, and this
		// waits for that.
		waitFor(name::isFinishing);
		assertEquals("Caroline", OfflineService.dataModel.selfManager.getUserInfo().getName());

		profile.findViewById(R.id.btn_selfIntroduction).performClick();
		Activity intro = open(profile);
		((EditText) intro.findViewById(R.id.et_Name_Input)).setText("Hello there");
		intro.findViewById(R.id.btn_SaveName).performClick();
		waitFor(intro::isFinishing);
		assertEquals("Hello there", OfflineService.dataModel.selfManager.getUserInfo().getIntro());
	}
}
