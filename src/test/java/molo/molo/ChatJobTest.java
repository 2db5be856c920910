/*
 * Drives a chat room through Robolectric against a StandInServer. Two accounts are signed up in
 * one session, and the second, Alice, takes the first's friend request. The key of their room then
 * opens ChatHistoryActivity, which sends a text and a sticker from its emotion panel, and
 * MultimediaDetailActivity, which is handed a PNG file as its picker's result. The test waits
 * until the server holds three entries for that room and checks each one's leading number and
 * sender key, in the order the messages were sent.
 */
package molo.molo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import gs.molo.moloapp.model.DataManager;
import molo.chathistory.ChatHistoryActivity;
import molo.gallery.MultimediaDetailActivity;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat against the stand-in server: Alice adds Bob and sends him a text, a sticker and a picture
 * from the room; each reaches the server, in the room that Bob's sync reads.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
	private StandInServer server;

	@After
	public void stop() {
		server.stop();
	}

	@Test
	public void textStickerAndPictureReachTheServerAndBob() throws Exception {
		// as the main screen measures them (ScreenSizeSaver)
		OfflineService.screenWidth = 480;
		// These statics are filled in before the services start, because no screen that measures
		// the display is built in this test.
		OfflineService.screenHeight = 800;
		// Starts the server, points the app at it, starts the services and waits until a session
		// key exists.
		server = StandInSession.connect();
		DataManager data = OfflineService.dataModel;
		// Bob's returned key is not needed here. His numeric id is read on the next line, before
		// Alice's sign-up replaces the logged-in user.
		signUp(server, 912000601L, "Bob");
		long bob = data.selfManager.getUserInfo().getMoloid();
		String alice = signUp(server, 912000602L, "Alice");
		// Alice takes Bob's friend request. The room key only appears once the friendship has
		// synced, so the wait needs both conditions.
		data.friendManager.dismissNotice(bob);
		waitFor(() -> data.friendManager.isRealFriend(data.friendManager.findPlayer(bob))
				&& !TextUtils.isEmpty(data.friendManager.findPlayer(bob).getChatroomKey()));
		String room = data.friendManager.findPlayer(bob).getChatroomKey();

		ChatHistoryActivity chat = Robolectric.buildActivity(ChatHistoryActivity.class,
				new Intent().putExtra("type", 1).putExtra("roomid", room)).setup().get();
		// Lets the screen's posted setup work run before the test types into it.
		shadowOf(Looper.getMainLooper()).idle();
		chat.inputEdit.setText("hello");
		chat.sendButtonLayout.performClick();
		// Opening the panel and selecting category 128 puts that category's grid on screen;
		// clicking its first cell sends a sticker.
		chat.emotionButton.performClick();
		chat.emotionPanel.selectCategory(128);
		((GridView) chat.emotionPanel.getRootView().findViewById(R.id.gv_EmotionContent_ComicActor)).performItemClick(null, 0, 0);
		// A real 40 by 30 PNG on external storage, so the path handed back to the screen points at
		// a readable file.
		File picture = new File(Environment.getExternalStorageDirectory(), "cat.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		MultimediaDetailActivity send = Robolectric.buildActivity(MultimediaDetailActivity.class,
				new Intent().putExtra("Type", 1).putExtra("roomID", room)).setup().get();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(picture.getPath());
		// Setting the screen up starts a picker; this hands that request its answer, with the
		// picked path under the "MEDIA_SELECT_PATH_LIST" key.
		shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivity(), Activity.RESULT_CANCELED,
				new Intent().putStringArrayListExtra("MEDIA_SELECT_PATH_LIST", picked));

		waitFor(() -> server.getMessages(room).size() == 3);
		List<String> stored = server.getMessages(room);
		assertEquals("1 " + alice + " hello", stored.get(0));
		// Only the sticker's prefix is checked, since its content is not built by this test.
		assertTrue(stored.get(1), stored.get(1).startsWith("101 " + alice + " "));
		// the picture is sent once its file is up
		assertTrue(stored.get(2), stored.get(2).startsWith("2 " + alice + " ") && stored.get(2).contains("\"isUploadComplete\":true"));
	}
}
