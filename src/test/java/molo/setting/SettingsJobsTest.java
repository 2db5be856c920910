/*
 * Drives the settings screens in Robolectric against a StandInServer that is started before each
 * test and stopped after it. Each test signs up an account, opens a screen either directly or
 * through the intent the previous screen started, and clicks its buttons. Results are forwarded by
 * hand, with receiveResult, wherever one screen hands back to another. Server replies arrive
 * asynchronously, so checks on saved values or view tags poll with waitFor, and checkbox state is
 * read from a Boolean view tag.
 */
package molo.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import gs.molo.moloapp.data.MyUserInfo;
import gs.molo.moloapp.data.NotifyData;
import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.model.FriendManager;
import molo.Data.Extra.AppConfig;
import molo.gallery.MultimediaDetailActivity;
import molo.gui.other.set.ChatRoom.ChatRoomSetActivity;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.molo.StandInSession;
import molo.passlock.RegistPassActivity;
import server.StandInServer;

import static molo.molo.StandInSession.nextStarted;
import static molo.molo.StandInSession.open;
import static molo.molo.StandInSession.signInAgain;
import static molo.molo.StandInSession.signUp;
import static molo.molo.StandInSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
	/**
	 * A new server for each test, so the phone numbers reused across tests do not clash.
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
	public void accountFieldsAreSavedFromTheirScreens() throws Exception {
		signUp(server, 912100201L, "Dave");
		// The controller is kept so that the screen can be paused and resumed later, after the
		// lock is set.
		ActivityController<SettingsAccountActivity> screen = Robolectric.buildActivity(SettingsAccountActivity.class).setup();
		Activity account = screen.get();

		account.findViewById(R.id.btn_IDSetting).performClick();
		Intent toId = nextStarted(account);
		SettingsProfileIDActivity id = Robolectric.buildActivity(SettingsProfileIDActivity.class, toId).setup().get();
		type(id, R.id.et_Name_Input, "dave77");
		id.findViewById(R.id.btn_SubmitID).performClick();
		// The new ID is sent only after the confirmation panel's btn_open is pressed.
		id.confirmDialog.getPanel().findViewById(R.id.btn_open).performClick();
		waitFor(id::isFinishing);
		// Result code 2 with the ID screen's intent is forwarded to the account screen, which then
		// reads the new ID from it.
		shadowOf(account).receiveResult(toId, 2, shadowOf(id).getResultIntent());
		MyUserInfo me = OfflineService.dataModel.selfManager.getUserInfo();
		// me is the live user info object, and the e-mail check further down asserts on this same
		// instance.
		assertEquals("dave77", me.publicID);

		// The ID shown to others: off, then on again, as the profile screen shows it too.
		View shown = account.findViewById(R.id.cb_showID);
		// cb_showID carries its checked state in its tag, and it starts out true.
		assertEquals(true, shown.getTag());
		account.findViewById(R.id.btn_IDShowSetting).performClick();
		// Each toggle goes through the server, so the tag flips only when the reply arrives, and
		// the second click restores true.
		waitFor(() -> Boolean.FALSE.equals(shown.getTag()));
		account.findViewById(R.id.btn_IDShowSetting).performClick();
		waitFor(() -> Boolean.TRUE.equals(shown.getTag()));
		Activity profile = Robolectric.buildActivity(SettingsProfileActivity.class).setup().get();
		// A newly built profile screen must read the same flag after the round trip.
		waitFor(() -> Boolean.TRUE.equals(profile.findViewById(R.id.cb_showID).getTag()));

		account.findViewById(R.id.btn_SetEmailAccount).performClick();
		Activity mail = open(account);
		type(mail, R.id.et_Email_Input, "dave@example.com");
		mail.findViewById(R.id.btn_SaveName).performClick();
		waitFor(mail::isFinishing);
		// Passing this requires the saved e-mail to be written into the same MyUserInfo object
		// fetched earlier.
		assertEquals("dave@example.com", me.email);

		account.findViewById(R.id.btn_ResetPassword).performClick();
		Activity pwd = open(account);
		type(pwd, R.id.et_PassWord_Input, "newpass22");
		type(pwd, R.id.et_PassWord_Check, "newpass22");
		pwd.findViewById(R.id.btn_SavePassWord).performClick();
		// The password change is only checked by the editor finishing, which happens after the
		// save completes.
		waitFor(pwd::isFinishing);

		// The pass-code lock: set on its screen, then turned off again from here.
		account.findViewById(R.id.btn_ImagePassword).performClick();
		Intent toLock = nextStarted(account);
		Activity lock = Robolectric.buildActivity(RegistPassActivity.class, toLock).setup().get();
		type(lock, R.id.et_pass_input, "2468");
		type(lock, R.id.et_pass_check, "2468");
		lock.findViewById(R.id.btn_pass_ok).performClick();
		// Forwards the lock screen's own result code so that the account screen learns the pass
		// code was set.
		shadowOf(account).receiveResult(toLock, shadowOf(lock).getResultCode(), null);
		// Cycling through pause and resume runs the screen's resume path again before the lock
		// box's tag is read.
		screen.pause().resume();
		View locked = account.findViewById(R.id.cb_ImagePassward_used);
		assertEquals(Boolean.TRUE, locked.getTag());
		account.findViewById(R.id.btn_ImagePassword).performClick();
		// Turning the lock off takes effect at once, with no server round trip, so there is no
		// waitFor.
		assertEquals(Boolean.FALSE, locked.getTag());
		// An empty lastError shows that no step in the sequence recorded an error.
		assertEquals("", DataManager.lastError);
	}

	@Test
	public void aPhotoPickedForTheProfileIsUploaded() throws Exception {
		signUp(server, 912100202L, "Erin");
		SettingsProfileActivity profile = Robolectric.buildActivity(SettingsProfileActivity.class).setup().get();
		profile.findViewById(R.id.btn_EditPersonalImage).performClick();
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		// Item 1 of the picture dialog leads to the gallery screen, started with Type 11.
		shadowOf(picker).clickOnItem(1);
		Intent album = shadowOf(profile).getNextStartedActivity();
		assertEquals(MultimediaDetailActivity.class.getName(), album.getComponent().getClassName());
		assertEquals(11, album.getIntExtra("Type", 0));

		// What the gallery leaves after the crop: the photo and its small copy.
		long me = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		// The path is built by concatenation in the form the upload code reads, with the account
		// id used for both the folder and the file name.
		String person = DataManager.sessionToken + "person/" + me + "/" + me;
		new File(person).getParentFile().mkdirs();
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// Writes the same 40 by 40 PNG twice, as the full photo with suffix _tmp and as the small
		// copy with suffix _stmp.
		for (String suffix : new String[] {"_tmp", "_stmp"}) {
			try (FileOutputStream out = new FileOutputStream(person + suffix)) {
				photo.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// The upload is triggered even though the gallery's result is RESULT_CANCELED, because the
		// cropped files are already in place.
		shadowOf(profile).receiveResult(album, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		// headCT becomes nonzero once the server has accepted the photo.
		waitFor(() -> OfflineService.dataModel.selfManager.getUserInfo().getHeadCT() != 0);
		// Kept as the own photo once the server took it.
		waitFor(() -> new File(person).exists());
	}

	@Test
	public void friendSettingsSwitchAndLiftABlock() throws Exception {
		// signUp returns the account's key, which is later compared with the friend entry's key.
		String bobKey = signUp(server, 912100203L, "Bob");
		long bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100204L, "Alice");
		FriendManager friends = OfflineService.dataModel.friendManager;
		friends.dismissNotice(bob);
		// Waits until the first account is a full friend whose key matches, so the block below
		// acts on a complete entry.
		waitFor(() -> friends.isRealFriend(friends.findPlayer(bob)) && bobKey.equals(friends.findPlayer(bob).getMoloKey()));
		// blocked as the friend list's long press does it
		OfflineService.dataModel.postMessage(MessageFactory.create(10003, Arrays.asList(bob)));
		// Blocking is asynchronous, and the blacklist then holds exactly one entry.
		waitFor(() -> friends.getBlacklist().size() == 1);

		Activity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		settings.findViewById(R.id.btn_friendlistset).performClick();
		Activity friendSettings = open(settings);
		View allow = friendSettings.findViewById(R.id.cb_AllowBeAdd);
		waitFor(() -> Boolean.TRUE.equals(allow.getTag()));
		// The blocked count on the friend settings screen reflects that single entry.
		assertEquals("1", ((TextView) friendSettings.findViewById(R.id.tv_LockNum)).getText().toString());
		friendSettings.findViewById(R.id.btn_AllowBeAdd).performClick();
		// Turning off "allow being added" goes through the server before the tag flips.
		waitFor(() -> Boolean.FALSE.equals(allow.getTag()));

		friendSettings.findViewById(R.id.btn_LockList).performClick();
		SettingsBlockFriendActivity blocked = (SettingsBlockFriendActivity) open(friendSettings);
		waitFor(() -> blocked.adapter.getCount() == 1);
		ListView list = (ListView) blocked.findViewById(R.id.lv_FriendList_HideLockList);
		// Builds the only row's view from the adapter and presses its unblock button, since
		// Robolectric lays out no list rows.
		blocked.adapter.getView(0, null, list).findViewById(R.id.btn_LiftLock).performClick();
		// The empty panel appears once the unblocked row is gone, and the blacklist must empty as
		// well.
		waitFor(() -> blocked.emptyPanel.getVisibility() == View.VISIBLE);
		waitFor(() -> friends.getBlacklist().isEmpty());
	}

	@Test
	public void notificationSoundAndPushDialogSettingsAreKept() throws Exception {
		signUp(server, 912100205L, "Fay");
		Activity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		settings.findViewById(R.id.btn_RemindSet).performClick();
		SettingsNotificationsActivity notify = (SettingsNotificationsActivity) open(settings);
		View ring = notify.findViewById(R.id.cb_remind_ring);
		// The ring box starts checked.
		waitFor(() -> Boolean.TRUE.equals(ring.getTag()));
		NotifyData data = OfflineService.dataModel.chatModel.dataModel;

		notify.findViewById(R.id.btn_remind_ring).performClick();
		waitFor(() -> Boolean.FALSE.equals(ring.getTag()));
		// Settings are stored as strings, so a disabled sound reads as "0".
		assertEquals("0", data.getSoundEnabled());

		// the push dialog while the screen is off: the short one
		notify.findViewById(R.id.btn_pushdialog_screenoff).performClick();
		// Item 1 is the short dialog, which is shown on the button's hint as the streamline text
		// and stored as "1".
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Button screenOff = (Button) notify.findViewById(R.id.btn_pushdialog_screenoff);
		waitFor(() -> notify.getString(R.string.streamline).equals(screenOff.getHint().toString()));
		assertEquals("1", data.getSleepPopup());

		// another message sound, picked in the popup and confirmed
		notify.findViewById(R.id.btn_remind_ringing).performClick();
		waitFor(() -> notify.popupDialog.isShowing());
		ListView sounds = (ListView) notify.alarmPopup.contentView.findViewById(R.id.ll_alarm);
		// Picks the next sound after the selected one and wraps with modulo, so with 5 sounds and
		// index 4 selected it picks 0.
		int other = (notify.selectedAlarmIndex + 1) % sounds.getAdapter().getCount();
		sounds.getAdapter().getView(other, null, sounds).findViewById(R.id.btn_music).performClick();
		notify.alarmPopup.confirmButton.performClick();
		Button sound = (Button) notify.findViewById(R.id.btn_remind_ringing);
		waitFor(() -> notify.alarmLabels[other].equals(sound.getHint().toString()));
		// The stored alarm id is the id mapped from the picked index, written as a string.
		assertEquals(String.valueOf(notify.alarmIdByIndex.get(other)), data.getAlarmId());
	}

	@Test
	public void chatRoomTextSizeEnterAndDeletingAllHistory() throws Exception {
		signUp(server, 912100206L, "Gus");
		Activity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		settings.findViewById(R.id.btn_ChatRoomSet).performClick();
		ChatRoomSetActivity room = (ChatRoomSetActivity) open(settings);
		// A snapshot taken before any change, used below to learn the starting enter-to-send
		// value.
		List values = OfflineService.dataModel.settings.loadValues();

		room.textSizeButton.performClick();
		ListView sizes = (ListView) room.textSizePopup.getPanel().findViewById(R.id.ll_alarm);
		sizes.getAdapter().getView(2, null, sizes).findViewById(R.id.btn_music).performClick();
		// The text size index is saved at position 9 of the settings values, and the button shows
		// the matching label.
		assertEquals("2", OfflineService.dataModel.settings.loadValues().get(9));
		assertEquals(AppConfig.sizeLabels[2], room.textSizeButton.getText().toString());

		boolean enterSends = "1".equals(values.get(10));
		room.allowEnterSendButton.performClick();
		// The toggle flips position 10 between "0" and "1", so the check holds for either starting
		// value.
		assertEquals(enterSends ? "0" : "1", OfflineService.dataModel.settings.loadValues().get(10));

		room.deleteHistoryButton.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Deletion finishes in the background and reports success through a toast.
		waitFor(() -> room.getString(R.string.delete_All_Record_Success).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aChatShortcutIsPutOnTheHomeScreen() throws Exception {
		String bobKey = signUp(server, 912100207L, "Bob");
		long bob = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		signUp(server, 912100208L, "Hana");
		FriendManager friends = OfflineService.dataModel.friendManager;
		friends.dismissNotice(bob);
		// The friend entry needs both its key and a non-empty chat room key before a shortcut can
		// point at the room.
		waitFor(() -> bobKey.equals(friends.findPlayer(bob).getMoloKey()) && !TextUtils.isEmpty(friends.findPlayer(bob).getChatroomKey()));
		String room = friends.findPlayer(bob).getChatroomKey();

		// The room arrives as extra "roomId", while the launch intent inside the shortcut carries
		// it as "roomid".
		Activity shortcut = Robolectric.buildActivity(CreateShortCutActivity.class,
				new Intent().putExtra("roomId", room)).setup().get();
		type(shortcut, R.id.input_ShortCut_Name, "Bob chat");
		shortcut.findViewById(R.id.send_Ok).performClick();
		// Pressing OK sends the broadcast and finishes the screen in the same call.
		assertTrue(shortcut.isFinishing());
		// The install request is the first broadcast the application sent.
		Intent install = shadowOf(shortcut.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
		assertEquals("Bob chat", install.getStringExtra("android.intent.extra.shortcut.NAME"));
		Intent launch = install.getParcelableExtra("android.intent.extra.shortcut.INTENT");
		assertEquals(room, launch.getStringExtra("roomid"));
	}

	/** Gail signs up on the device after Fay: Fay's e-mail is shown as set once her next sign-in has synced her profile. */
	@Test
	public void anEmailIsShownAfterAnotherAccountOnTheDevice() throws Exception {
		signUp(server, 912100203L, "Fay");
		long fay = OfflineService.dataModel.selfManager.getUserInfo().getMoloid();
		// Sets the e-mail through the data model's message queue and waits for it to show in user
		// info.
		OfflineService.dataModel.postMessage(MessageFactory.create(12010, "fay@example.com"));
		waitFor(() -> "fay@example.com".equals(OfflineService.dataModel.selfManager.getUserInfo().email));
		signUp(server, 912100204L, "Gail");
		MyUserInfo gail = OfflineService.dataModel.selfManager.getUserInfo();
		// The second account starts with no e-mail, and its two lastData fields match once its
		// profile has synced.
		waitFor(() -> gail.email.isEmpty() && gail.lastDataCT == gail.lastDataST);
		signInAgain(server, 912100203L, fay);
		MyUserInfo fayInfo = OfflineService.dataModel.selfManager.getUserInfo();
		// After signing in again, the first account's lastData fields must be nonzero and equal
		// before the account screen is built.
		waitFor(() -> fayInfo.lastDataCT != 0 && fayInfo.lastDataCT == fayInfo.lastDataST);
		Activity account = Robolectric.buildActivity(SettingsAccountActivity.class).setup().get();
		Button email = (Button) account.findViewById(R.id.btn_SetEmailAccount);
		// A set e-mail shows as the setting_Success2 text in the button's hint.
		waitFor(() -> account.getString(R.string.setting_Success2).equals(String.valueOf(email.getHint())));
	}

	/** A picture from the gallery, once cropped, becomes the chat background. */
	@Test
	public void aGalleryPictureBecomesTheChatBackground() throws Exception {
		signUp(server, 912100209L, "Ivy");
		Activity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
		settings.findViewById(R.id.btn_ChatRoomSet).performClick();
		ChatRoomSetActivity room = (ChatRoomSetActivity) open(settings);
		room.setBackgroundButton.performClick();
		Activity type = open(room);
		type.findViewById(R.id.btn_Back_Gallery).performClick();
		// Returns OK from the gallery pick, which makes the screen start the crop step.
		shadowOf(type).receiveResult(nextStarted(type), Activity.RESULT_OK, null);
		Intent crop = nextStarted(type);
		// The crop output is written to tempImageFile before the crop result is returned, because
		// that file is what gets read as the picture.
		new File(AppConfig.tempImageFile).getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(AppConfig.tempImageFile);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(type).receiveResult(crop, Activity.RESULT_OK, null);
		// The background is saved under myIconPath with suffix "-1", and a non-empty file shows
		// that it was written.
		waitFor(() -> new File(AppConfig.myIconPath + "-1").length() > 0);
	}

	/** Typing goes into a focused field, as on the device. */
	private static void type(Activity activity, int id, String text) {
		EditText input = (EditText) activity.findViewById(id);
		// Sets what getCurrentFocus returns, for screens that read the focused field.
		shadowOf(activity).setCurrentFocus(input);
		input.setText(text);
	}
}
