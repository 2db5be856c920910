/*
 * Coordinates chat media transfers. Static helpers build the multipart forms sent with uploads and
 * authenticated downloads. Instance methods resolve local targets under DataManager.sessionToken +
 * "person/<dir>/" or AppConfig.emotionPath, then hand the work to RequestManager2 or to the
 * upload, download and profile managers made in the constructor. A message transfer is identified
 * by a "dir_fileName" key, which inFlightFiles, skippedKeys, messageList matching and the data
 * model's uploadIndex all share; tryStartDownload reads these to decide whether to start a
 * download or report the file ready. Paths from message or sticker data go through isInsideFolder,
 * and a path that resolves outside its base folder ends the call without a request.
 */
package molo.molo;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.os.FileUtils;
import gs.molo.moloapp.request.RequestManager2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.MsgPicInfo;
import molo.DataStructure.chat.MsgVideoInfo;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.DataStructure.chat.iface.MsgImgTypeInterface;
import molo.Data.Extra.AppConfig;
import molo.ui.AuthConfig;
import molo.chat.transfer.ChatHttpRequest;
import molo.chat.transfer.ChatHttpTask;
import molo.chat.transfer.FileDownloadManager;
import molo.chat.transfer.FileDownloadTask;
import molo.chat.transfer.FileUploadManager;
import molo.chat.transfer.ProfileUploader;
import molo.chat.transfer.StubAvatarUploader;
import molo.chat.transfer.TaskExecutor;
import molo.ser.model.ChatUser;

import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;

public final class FileTransferManager {

	ChatHttpTask fileStore;
	public ChatHttpRequest imageLoader;	
	FileDownloadTask thumbnailLoader;	
	public FileDownloadManager downloadQueue;
	public ProfileUploader avatarLoader;
	StubAvatarUploader sessionHelper;

	TaskExecutor fileRequester;

	// Main Task queue
	public FileUploadManager mainTaskQueue;
	/**
	 * Keyed by "dir_fileName"; a present key makes tryStartDownload return false without starting
	 * anything.
	 */
	public ConcurrentHashMap inFlightFiles;
	public ConcurrentHashMap callbackMap;
	/**
	 * Keyed by "dir_fileName"; a present key makes tryStartDownload return false even when the
	 * file is already on disk.
	 */
	public HashMap skippedKeys;
	/**
	 * countMatches and removeFromQueue cast every entry's extraInfo to IFileMsgExtra, so only file
	 * messages may be added.
	 */
	public ArrayList messageList;
	/**
	 * Keyed by a message's msgId as a Long; removeFromQueue drops the entry together with the
	 * matching message.
	 */
	public HashMap transferIndex;
	/**
	 * The files saved to storage from the media screen, by "dir_fileName" to the saved path.
	 */
	public ConcurrentHashMap savedPaths = new ConcurrentHashMap();
 
	public List pendingList;
	public List queuedList;
	Scheme httpsScheme;
	Context context;

	public FileTransferManager(Context context) {
		this.context = context;
		this.inFlightFiles = new ConcurrentHashMap();
		this.callbackMap = new ConcurrentHashMap();
		this.transferIndex = new HashMap();
		this.messageList = new ArrayList();
		this.skippedKeys = new HashMap();
		this.pendingList = new ArrayList();
		this.queuedList = new ArrayList();
		InputStream inputStream = null;
		try {
			inputStream = context.getResources().openRawResource(R.raw.moloapp);
			KeyStore localKeyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// The raw resource is read as a keystore of the platform default type with no
			// password, and SSLSocketFactory uses it as its trust store.
			localKeyStore.load(inputStream, null);
			SSLSocketFactory localSSLSocketFactory = new SSLSocketFactory(localKeyStore);
			localSSLSocketFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
			this.httpsScheme = new Scheme("https", localSSLSocketFactory, 443);
		} catch (Exception e) {
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {}
			}
		}

