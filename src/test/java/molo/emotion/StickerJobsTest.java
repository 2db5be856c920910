package molo.emotion;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.StickerModel;
import gs.molo.moloapp.os.FileUtils;
import molo.Data.Extra.AppConfig;
import molo.Data.Extra.AppHelper;
import molo.cropimage.CropImageActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import server.StandInServer;

import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sticker store, sticker sets and photo pastes against the stand-in server (set 201 there). */
@RunWith(RobolectricTestRunner.class)
public class StickerJobsTest {
	private StandInServer server;

	@After
	public void stop() {
		server.stop();
	}

	private StickerModel signedIn(long phone) throws Exception {
		// the device has room for downloads
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		server = StandInSession.connect();
		signUp(server, phone, "Sam");
		// the login's photo paste list (once per install) has come and been told to the screens
		waitFor(() -> (Boolean) AppHelper.getPreference("PhotoPasteSync", false, Boolean.class));
		shadowOf(Looper.getMainLooper()).idle();
		return OfflineService.dataModel.stickerModel;
	}

	/** The store's list is read and set 201 downloaded, as the store and preview screens do. */
	private static void ownSet201(StickerModel stickers) throws Exception {
		DataManager data = OfflineService.dataModel;
		data.postMessage(MessageFactory.create(18011));
		waitFor(() -> stickers.stickerInfos.containsKey(201));
		data.postMessage(MessageFactory.create(18007, 201));
		waitFor(() -> stickers.getEmotionIds().contains(201));
	}

	/** Job 32: the store lists the set it does not have yet and opens its preview. */
	@Test
	public void storeListsTheServersSetAndOpensItsPreview() throws Exception {
		signedIn(912100421L);
		EmotionStoreActivity store = Robolectric.buildActivity(EmotionStoreActivity.class).setup().get();
		// the store asks for its list a second after it shows
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		waitFor(() -> store.emotionListView.getVisibility() == View.VISIBLE && store.emotionAdapter.getCount() == 1);
		View row = store.emotionAdapter.getView(0, null, store.emotionListView);
		assertEquals("Pack 201", ((ViewHolder) row.getTag()).nameView.getText().toString());
		row.performClick();
		Intent preview = shadowOf(store).getNextStartedActivity();
		assertEquals(201, preview.getIntExtra("EmotionSn", 0));
	}

	/** Job 33: a set's preview downloads it; it then counts as mine, its pictures on the device. */
	@Test
	public void previewDownloadsTheSet() throws Exception {
		StickerModel stickers = signedIn(912100422L);
		OfflineService.dataModel.postMessage(MessageFactory.create(18011));
		waitFor(() -> stickers.stickerInfos.containsKey(201));
		ActivityController<EmotionPreDownloadActivity> screen = Robolectric.buildActivity(EmotionPreDownloadActivity.class,
				new Intent().putExtra("EmotionSn", 201)).setup();
		EmotionPreDownloadActivity preview = screen.get();
		assertEquals("Pack 201", preview.emotionNameText.getText().toString());
		assertEquals(View.VISIBLE, preview.startDownloadLayout.getVisibility());
		preview.startDownloadButton.performClick();
		waitFor(() -> preview.downloadHintText.getText().toString().equals(preview.getString(R.string.download_Success)));
		assertTrue(stickers.getEmotionIds().contains(201));
		for (String name : Arrays.asList("btn_normal", "btn_down", "01", "04")) {
			assertTrue(name, new File(AppConfig.emotionPath + "201/" + name).length() > 0);
		}
		// the preview closes, so it is not told of the next test's photo paste list
		screen.pause().stop().destroy();
	}

