/*
 * Runs two end-to-end flows against the StandInServer. One test posts a room with two pictures and
 * views it in ChatPhotoDetailActivity. The other drives the MultimediaDetailActivity hub in three
 * Types. picture() writes PNG files to external storage. local() maps a picture message to its
 * downloaded file. step() and crop() hand a started screen's answer back to the hub, standing in
 * for the device, which Robolectric does not do. Outcomes are checked by polling server message
 * counts, files and views with waitFor.
 */
package molo.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import molo.Data.Extra.AppHelper;
import molo.Data.Extra.AppConfig;
import molo.DataStructure.chat.MsgPicInfo;
import molo.chat.message.MessageDataAnalysis;
import molo.chatTransfered.ChatTransferActivity;
import molo.chathistory.ChatMediaStorageActivity;
import molo.cropimage.CropImageActivity;
import molo.molophotobrowse.fileslist.FilesActivity;
import molo.molo.R;
import molo.molo.OfflineService;
import molo.molo.StandInSession;
import server.StandInServer;

import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The photo viewer and the media action screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class GalleryJobsTest {
	private StandInServer server;

	@After
	public void stop() {
		// The server is stopped only when the test got as far as connecting, so an early failure
		// is not hidden by a NullPointerException.
		if (server != null) {
			server.stop();
		}
	}

	/**
	 * Writes a bitmap of the given width and 300 high as a PNG. Different widths, such as 400 and
	 * 600, keep the files apart.
	 */
	private static String picture(String name, int width) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/**
	 * Builds sessionToken + "person/" + dir + "/" + fileName from the message's MsgPicInfo. The
	 * cast holds only for picture messages.
	 */
	private static File local(BaseMessage message) {
		MsgPicInfo info = (MsgPicInfo) MessageDataAnalysis.convertMessage(message).extraInfo;
		return new File(DataManager.sessionToken + "person/" + info.dir + "/" + info.fileName);
	}

	/**
	 * Job 30: Bob opens Alice's first picture; it comes down, he swipes to the second, which comes
	 * down too, saves it to the save folder and forwards it.
	 */
	@Test
	public void photoViewerSwipesDownloadsSavesAndForwards() throws Exception {
		// as the main screen stores them (ScreenSizeSaver); the services read them at their start
		AppHelper.savePreference(OfflineService.instance, "MoloApp", 1, "ScreenWidth", 480, 2);
		AppHelper.savePreference(OfflineService.instance, "MoloApp", 1, "ScreenHeight", 800, 2);
		// Reports free space on external storage so that downloads and saves can go ahead.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		server = StandInSession.connect();
		long[] bob = new long[1];
		// friendsRoom puts Bob's id into the one-element array, and that id is used later to sign
		// Bob in again.
		String room = StandInSession.friendsRoom(server, 912100411L, 912100412L, bob);
		DataManager data = OfflineService.dataModel;
		data.postMessage(MessageFactory.create(11015, room, picture("one.png", 400), 350, 350, false));
		data.postMessage(MessageFactory.create(11015, room, picture("two.png", 600), 350, 350, false));
		// Both pictures have to reach the server before the device switches to Bob, or his sync
		// could miss one.
		waitFor(() -> server.getMessages(room).size() == 2);
		StandInSession.signInAgain(server, 912100411L, bob[0]);
		// After Bob signs in, both picture messages must appear in his chat model before the media
		// box opens.
		waitFor(() -> data.chatManager.getAllMediaMessages(room, 2).size() == 2);
		List<BaseMessage> photos = data.chatManager.getAllMediaMessages(room, 2);

		ChatMediaStorageActivity box = Robolectric.buildActivity(ChatMediaStorageActivity.class,
				new Intent().putExtra("roomid", room)).setup().get();
		ListView list = (ListView) box.findViewById(R.id.lv_MediaStorage);
		waitFor(() -> list.getAdapter().getCount() == 2);
		list.getAdapter().getView(0, null, list).findViewById(R.id.fl_list_item).performClick();
		// Robolectric only records the started Intent, so the viewer is built from it by hand.
		Intent opened = shadowOf(box).getNextStartedActivity();
		ChatPhotoDetailActivity viewer = Robolectric.buildActivity(ChatPhotoDetailActivity.class, opened).setup().get();
		// The "1/2" counter together with the first file on disk shows that the first picture was
		// shown and downloaded.
		waitFor(() -> "1/2".equals(viewer.countView.getText().toString()) && local(photos.get(0)).exists());
		viewer.viewPager.setCurrentItem(1);
		waitFor(() -> "2/2".equals(viewer.countView.getText().toString()) && local(photos.get(1)).exists());
		viewer.saveButton.performClick();
		// Saving broadcasts a media scan. Equal file lengths show that the saved file is the
		// second picture, the one on screen.
		Intent scan = shadowOf(viewer.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(local(photos.get(1)).length(), new File(scan.getData().getPath()).length());

		// the picture shown is forwarded, to this room again
		viewer.transButton.performClick();
		Intent pick = shadowOf(viewer).getNextStartedActivity();
		assertEquals(ChatTransferActivity.class.getName(), pick.getComponent().getClassName());
		// the model has taken the picked message before the room is picked
		StandInSession.idleModel();
		ArrayList<String> rooms = new ArrayList<String>();
		rooms.add(room);
		shadowOf(viewer).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("roomList", rooms));
		// The viewer's answer is passed on to the media box, which then sends the forward.
		shadowOf(box).receiveResult(opened, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
		waitFor(() -> server.getMessages(room).size() == 3);
		// The third server message has to carry the second picture's fileName, so the forward used
		// the picture shown.
		String name = "\"fileName\":" + ((MsgPicInfo) MessageDataAnalysis.convertMessage(photos.get(1)).extraInfo).fileName;
		assertTrue(server.getMessages(room).get(2), server.getMessages(room).get(2).contains(name));
	}

	/** The hub's step result: the screen it started answers as the device would hand it back. */
	private static Intent step(MultimediaDetailActivity hub, int result, Intent data) {
		// Takes the hub's last started Intent, feeds it back the given result, and returns the
		// Intent so the caller can check which screen was started.
		Intent started = shadowOf(hub).getNextStartedActivity();
		shadowOf(hub).receiveResult(started, result, data);
		return started;
	}

	/** The cropper the hub started crops and hands its answer back. */
	private static void crop(MultimediaDetailActivity hub) {
		Intent started = shadowOf(hub).getNextStartedActivity();
		// The cropper is built from the hub's own Intent, so it uses the sizes and proportion the
		// hub asked for.
		CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started).setup().get();
		cropper.findViewById(R.id.btn_crop_ok).performClick();
		shadowOf(hub).receiveResult(started, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
	}

	/**
	 * Job 31: the media hub sends a picked file to the room (Type 3), crops a picked photo into the
	 * profile photo and its small copy (Type 11), and a 16:9 card picture that is shown before it
	 * is taken (Type 17).
	 */
	@Test
	public void mediaHubSendsAFileAndCropsProfileAndCardPictures() throws Exception {
		AppHelper.savePreference(OfflineService.instance, "MoloApp", 1, "ScreenWidth", 480, 2);
		AppHelper.savePreference(OfflineService.instance, "MoloApp", 1, "ScreenHeight", 800, 2);
		server = StandInSession.connect();
		String room = StandInSession.friendsRoom(server, 912100413L, 912100414L, new long[1]);
		String alice = OfflineService.dataModel.selfManager.getUserInfo().getMoloKey();
		long me = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		File notes = new File(Environment.getExternalStorageDirectory(), "notes.txt");
		// The file's content is "minutes" in UTF-8. Only its name is checked later.
		Files.write(notes.toPath(), "minutes".getBytes("UTF-8"));

		MultimediaDetailActivity send = Robolectric.buildActivity(MultimediaDetailActivity.class,
				new Intent().putExtra("Type", 3).putExtra("roomID", room)).setup().get();
		// Type 3 first opens FilesActivity. Answering with a path makes the hub send that file to
		// the room.
		assertEquals(FilesActivity.class.getName(), step(send, Activity.RESULT_OK, new Intent().putExtra("path", notes.getPath())).getComponent().getClassName());
		waitFor(() -> server.getMessages(room).size() == 1);
		// The server line must start with "4 " and Alice's MoloKey and name notes.txt as realName.
		assertTrue(server.getMessages(room).get(0), server.getMessages(room).get(0).startsWith("4 " + alice + " ")
				&& server.getMessages(room).get(0).contains("\"realName\":\"notes.txt\""));
		assertTrue(send.isFinishing());

		ArrayList<String> picked = new ArrayList<String>();
		picked.add(picture("face.png", 400));
		Intent selection = new Intent().putStringArrayListExtra("MEDIA_SELECT_PATH_LIST", picked);
		MultimediaDetailActivity profile = Robolectric.buildActivity(MultimediaDetailActivity.class,
				new Intent().putExtra("Type", 11)).setup().get();
		// The pick comes back under RESULT_CANCELED carrying the path list, and the hub must still
		// go on to start the cropper.
		step(profile, Activity.RESULT_CANCELED, selection);
		crop(profile);
		// The profile photo is saved as <id>_tmp at 512 wide and its small copy as <id>_stmp at
		// 200 wide.
		String mine = DataManager.sessionToken + "person/" + me + "/" + me;
		assertEquals(512, BitmapFactory.decodeFile(mine + "_tmp").getWidth());
		assertEquals(200, BitmapFactory.decodeFile(mine + "_stmp").getWidth());
		assertTrue(profile.isFinishing());

		MultimediaDetailActivity card = Robolectric.buildActivity(MultimediaDetailActivity.class,
				new Intent().putExtra("Type", 17)).setup().get();
		step(card, Activity.RESULT_CANCELED, selection);
		crop(card);
		// The card picture comes out 480 wide, the same as the ScreenWidth saved at the start.
		assertEquals(480, BitmapFactory.decodeFile(AppConfig.moloImageFile).getWidth());
		// The controls are visible, showing the picture before it is taken. Pressing transButton
		// then answers RESULT_OK.
		assertEquals(View.VISIBLE, card.findViewById(R.id.ll_control).getVisibility());
		card.transButton.performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
	}
}