		this.mainTaskQueue = new FileUploadManager();
		this.fileStore = new ChatHttpTask();
		this.imageLoader = new ChatHttpRequest();
		this.downloadQueue = new FileDownloadManager();
		this.thumbnailLoader = new FileDownloadTask();
		this.sessionHelper = new StubAvatarUploader();
		this.avatarLoader = new ProfileUploader();

		this.fileRequester = new TaskExecutor();
	}

	/**
	 * Builds an icon request form with action getIcon and the given molokey, plus the global auth
	 * token only when it is non-empty. The timestamp is sent as a decimal string, so 1500 becomes
	 * "1500".
	 */
	public static MultipartBuilder buildIconForm(String paramString,
			long paramLong) {
		MultipartBuilder localMultipartBuilder = new MultipartBuilder();
		localMultipartBuilder.type(MultipartBuilder.FORM);
		localMultipartBuilder.addFormDataPart("action", "getIcon");
		localMultipartBuilder.addFormDataPart("molokey", paramString);
		if (!TextUtils.isEmpty(AuthConfig.authToken))
			localMultipartBuilder.addFormDataPart("auth", AuthConfig.authToken);
		localMultipartBuilder.addFormDataPart("timestamp",
				String.valueOf(paramLong));
		return localMultipartBuilder;
	}

	/**
	 * Parts go in the order molotype, moloid, molokey, filename; auth comes last and only when the
	 * fifth argument is non-empty.
	 */
	public static MultipartBuilder buildFileForm(String moloAction,
			String paramString2, String paramString3, String paramString4,
			String paramString5) {
		MultipartBuilder localMultipartBuilder = new MultipartBuilder();
		localMultipartBuilder.type(MultipartBuilder.FORM);
		localMultipartBuilder.addFormDataPart("molotype", moloAction);
		localMultipartBuilder.addFormDataPart("moloid", paramString2);
		localMultipartBuilder.addFormDataPart("molokey", paramString3);
		localMultipartBuilder.addFormDataPart("filename", paramString4);
		if (!TextUtils.isEmpty(paramString5))
			localMultipartBuilder.addFormDataPart("auth", paramString5);
		return localMultipartBuilder;
	}

	/**
	 * molotype is always "person"; moloid and filename stay empty unless extraInfo is an
	 * IFileMsgExtra.
	 */
	public static MultipartBuilder buildMsgUploadForm(ChatMessage chatMsg,
			boolean fromWhere) {
		String str1 = "";
		String str2 = "";
		String moloAction = "person";
		if (chatMsg.extraInfo instanceof IFileMsgExtra) {
			IFileMsgExtra localIFileMsgExtra = (IFileMsgExtra) chatMsg.extraInfo;
			str1 = String.valueOf(localIFileMsgExtra.getDestinationDirectory());
			// True sends the extra's file name. False sends the PNG name, which is used only when
			// the extra also implements MsgImgTypeInterface; otherwise filename stays empty.
			if (fromWhere) {
				str2 = String.valueOf(localIFileMsgExtra.getFileName());
			} else if (chatMsg.extraInfo instanceof MsgImgTypeInterface) {
				MsgImgTypeInterface localMsgImgTypeInterface = (MsgImgTypeInterface) chatMsg.extraInfo;
				str2 = localMsgImgTypeInterface.getPngName();
			}
		}
		MultipartBuilder localMultipartBuilder = new MultipartBuilder();
		localMultipartBuilder.type(MultipartBuilder.FORM);
		localMultipartBuilder.addFormDataPart("molotype", moloAction);
		localMultipartBuilder.addFormDataPart("moloid", str1);
		localMultipartBuilder.addFormDataPart("filename", str2);
		// A sender key starting with 'U' sends the signed-in user's key and the global token. Any
		// other key is sent as is, with that group's auth code. senderKey must be non-empty, or
		// charAt throws.
		if (chatMsg.senderKey.charAt(0) == 'U') {
			localMultipartBuilder.addFormDataPart("molokey", OfflineService.getDataModel()
					.selfManager.getUserInfo().getMoloKey());
			if (!TextUtils.isEmpty(AuthConfig.authToken))
				localMultipartBuilder.addFormDataPart("auth", AuthConfig.authToken);
		} else {
			localMultipartBuilder.addFormDataPart("molokey", chatMsg.senderKey);
			String str3 = OfflineService.dataModel.groupManager
					.getAuthCode2(chatMsg.senderKey);
			if (!TextUtils.isEmpty(str3))
				localMultipartBuilder.addFormDataPart("auth", str3);
		}
		return localMultipartBuilder;
	}

	/**
	 * Takes the directory and name from a picture (type 2) or from a video's thumbnail (type 6)
	 * and lets FileUtils.getImagePath build the path; any other type passes directory 0 and an
	 * empty name.
	 */
	public static Object getLocalMediaPath(ChatMessage chatMsg) {
		long l = 0L;
		String str = "";
		Object localMsgImgTypeInterface;
		switch (chatMsg.msgType) {
		case 2:
			MsgPicInfo localMsgPicInfo = (MsgPicInfo) chatMsg.extraInfo;
			l = localMsgPicInfo.dir;
			str = localMsgPicInfo.name;
			break;
		case 6:
			localMsgImgTypeInterface = (MsgVideoInfo) chatMsg.extraInfo;
			l = ((MsgVideoInfo) localMsgImgTypeInterface).dir;
			str = String
					.valueOf(((MsgVideoInfo) localMsgImgTypeInterface).thumbnailName);
			break;
		default:
			break;
		}
		localMsgImgTypeInterface = FileUtils.getImagePath(String.valueOf(l),
				str);
		return localMsgImgTypeInterface;
	}

	/**
	 * Counts the messageList entries whose key equals the argument; a message with directory 123
	 * and file a.jpg matches "123_a.jpg". An empty list gives 0.
	 */
	public final int countMatches(String paramString) {
		Iterator localIterator = this.messageList.iterator();
		int i = 0;
		while (localIterator.hasNext()) {
			ChatMessage localChatMessage = (ChatMessage) localIterator.next();
			IFileMsgExtra localIFileMsgExtra = (IFileMsgExtra) localChatMessage.extraInfo;
			String str = localIFileMsgExtra.getDestinationDirectory() + "_"
					+ localIFileMsgExtra.getFileName();
			if (str.equals(paramString))
				i += 1;
		}
		return i;
	}

	/**
	 * Saves to person/<id>/<id> under the session folder, where id is paramLong; 42 gives
	 * person/42/42.
	 */
	public final void downloadPersonPic(int paramInt, long paramLong,
			String paramString) {
		File localFile = new File(DataManager.sessionToken + "person/" + paramLong
				+ "/" + paramLong);

		ChatUser localChatUser = OfflineService.dataModel.friendManager.findPlayer(paramLong);
		// No request is made when getHeadCT() or getMoloid() is 0, or when the file already
		// exists. findPlayer's result is used without a null check.
		if ((localChatUser.getHeadCT() == 0L)
				|| (localChatUser.getMoloid() == 0L) || (localFile.exists()))
			return;
		RequestManager2.post(new ChunkTransferListener(this, paramInt, paramLong, localFile),
				"https://files.example/pic/" + paramString, localFile.getPath(), null);
	}

	/**
	 * Builds _tmp and _stmp paths in the signed-in user's own person folder for the cleanup
	 * listener and marks the transfer in uploadIndex. It then has avatarLoader upload the profile
	 * for paramLong.
	 */
	public final void downloadPersonFile(long paramLong, String paramString) {
		String str1 = DataManager.sessionToken + "person/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid()
				+ "/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "_tmp";
		String str2 = DataManager.sessionToken + "person/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid()
				+ "/" + OfflineService.getDataModel().selfManager.getUserInfo().getMoloid() + "_stmp";
		File localFile1 = new File(str2);
		File localFile2 = new File(str1);
		TempFileCleanupListener localTempFileCleanupListener = new TempFileCleanupListener(
				this, paramLong, localFile1, localFile2);
		// The key repeats paramLong on both sides, so 42 stores "42_42" with value 0.
		OfflineService.getDataModel().uploadIndex.put(paramLong + "_" + paramLong, 0);
		this.avatarLoader.uploadProfile(localTempFileCleanupListener,
				paramLong, paramString);
	}

	/**
	 * Saves the sticker PNG as emotionPath/<set>/<name>; a set or name with ".." that leaves
	 * emotionPath stops the call before any request.
	 */
	public final void downloadSticker(String paramString1, String paramString2) {
		String str1 = AppConfig.emotionPath + paramString1 + "/" + paramString2;
		String str2 = "https://files.example/img/stickers/Android/" + paramString1
				+ "/" + paramString2 + ".png";
		File localFile = new File(str1);
		if (!isInsideFolder(new File(AppConfig.emotionPath), localFile))
			return;
		RequestManager2.post(new FileDownloadCallback(this, paramString1, localFile), str2, str1, null);
	}

	/**
	 * Uses the same target layout as downloadSticker, with the second and third arguments as set
	 * and name; the first argument goes only to the callback.
	 */
	public final void downloadStickerSet(String paramString1,
			String paramString2, String paramString3) {
		String str1 = AppConfig.emotionPath + paramString2 + "/" + paramString3;
		String str2 = "https://files.example/img/stickers/Android/" + paramString2
				+ "/" + paramString3 + ".png";
		if (!isInsideFolder(new File(AppConfig.emotionPath), new File(str1)))
			return;
		RequestManager2.post(new RequestStatusCallback(this, paramString2, paramString1), str2, str1, null);
	}

	/**
	 * Marks the message with transferMode 1 and starts it on mainTaskQueue, with an UploadListener
	 * that carries paramString.
	 */
	public final void queueDownload(String paramString, ChatMessage paramChatMessage) {
		paramChatMessage.transferMode = 1;
		UploadListener localUploadListener = new UploadListener(this,
				paramChatMessage, paramString);
		this.mainTaskQueue.startUpload(localUploadListener, paramChatMessage);
	}

	/**
	 * Also goes through mainTaskQueue.startUpload, but with a DownloadListener and without
	 * changing transferMode.
	 */
	public final void queueUpload(ChatMessage chatMessage) {
		IFileMsgExtra localIFileMsgExtra = (IFileMsgExtra) chatMessage.extraInfo;
		DownloadListener localFileMsgUploadListener = new DownloadListener(this,
				chatMessage, localIFileMsgExtra);
		this.mainTaskQueue.startUpload(localFileMsgUploadListener, chatMessage);
	}

	/**
	 * Removes every messageList entry whose key equals the argument, drops each one's
	 * transferIndex entry, then logs both sizes.
	 */
	public final void removeFromQueue(String paramString) {
		int i = 0;
		for (int j = 0; j < this.messageList.size(); j = i) {
			ChatMessage localChatMessage = (ChatMessage) this.messageList.get(j);
			IFileMsgExtra localIFileMsgExtra = (IFileMsgExtra) localChatMessage.extraInfo;
			String str = localIFileMsgExtra.getDestinationDirectory() + "_"
					+ localIFileMsgExtra.getFileName();
			if (str.equals(paramString)) {
				this.messageList.remove(localChatMessage);
				this.transferIndex.remove(Long.valueOf(localChatMessage.msgId));
				// After a removal the next message moves into slot j, so j steps back and i = j +
				// 1 checks the same slot again. For keys [k, k, m] with k removed, slot 0 is
				// checked twice and m is still reached.
				j -= 1;
			}
			i = j + 1;
		}
		Log.e("samedatalist", "" + this.messageList.size());
		Log.e("transferIndex", "" + this.transferIndex.size());
	}

	/**
	 * Returns true only when the file already exists under person/<dir>/<name>, its key is absent
	 * from inFlightFiles and the key is not in skippedKeys. A missing file starts a download
	 * instead and returns false.
	 */
	public final boolean tryStartDownload(String paramString,
			ChatMessage chatMessage) {
		boolean bool = false;
		IFileMsgExtra localIFileMsgExtra = (IFileMsgExtra) chatMessage.extraInfo;
		File localFile = new File(DataManager.sessionToken + "person/"
				+ localIFileMsgExtra.getDestinationDirectory() + "/"
				+ localIFileMsgExtra.getFileName());
		String str1 = localIFileMsgExtra.getDestinationDirectory() + "_"
				+ localIFileMsgExtra.getFileName();
		// A target that resolves outside the person folder returns false and starts nothing.
		if (!isInsideFolder(new File(DataManager.sessionToken + "person/"), localFile))
			return bool;
		if (!this.inFlightFiles.containsKey(localIFileMsgExtra
				.getDestinationDirectory()
				+ "_"
				+ localIFileMsgExtra.getFileName())) {
			if (!localFile.exists()) {
				IFileMsgExtra localIFileMsgExtra2 = (IFileMsgExtra) chatMessage.extraInfo;
				String str2 = localIFileMsgExtra2.getDestinationDirectory()
						+ "_" + localIFileMsgExtra2.getFileName();
				// Mode 0 is set even when uploadIndex already holds the key and no download
				// starts.
				chatMessage.transferMode = 0;
				MessageSendListener localDownloadListener = new MessageSendListener(
						this, str2, chatMessage, paramString);
				// only start when no transfer is pending for this file
				if (OfflineService.getDataModel().uploadIndex.get(localIFileMsgExtra2
						.getDestinationDirectory()
						+ "_"
						+ localIFileMsgExtra2.getFileName()) == null)
					this.downloadQueue.startDownload(localDownloadListener,
							chatMessage);
			} else if (!this.skippedKeys.containsKey(str1))
				bool = true;
		}
		return bool;
	}

	public final void startMissionDownload(ChatMessage chatMessage) {
		long l = 0L;
		String str1 = "";
		// Passing false makes the form's filename the PNG name.
		MultipartBuilder localMultipartBuilder = buildMsgUploadForm(chatMessage, false);
		switch (chatMessage.msgType) {
		case 2:
			MsgPicInfo localMsgPicInfo = (MsgPicInfo) chatMessage.extraInfo;
			l = localMsgPicInfo.dir;
			str1 = localMsgPicInfo.name;
			break;
		case 6:
			MsgVideoInfo localMsgVideoInfo = (MsgVideoInfo) chatMessage.extraInfo;
			l = ((MsgVideoInfo) localMsgVideoInfo).dir;
			str1 = String.valueOf(((MsgVideoInfo) localMsgVideoInfo).thumbnailName);
		default:
		}
		String str2 = DataManager.sessionToken + "person/" + l + "/"
				+ str1;
		File localFile = new File(str2);
		// The target must stay inside the message's own person/<dir>/ folder, not just inside the
		// person folder.
		if (!isInsideFolder(new File(DataManager.sessionToken + "person/" + l), localFile))
			return;
		Log.d("debug", "start AspectDownloadMission...");
		RequestManager2.download(new FileTransferListener(this, localFile), 
				"https://files.example/mongo/download-auth.php",
				str2, localMultipartBuilder);
	}

	/**
	 * Scans the whole list and returns true if any entry has the same msgId; an empty list gives
	 * false.
	 */
	public final boolean hasDuplicateTask(ChatMessage chatMessage) {
		Iterator localIterator = this.messageList.iterator();
		boolean bool = false;
		while (localIterator.hasNext()) {
			ChatMessage localChatMessage = (ChatMessage) localIterator.next();
			bool = chatMessage.msgId == localChatMessage.msgId ? true : bool;
		}
		return bool;
	}

	public final void enqueueUpload(ChatMessage chatMessage) {
		this.thumbnailLoader.downloadFile(chatMessage);
	}

	/**
	 * Compares canonical paths, so "..", "." and symbolic links are resolved first; an IOException
	 * while resolving counts as outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath();
			// The trailing separator keeps out siblings with longer names: base /data/person does
			// not admit /data/person2/x, because the test is against "/data/person/".
			if (!basePath.endsWith(File.separator))
				basePath += File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
}
