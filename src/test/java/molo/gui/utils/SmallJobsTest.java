/*
 * Exercises several small screens with Robolectric: the feedback form's draft with and without a
 * server, the treasure box page and its link routing, a reward exchange result, the file and
 * folder picker, and the error popup's call and mail buttons. Tests that need a server start it
 * themselves and stop it in a finally block, so the other tests run with no server at all. The
 * helpers loadedBox, fetch and row wait for the loaded page, read a URL over HTTP and find a list
 * row by the end of its text.
 */
package molo.gui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gs.molo.moloapp.request.http.HttpClientProvider;
import molo.Data.reward.RewardItem;
import molo.gui.common.GetFileIntent;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.mpoint.MPointContentActivity;
import molo.mpoint.MPointExchangeResultActivity;
import molo.questionreply.QuestionReply;
import molo.questionreply.QuestionTypeChoice;
import molo.setting.SettingsProfileFieldActivity;
import molo.treasurebox.TreasureBoxActivity;
import server.StandInServer;

import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The small features: feedback form, treasure box, M-point exchange, file picker, common popups. */
@RunWith(RobolectricTestRunner.class)
public class SmallJobsTest {

	@Test
	public void theFeedbackFormKeepsItsDraft() throws Exception {
		// Row 1 of the type list is clicked, and the form it opens is expected to be titled
		// about_Game, so this check depends on the order of that list.
		Activity types = Robolectric.buildActivity(QuestionTypeChoice.class).setup().get();
		ListView list = (ListView) types.findViewById(R.id.lv_TypeList);
		list.performItemClick(null, 1, 0);
		Intent form = shadowOf(types).getNextStartedActivity();
		Activity reply = Robolectric.buildActivity(QuestionReply.class, form).setup().get();
		assertEquals(reply.getString(R.string.about_Game), ((TextView) reply.findViewById(R.id.tv_TypeName)).getText().toString());
		((EditText) reply.findViewById(R.id.et_Title)).setText("Stuck");
		((EditText) reply.findViewById(R.id.et_Content)).setText("Level 3 never ends");
		// Back on a filled form raises a dialog whose negative button is pressed; idling the main
		// looper runs any work that click posted before isFinishing is read.
		reply.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(reply.isFinishing());

		// A new form built from the same intent shows the content typed before, so the draft
		// outlives the finished activity.
		Activity again = Robolectric.buildActivity(QuestionReply.class, form).setup().get();
		assertEquals("Level 3 never ends", ((EditText) again.findViewById(R.id.et_Content)).getText().toString());

		// with no server, the send fails: the form stays open and the draft is kept
		again.findViewById(R.id.btn_Send).performClick();
		waitFor(() -> again.getString(R.string.hint_Disconnect16).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
		Activity third = Robolectric.buildActivity(QuestionReply.class, form).setup().get();
		assertEquals("Level 3 never ends", ((EditText) third.findViewById(R.id.et_Content)).getText().toString());
	}

	@Test
	public void theFeedbackFormSendsItsQuestionAndClosesWithoutADraft() throws Exception {
		StandInServer server = StandInSession.startStandIn();
		try {
			// Type 2 is put into the intent directly instead of coming from the type list, and the
			// server's feedback line is expected to end with that type, the title and the content.
			Intent form = new Intent().putExtra("Type", 2);
			Activity reply = Robolectric.buildActivity(QuestionReply.class, form).setup().get();
			((EditText) reply.findViewById(R.id.et_Title)).setText("Chest");
			((EditText) reply.findViewById(R.id.et_Content)).setText("It stays shut");
			reply.findViewById(R.id.btn_Send).performClick();
			waitFor(() -> reply.getString(R.string.returns_Success).equals(ShadowToast.getTextOfLatestToast()));
			assertTrue(reply.isFinishing());
			assertEquals(1, server.getFeedback().size());
			assertTrue(server.getFeedback().get(0), server.getFeedback().get(0).endsWith(" 2 Chest: It stays shut"));
			// After a successful send, a new form from the same intent opens with empty content,
			// unlike after the failed send in the test above.
			Activity again = Robolectric.buildActivity(QuestionReply.class, form).setup().get();
			assertEquals("", ((EditText) again.findViewById(R.id.et_Content)).getText().toString());
		} finally {
			server.stop();
		}
	}

	@Test
	public void theTreasureBoxLoadsOnceAndAgainWhenItChanges() throws Exception {
		StandInServer server = StandInSession.connect();
		try {
			WebView page = loadedBox(server, 912100231L);
			String first = shadowOf(page).getLastLoadedUrl();
			// The treasure page URL is expected to carry an otp= parameter, and the later checks
			// treat that URL as expiring once the name changes.
			assertTrue(first.contains("otp="));
			// the page, fetched as the web view does: opening it changes nothing, so its pair holds
			assertTrue(fetch(first).contains("treasure box of Lea"));
			assertTrue(fetch(first).contains("treasure box of Lea"));
			// the box shows its owner's name: a new name expires the pair, and the page loads anew
			Activity name = Robolectric.buildActivity(SettingsProfileFieldActivity.class, new Intent().putExtra("isSelf", true)
					.putExtra("moloid", OfflineService.dataModel.selfManager.getUserInfo().getMoloid())).setup().get();
			((EditText) name.findViewById(R.id.et_Name_Input)).setText("Mia");
			name.findViewById(R.id.btn_SaveName).performClick();
			// The wait compares against the first URL, so it ends only when saving the name has
			// made the web view load a different one.
			waitFor(() -> !first.equals(shadowOf(page).getLastLoadedUrl()));
			assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("treasure box of Mia"));
			// Fetched again after the rename, the first URL returns a page that contains the word
			// expired.
			assertTrue(fetch(first).contains("expired"));
		} finally {
			server.stop();
		}
	}

