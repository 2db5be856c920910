package molo.chathistory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import molo.gallery.ChatPhotoDetailActivity;
import molo.molo.R;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.StandInSession;
import server.StandInServer;

import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chat media screens against the stand-in server: background, media box, save folder, file message. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
	private StandInServer server;
	private static final long BOB = 912100401L;
	private long bob;
	private ActivityController<ChatHistoryActivity> roomScreen;

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
		// the room closes, so it is not told of the next test's events
		if (roomScreen != null) {
			roomScreen.pause().stop().destroy();
		}
	}

	/** Alice and Bob are friends; Alice has their room open. Returns the room id. */
	private String aliceInRoomWithBob() throws Exception {
		// as the main screen stores them (ScreenSizeSaver); the services read them at their start
		AppHelper.savePreference(OfflineService.instance, "MoloApp", 1, "ScreenWidth", 480, 2);
		AppHelper.savePreference(OfflineService.instance, "MoloApp", 1, "ScreenHeight", 800, 2);
		server = StandInSession.connect();
		long[] bobId = new long[1];
		String room = StandInSession.friendsRoom(server, BOB, 912100402L, bobId);
		bob = bobId[0];
		roomScreen = Robolectric.buildActivity(ChatHistoryActivity.class,
				new Intent().putExtra("type", 1).putExtra("roomid", room)).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return room;
	}

	private static File picture(String path) throws Exception {
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Job 26: from the room's settings a background is picked and becomes the room's. */
	@Test
	public void roomSettingsPickABackground() throws Exception {
		String room = aliceInRoomWithBob();
		ChatSettingsActivity settings = Robolectric.buildActivity(ChatSettingsActivity.class,
				new Intent().putExtra("roomid", room).putExtra("ChatBackGroundSetCaller", 1)).setup().get();
		settings.backgroundButton.performClick();
		ChatBackgroundSetActivity picker = (ChatBackgroundSetActivity) open(settings);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, picker.adapter.selectedBackground);
		picker.adapter.getView(3, null, picker.backgroundGrid).performClick();
		picker.saveButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String background = OfflineService.dataModel.chatManager.getChatRoom(room).getBackground();
		assertTrue(background, background.contains("BackGround/3"));
		ChatHistoryActivity chat = Robolectric.buildActivity(ChatHistoryActivity.class,
				new Intent().putExtra("type", 1).putExtra("roomid", room)).setup().get();
		int shown = ((BitmapDrawable) chat.chatPanel.getBackground()).getBitmap().getPixel(0, 0);
		int tile = picker.previews[3].getPixel(0, 0);
		// the tile's colour, as its JPEG file keeps it
		assertTrue(Math.abs(Color.red(shown) - Color.red(tile)) + Math.abs(Color.green(shown) - Color.green(tile))
				+ Math.abs(Color.blue(shown) - Color.blue(tile)) <= 6);
	}

	/**
	 * Job 27: Alice sends a picture and a file; in Bob's media box the photo tab opens the photo
	 * viewer, and the file tab's row downloads the file, then opens it.
	 */
	@Test
	public void mediaBoxListsPhotosAndFilesAndDownloads() throws Exception {
		String room = aliceInRoomWithBob();
		DataManager data = OfflineService.dataModel;
		// the device has room for downloads
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		FileOutputStream out = new FileOutputStream(notes);
		out.write("minutes".getBytes("UTF-8"));
		out.close();
		data.postMessage(MessageFactory.create(11015, room, picture(Environment.getExternalStorageDirectory() + "/cat.png").getPath(), 350, 350, false));
		// stored files are named by the millisecond: the file is sent once the picture is, as a user would
		waitFor(() -> server.getMessages(room).size() == 1 && server.getMessages(room).get(0).contains("\"isUploadComplete\":true"));
		data.postMessage(MessageFactory.create(11017, room, notes.getPath()));
		waitFor(() -> server.getMessages(room).size() == 2 && server.getMessages(room).get(1).contains("\"isUploadComplete\":true"));
		StandInSession.signInAgain(server, BOB, bob);
		waitFor(() -> data.chatManager.containsRoom(room) && data.chatManager.getAllMessages(room).size() == 2);

		ChatMediaStorageActivity box = Robolectric.buildActivity(ChatMediaStorageActivity.class,
				new Intent().putExtra("roomid", room)).setup().get();
		waitFor(() -> box.mediaAdapter.getCount() == 1);
		box.mediaAdapter.getView(0, null, box.mediaList).findViewById(R.id.fl_list_item).performClick();
		Intent viewer = shadowOf(box).getNextStartedActivity();
		assertEquals(ChatPhotoDetailActivity.class.getName(), viewer.getComponent().getClassName());

		box.fileButton.performClick();
		waitFor(() -> box.mediaAdapter.getCount() == 1 && data.chatManager.getMessageById((Long) box.selectedItems.get(0)).getMsgType() == 4);
		box.mediaAdapter.getView(0, null, box.mediaList).findViewById(R.id.fl_list_item).performClick();
		waitFor(() -> box.mediaAdapter.getView(0, null, box.mediaList).findViewById(R.id.btn_file).getVisibility() == View.VISIBLE);
		// the file is on the device a moment before its download counts as done: a tap till then does nothing
		Intent[] started = new Intent[1];
		waitFor(() -> {
			box.mediaAdapter.getView(0, null, box.mediaList).findViewById(R.id.fl_list_item).performClick();
			return (started[0] = shadowOf(box).getNextStartedActivity()) != null;
		});
		Intent opened = started[0];
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("minutes", new String(Files.readAllBytes(new File(opened.getData().getPath()).toPath()), "UTF-8"));
		// the row's save button copies it into the save folder (job 28)
		box.mediaAdapter.getView(0, null, box.mediaList).findViewById(R.id.btn_file).performClick();
		File[] saved = new File((String) AppHelper.getPreference("ChatMediaStorePATH",
				Environment.getExternalStorageDirectory() + "/moLoApp", String.class)).listFiles();
		assertEquals(1, saved.length);
		assertEquals("minutes", new String(Files.readAllBytes(saved[0].toPath()), "UTF-8"));

		// picked in transfer mode, the file is forwarded to the room the picker gives back
		box.transferConfirmButton.performClick();
		box.mediaAdapter.getView(0, null, box.mediaList).findViewById(R.id.ll_TransferSelect).performClick();
		box.transferButton.performClick();
		Intent pick = shadowOf(box).getNextStartedActivity();
		StandInSession.idleModel();
		shadowOf(box).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("roomList", new ArrayList<String>(Arrays.asList(room))));
		waitFor(() -> server.getMessages(room).size() == 3 && server.getMessages(room).get(2).contains("\"realName\":\"notes.txt\""));
	}

	/** Job 28: the save folder screen shows the folder, and a folder picked in the picker replaces it. */
	@Test
	public void saveFolderIsPickedFromTheFolderList() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File root = Environment.getExternalStorageDirectory();
		new File(root, "Pictures").mkdirs();
		ChatMediaStoreEditPathActivity edit = Robolectric.buildActivity(ChatMediaStoreEditPathActivity.class).setup().get();
		assertEquals(root.getPath() + "/moLoApp", edit.nowPathLabel.getText().toString());
		edit.editPathButton.performClick();
		Intent pick = shadowOf(edit).getNextStartedActivity();
		ChatMediaStoreFilesActivity picker = Robolectric.buildActivity(ChatMediaStoreFilesActivity.class, pick).setup().get();
		picker.fileAdapter.getView(picker.folderNames.indexOf("Pictures"), null, picker.listView).performLongClick();
		picker.confirmButton.performClick();
		shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		String pictures = new File(root, "Pictures").getPath();
		assertEquals(pictures, edit.nowPathLabel.getText().toString());
		assertEquals(pictures, AppHelper.getPreference("ChatMediaStorePATH", "", String.class));
	}

	/** Job 29: a file message opens as a copy under its real name, handed on by its type. */
	@Test
	public void fileMessageOpensUnderItsRealName() throws Exception {
		String room = aliceInRoomWithBob();
		DataManager data = OfflineService.dataModel;
		File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		Files.write(notes.toPath(), "minutes".getBytes("UTF-8"));
		data.postMessage(MessageFactory.create(11017, room, notes.getPath()));
		// sent: the server's id replaces the local one
		waitFor(() -> data.chatManager.getAllMessages(room).size() == 1 && data.chatManager.getAllMessages(room).get(0).getStatus() == 2);
		FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class,
				new Intent().putExtra("msgID", data.chatManager.getAllMessages(room).get(0).getMsgID())).setup().get();
		Intent opened = StandInSession.nextStarted(detail);
		assertEquals("text/*", opened.getType());
		assertEquals("notes.txt", new File(opened.getData().getPath()).getName());
		assertEquals("minutes", new String(Files.readAllBytes(new File(opened.getData().getPath()).toPath()), "UTF-8"));
	}
}
