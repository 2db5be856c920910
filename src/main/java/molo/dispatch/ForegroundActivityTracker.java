package molo.dispatch;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import molo.molo.OfflineService;

/**
 * Knows the screen in front (set by the base activities as they resume and pause) and tells the
 * query listener when the application comes to the front or has stayed in the background for
 * BACKGROUND_DELAY. As the service's event bus, each event becomes a MessageDispatcher message for
 * the screen in front (the message code is noted at each method).
 */
public class ForegroundActivityTracker extends MessageHost {
	private static final long BACKGROUND_DELAY = 30000;
	private static Activity currentActivity;
	private static Class currentClass;
	private static WeakReference<Activity> topActivity = new WeakReference<Activity>(null);
	private static final List<WeakReference<Activity>> started = new ArrayList<WeakReference<Activity>>();
	private static DispatchListener queryListener;
	private static boolean inFront = false;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final Runnable wentToBackground = new BackgroundTask();
	public boolean photoPasteDeleting = false;

	public static synchronized void setCurrent(Activity activity, Class activityClass) {
		currentActivity = activity;
		currentClass = activity == null ? null : activityClass;
		if (activity == null) {
			mainHandler.postDelayed(wentToBackground, BACKGROUND_DELAY);
			return;
		}
		topActivity = new WeakReference<Activity>(activity);
		if (getRunning(activity.getClass()) != activity) {
			started.add(new WeakReference<Activity>(activity));
		}
		mainHandler.removeCallbacks(wentToBackground);
		if (!inFront) {
			inFront = true;
			notifyListener(DispatchResult.ONLINE);
		}
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static boolean isShowing(Class activityClass) {
		return currentActivity != null && activityClass.isInstance(currentActivity);
	}

	/** The screen the intent opens is the one in front. */
	public static boolean isCurrent(ComponentName component) {
		return component != null && currentClass != null && currentClass.getName().equals(component.getClassName());
	}

	/** The screen that was in front last and is not finishing, even when paused. */
	public static Activity getTopActivity() {
		Activity activity = topActivity.get();
		return activity == null || activity.isFinishing() ? null : activity;
	}

	/** A screen of that class has been shown and is not finishing. */
	public static synchronized boolean isActivityRunning(Class activityClass) {
		return getRunning(activityClass) != null;
	}

	private static Activity getRunning(Class activityClass) {
		for (int i = started.size() - 1; i >= 0; i--) {
			Activity activity = started.get(i).get();
			if (activity == null || activity.isFinishing()) {
				started.remove(i);
			} else if (activity.getClass() == activityClass) {
				return activity;
			}
		}
		return null;
	}

	public static void setQueryListener(DispatchListener listener) {
		queryListener = listener;
	}

	private static void notifyListener(DispatchResult result) {
		if (queryListener != null) {
			queryListener.onStateChanged(result.ordinal() + 1);
		}
	}

	private static final class BackgroundTask implements Runnable {
		public void run() {
			synchronized (ForegroundActivityTracker.class) {
				if (currentActivity != null || !inFront) {
					return;
				}
				inFront = false;
			}
			notifyListener(DispatchResult.OFFLINE);
		}
	}

	// Profile and avatars

	/** 8: the avatar of moloid changed (state 1 = own change succeeded). */
	public final void headPhotoUpdated(Object state, Object moloid) {
		send(8, state, moloid);
	}

	/** 9: the avatar of moloid was removed. */
	public final void headPhotoDeleted(Object state, Object moloid) {
		send(9, state, moloid);
	}

	/** 83: the profile edit ended with this state. */
	public final void headPhotoFailed(Object state) {
		send(83, state);
	}

	/** 8: an avatar file arrived (the download's state and the person's id). */
	public final void resumeChunk(Object state, Object moloid) {
		send(8, state, moloid);
	}

	/** 8: a friend's avatar was fetched by the friend sync. */
	public final void post(int state, long moloid) {
		send(8, state, moloid);
	}

	/** 3 */
	public final void personalInfoChanged() {
		send(3);
	}

	/** 3 */
	public final void onSelfInfoChanged() {
		send(3);
	}

	/** 26: friend and chat lists. */
	public final void refreshMyIcon() {
		send(26);
	}

	/** 98 */
	public final void qrCodeUpdated() {
		send(98);
	}

	/** 99 */
	public final void qrCodeFailed(Object resultCode) {
		send(99, resultCode);
	}

	// Friends and categories

	/** 58: friend lists everywhere. */
	public final void onFriendListChanged() {
		send(58);
	}

	/** 58, and 87 with 1: the shake screen's refresh is done. */
	public final void onContactsUploaded() {
		send(58);
		send(87, 1);
	}

	public final void onServerContactsLoaded() {
		send(58);
	}

	public final void onFriendAdded(Object moloid) {
		send(58);
	}

	public final void onFriendAdded(Object classId, Object moloid) {
		send(58);
	}

	public final void onFavoriteChanged(Object classId, Object moloid) {
		send(58);
	}

	/** 58, and 5 with the state: a friend's name changed (1 = a rename went through, to the name screen). */
	public final void onPlayerInfoChanged(Object classId, Object moloid) {
		send(58);
		send(5, classId, moloid);
	}

	public final void onFriendsLoaded(Object result, Object ids) {
		send(58);
	}

	public final void removeFromBlockList(Object result, Object users) {
		send(58);
	}

	/** 10: the pending friend requests. */
	public final void onPendingListChanged() {
		send(10, 0, 0L);
	}

	/** 62: members shown in group and chat screens. */
	public final void notifyChatUserChanged() {
		send(62);
	}

	public final void refreshGroupList() {
		send(62);
	}

	/** 30: the chat list, once the group names and pictures of strangers are in. */
	public final void onStrangeSyncFinished() {
		send(30);
	}

	/** 60: category screens. */
	public final void onCategoryUpdated(Object classId) {
		send(60);
	}

	/** 72: a failed lookup of a scanned QR code (0 no such code, or a transport error). */
	public final void onCategoryOpened(Object classId) {
		send(72, classId);
	}

	/** 64: a failed search by id (its reason) or add by id (10026), to the add-by-id screen. */
	public final void onCategoryClosed(Object classId) {
		sendValue(64, classId);
	}

	public final void onCategoryDetail(Object classId) {
		send(60);
	}

	public final void onCategoryReset(Object visibleAll) {
		send(60);
	}

	/** 87: the shake screen's refresh (the contacts sent again) failed with this code. */
	public final void onCategoryRemoved(Object classId) {
		send(87, classId);
	}

	/** 73: the end of an add by id (1 added, else 10026's code), to the add-friend hub and push dialogs. */
	public final void onAddFriendResult(Object code) {
		send(73, code);
	}

	/** 91: the result of a 10029 request (10030/10031), to the self-introduction screen. */
	public final void onApplyResult(Object code) {
		send(91, code);
	}

	/** 65: the result of a search by id (message, the person found, the kind of result). */
	public final void onSearchResult(Object message, Object member, Object type) {
		send(65, message, member, type);
	}

	/** 59: the person a QR code named, or the error text. */
	public final void onUserFound(Object member, Object message) {
		send(59, member, message);
	}

	// Chat

	/** 67 */
	public final void onNewMessage(Object roomId, Object message) {
		send(67, message);
	}

	/** 56: the message's state or progress changed. */
	public final void updateMessage(Object roomId, Object message) {
		send(56, message);
	}

	public final void post(Object message) {
		send(56, message);
	}

	public final void postProgress(Object groupId, Object message) {
		send(56, message);
	}

	public final void updateProgress(Object key, Object message) {
		send(56, message);
	}

	public final void cancelTask(Object message) {
		send(56, message);
	}

	/** 55: a file message was sent. */
	public final void onSent(Object groupId, Object message) {
		send(55, message);
	}

	/** 54: a file transfer failed. */
	public final void notifyTransferFailed(Object groupId, Object message) {
		send(54, groupId, message);
	}

	public final void notifyChanged(Object message) {
		send(54, null, message);
	}

	/** 57: the chat history list. */
	public final void refreshList() {
		send(57);
	}

	public final void refreshUi() {
		send(57);
	}

	public final void onDownloadComplete(Object key) {
		send(57);
	}

	/** The own profile photo is uploaded: the server is asked to take it (8,5,6,1), answered by 8. */
	public final void onComplete() {
		OfflineService.dataModel.selfManager.requestHeadRefresh();
	}

	public final void scheduleRetry(int delayMillis) {
		sendDelayed(57, delayMillis);
	}

	/** 71: read marks changed in the chat history. */
	public final void receiveReadSMS(Object anchorId, Object firstReadTime, Object lastReadTime) {
		send(71);
	}

	/** 70 */
	public final void setProgress(long progress, long total) {
		send(70, progress, total);
	}

	/** 30: the chat list. */
	public final void refreshChatList() {
		send(30);
	}

	public final void updateBadge() {
		send(30);
	}

	public final void notifySyncDone() {
		send(30);
	}

	public final void continueOfflineMessages() {
		send(30);
	}

	/** 21: every chat's history is deleted (chat room settings). */
	public final void allHistoryDeleted() {
		send(21);
	}

	/** 25: chat settings. */
	public final void notifyChanged() {
		send(25);
	}

	/** 140: a hint over the chat list. */
	public final void showHint(String text) {
		sendValue(140, text);
	}

	/** 45: a toast on the call, chat or main screen. */
	public final void showMessage(String text) {
		send(45, text);
	}

	/** 68: the session with the server dropped (the main screen's no-internet bar). */
	public final void onDisconnected() {
		send(68);
	}

	/** 41: the seconds left to answer a call, shown as waiting. */
	public final void updateCountdown(Object seconds) {
		send(41, 0, seconds);
	}

	/**
	 * A finished group sync stops the bus's threads. This bus has none (its messages are handled
	 * on the main thread), and the messages it holds are other jobs' updates: nothing is dropped.
	 */
	public final void stopSubThread() {
	}

	public final void stopProcThread() {
	}

	public final void removeAllNotification() {
		Activity activity = getTopActivity();
		if (activity != null) {
			((NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		}
	}

	// Stickers

	/** 50: sticker and emotion lists. */
	public final void notifyFileDownloaded() {
		send(50);
	}

	public final void onStickerPackDownloaded() {
		send(50);
	}

	/** 46: the lists shown again, the photo pastes' among them (EmotionPreDownloadActivity). */
	public final void onPhotoPasteListChanged() {
		send(46);
	}

	public final void notifyPhotoPasteUpdated() {
		send(46);
	}

	/** 51 */
	public final void onPhotoPasteAddFailed() {
		send(51);
	}

	public final void notifyPhotoPasteFailed() {
		send(51);
	}

	/** 132: the uploaded picture file takes its server stamp as name. */
	public final void onPhotoPasteAdded(Object file, Object stamp) {
		send(132, file, stamp);
	}

	public final void setPhotoPasteDeleting(boolean deleting) {
		photoPasteDeleting = deleting;
	}

	/** 133 */
	public final void onDownloadFinished(Object targetId) {
		send(133);
	}

	/** 134 */
	public final void onDownloadFailed(Object targetId) {
		send(134);
	}
}