	/** A link of the treasure page itself loads in the box; an outside link goes to the browser. */
	@Test
	public void theTreasureBoxKeepsItsOwnLinksAndSendsOutsideOnesOut() throws Exception {
		StandInServer server = StandInSession.connect();
		try {
			WebView page = loadedBox(server, 912100232L);
			Activity box = (Activity) page.getContext();
			WebViewClient client = shadowOf(page).getWebViewClient();
			// A false return lets the web view load the link itself. Appending &tab=2 to the
			// loaded URL keeps the link on the treasure page, and no activity is started.
			assertFalse(client.shouldOverrideUrlLoading(page, shadowOf(page).getLastLoadedUrl() + "&tab=2"));
			assertNull(shadowOf(box).getNextStartedActivity());
			// An outside URL returns true and starts an ACTION_VIEW intent from the box activity,
			// which is the web view's context.
			assertTrue(client.shouldOverrideUrlLoading(page, "https://www.example.org/news"));
			assertEquals(Intent.ACTION_VIEW, shadowOf(box).getNextStartedActivity().getAction());
		} finally {
			server.stop();
		}
	}

	/** Lea signs up and opens her treasure box: its page, once loaded. */
	private static WebView loadedBox(StandInServer server, long phone) throws Exception {
		// signUp runs first so the box opens for a signed-in account, and the name passed here is
		// the one the page text checks look for.
		signUp(server, phone, "Lea");
		Activity box = Robolectric.buildActivity(TreasureBoxActivity.class).setup().get();
		WebView page = (WebView) box.findViewById(R.id.wv_Explorer);
		// The page is returned only after a URL has loaded, so callers can read getLastLoadedUrl
		// without getting null.
		waitFor(() -> shadowOf(page).getLastLoadedUrl() != null);
		return page;
	}

	private static String fetch(String url) throws Exception {
		// Reads the page through the client from HttpClientProvider and returns the whole response
		// body as one string for text checks.
		return HttpClientProvider.getClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
	}