	/**
	 * Job 34: a photo picked on "my photo pastes" is cropped, stored at the server (17,1 and its
	 * picture) and listed; in edit mode it is deleted again (17,3).
	 */
	@Test
	public void photoPasteIsAddedThenDeleted() throws Exception {
		StickerModel stickers = signedIn(912100423L);
		DataManager data = OfflineService.dataModel;
		File photo = new File(Environment.getExternalStorageDirectory(), "face.png");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ActivityController<EmotionPreDownloadActivity> screen = Robolectric.buildActivity(EmotionPreDownloadActivity.class,
				new Intent().putExtra("EmotionSn", 0)).setup();
		EmotionPreDownloadActivity mine = screen.get();
		mine.findViewById(R.id.fl_add_big).performClick();
		Intent pick = shadowOf(mine).getNextStartedActivity();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		shadowOf(mine).receiveResult(pick, Activity.RESULT_CANCELED, new Intent().putStringArrayListExtra("MEDIA_SELECT_PATH_LIST", picked));
		Intent crop = shadowOf(mine).getNextStartedActivity();
		screen.pause();
		ActivityController<CropImageActivity> cropping = Robolectric.buildActivity(CropImageActivity.class, crop).setup();
		cropping.get().findViewById(R.id.btn_crop_ok).performClick();
		cropping.pause().stop().destroy();
		shadowOf(mine).receiveResult(crop, shadowOf(cropping.get()).getResultCode(), null);
		screen.resume();

		// the server took its picture once it confirms the paste (17,11)
		waitFor(() -> data.database.getPhotoPasteList().size() == 1);
		long stamp = data.database.getPhotoPasteList().get(0).getIconST();
		assertEquals(240, BitmapFactory.decodeFile(FileUtils.getPhotoPasteImagePath(data.selfManager.getUserInfo().getMoloKey(), stamp)).getWidth());
		waitFor(() -> mine.photoPasteAdapter.getCount() == 2);

		mine.findViewById(R.id.iv_PhotoPasteEdit).performClick();
		GridView grid = (GridView) mine.findViewById(R.id.gv_PhotoPaste);
		mine.photoPasteAdapter.getView(0, null, grid).findViewById(R.id.iv_del).performClick();
		mine.findViewById(R.id.tv_edit_success).performClick();
		waitFor(() -> data.database.getPhotoPasteList().size() == 0 && stickers.getStickerPaths().size() == 0);
	}

	/** Job 35: my stickers list the photo pastes and each set I have, in my order; a row opens its set. */
	@Test
	public void myStickersListMySetsAndOpenThem() throws Exception {
		StickerModel stickers = signedIn(912100424L);
		ownSet201(stickers);
		MyEmotionActivity mine = Robolectric.buildActivity(MyEmotionActivity.class,
				new Intent().putExtra("fromSetting", true)).setup().get();
		assertEquals(3, mine.adapter.getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// of the rows laid out, only the first carries the header
		assertTrue(mine.emotionListView.getChildAt(0).findViewById(R.id.btn_MyEmotionTitle).isShown());
		assertFalse(mine.emotionListView.getChildAt(1).findViewById(R.id.btn_MyEmotionTitle).isShown());
		View row = mine.adapter.getView(2, null, mine.emotionListView);
		assertEquals("Pack 201", ((MyEmotionViewHolder) row.getTag()).nameView.getText().toString());
		row.performClick();
		assertEquals(201, shadowOf(mine).getNextStartedActivity().getIntExtra("EmotionSn", -1));
		mine.storeButton.performClick();
		assertEquals(EmotionStoreActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	/** Job 36: my sets are dragged into another order and saved; a deleted set is no longer mine. */
	@Test
	public void editMyStickersReordersAndDeletes() throws Exception {
		StickerModel stickers = signedIn(912100425L);
		ownSet201(stickers);
		MyEmotionEditActivity edit = Robolectric.buildActivity(MyEmotionEditActivity.class).setup().get();
		assertEquals(Arrays.asList(128, 201), edit.emotionSnList);
		drag(edit.emotionListView, 0, 1);
		assertEquals(Arrays.asList(201, 128), edit.emotionSnList);
		edit.completeButton.performClick();
		waitFor(() -> stickers.getEmotionIds().equals(Arrays.asList(201, 128)));

		edit = Robolectric.buildActivity(MyEmotionEditActivity.class).setup().get();
		edit.adapter.getView(0, null, edit.emotionListView).findViewById(R.id.btn_EmotionDelete).performClick();
		edit.dialog.findViewById(R.id.btn_open).performClick();
		assertEquals(Arrays.asList(128), edit.emotionSnList);
		edit.completeButton.performClick();
		waitFor(() -> stickers.getEmotionIds().equals(Arrays.asList(128)) && stickers.getAvailableIds().contains(201));
	}

	/** A finger pressed left of row from's picture moves down onto row to and lets go. */
	private static void drag(ListView list, int from, int to) {
		View start = list.getChildAt(from);
		View end = list.getChildAt(to);
		float x = 1;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, start.getTop() + start.getHeight() / 2f, 0);
		MotionEvent move = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, end.getTop() + end.getHeight() / 2f, 0);
		MotionEvent up = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, end.getTop() + end.getHeight() / 2f, 0);
		list.dispatchTouchEvent(down);
		list.dispatchTouchEvent(move);
		list.dispatchTouchEvent(up);
	}
}