	@Test
	public void anExchangedRewardShowsItsCodes() throws Exception {
		// Reward id 5 goes in as a long extra, and the same key 5L later looks the item up in
		// rewardCatalog to compare its title.
		Activity content = Robolectric.buildActivity(MPointContentActivity.class, new Intent().putExtra("id", 5L)).setup().get();
		content.findViewById(R.id.btn_exchange).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.et_input)).setText("1234");
		dialog.findViewById(R.id.btn_open).performClick();
		Activity result = Robolectric.buildActivity(MPointExchangeResultActivity.class, shadowOf(content).getNextStartedActivity()).setup().get();
		RewardItem item = (RewardItem) OfflineService.getDataModel().rewardCatalog.items.get(5L);
		assertEquals(item.title, ((TextView) result.findViewById(R.id.tv_Title)).getText().toString());
		assertEquals(10, ((TextView) result.findViewById(R.id.tv_pointData)).getText().toString().split("\n").length);
	}

	@Test
	public void theFilePickerReturnsAFileOrAFolder() throws Exception {
		// A folder and a file are created at the top of external storage, so each picker mode has
		// a row to choose.
		File music = new File(Environment.getExternalStorageDirectory(), "Music");
		music.mkdirs();
		File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		notes.createNewFile();

		GetFileIntent files = Robolectric.buildActivity(GetFileIntent.class, new Intent().putExtra("GetFlag", "GetFile")).setup().get();
		ListView list = (ListView) files.findViewById(R.id.list);
		list.performItemClick(null, row(list, "notes.txt"), 0);
		// A file pick is expected to return 101 and a folder pick 102, each with the chosen path
		// in the fileget extra.
		assertEquals(101, shadowOf(files).getResultCode());
		assertEquals(notes.getPath(), shadowOf(files).getResultIntent().getStringExtra("fileget"));

		GetFileIntent folders = Robolectric.buildActivity(GetFileIntent.class, new Intent().putExtra("GetFlag", "GetDirectory")).setup().get();
		list = (ListView) folders.findViewById(R.id.list);
		list.performItemClick(null, row(list, "Music"), 0);
		assertEquals(102, shadowOf(folders).getResultCode());
		assertEquals(music.getPath(), shadowOf(folders).getResultIntent().getStringExtra("fileget"));
	}

	/** At the top of a storage with no folder, Back closes the folder picker. */
	@Test
	public void backClosesTheFolderPickerWithNoFolderListed() throws Exception {
		GetFileIntent folders = Robolectric.buildActivity(GetFileIntent.class, new Intent().putExtra("GetFlag", "GetDirectory")).setup().get();
		folders.onBackPressed();
		assertTrue(folders.isFinishing());
	}

	@Test
	public void theErrorPopupCallsAndMailsTheService() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda record that the close callback ran, because a lambda
		// cannot assign a captured local variable.
		boolean[] closed = new boolean[1];
		ErrorCodePopup popup = new ErrorCodePopup(host, "Error", () -> closed[0] = true);
		// The deal button must run the close callback first. The dialog it leaves is then answered
		// with its negative button, which must start the call.
		popup.dealButton.performClick();
		assertTrue(closed[0]);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent call = shadowOf(host).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(host.getString(R.string.string_servicePhone), call.getDataString());

		popup.mailButton.performClick();
		// The mail button starts an intent that wraps the mail intent in EXTRA_INTENT, and the
		// first address of that inner intent must be the service email.
		Intent mail = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(host.getString(R.string.string_serviceEmail), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}

	/**
	 * Returns the index of the first adapter item whose text ends with the name, so full paths
	 * match by their last part; if nothing matches, the test fails with the name as the message.
	 */
	private static int row(ListView list, String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((String) list.getAdapter().getItem(i)).endsWith(name)) {
				return i;
			}
		}
		throw new AssertionError(name);
	}
}
