/*
 * Uploads a newly staged group avatar or downloads the current one, depending on the mode given at
 * construction. In mode 1 it finds the staged full and small images in the user's folder, moves
 * the full one to a timestamped path and sends it as a multipart form; AvatarUploadCallback
 * handles the outcome. In any other mode it fetches the image saved under saveName into a file
 * named by timestamp and reports to AvatarDownloadCallback. Both callbacks later read activity,
 * saveName and timestamp from this task.
 */
package gs.molo.moloapp.group;

import android.text.TextUtils;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.model.DataManager;
import gs.molo.moloapp.os.FileUtils;

import java.io.File;

import molo.ui.AuthConfig;
import molo.molo.OfflineService;

final class GroupAvatarUploadTask implements Runnable {
	
	/**
	 * Mode 1 overwrites this with the current time, so the callbacks see the new value. In the
	 * other mode, 0 means there is nothing to download.
	 */
	long timestamp;
	
	String saveName;
	
	private String moloId, moloKey;
	
	final CreateGroupActivity activity;
	
	private int mode;
	
	public GroupAvatarUploadTask(CreateGroupActivity activity,
			long timestamp, String saveName, int mode) {
		this.activity = activity;
		this.timestamp = timestamp;
		this.saveName = saveName;
		this.mode = mode;
		// The user's id and key are read once, here, and used for every path and form field in
		// run.
		this.moloId = OfflineService.getDataModel().selfManager.getUserInfo()
				.getMoloid() + "";
		this.moloKey = OfflineService.getDataModel().selfManager.getUserInfo()
				.getMoloKey();
	}

	@Override
	public final void run() {
				if (mode == 1) {
				timestamp = System.currentTimeMillis();
				// Both staged paths are DataManager.sessionToken plus person/<moloId>/. For
				// example, moloId 42 gives person/42/42_tmp and person/42/42_stmp.
				String fileName = DataManager.sessionToken + "person/"
						+ moloId + "/" + moloId + "_tmp";
				String sFileName = DataManager.sessionToken + "person/"
						+ moloId + "/" + moloId + "_stmp";
				String imagePath = FileUtils.getImagePath(moloId,
						timestamp + "");
				File file = new File(sFileName);
				File tmpFile = new File(fileName);
				File newFile = new File(imagePath);
				// upload only when both the small and the full image were prepared
				if (file.exists() && tmpFile.exists()) {
					// The full image is moved to imagePath before the upload, so the file sent is
					// newFile.
					tmpFile.renameTo(newFile);
					MultipartBuilder form = new MultipartBuilder();
					form.type(MultipartBuilder.FORM);
					form.addFormDataPart("molotype", "group");
					form.addFormDataPart("moloid", moloId);
					form.addFormDataPart("molokey", moloKey);
					form.addFormDataPart("savename", saveName);
					// The auth field is added only when a token is set.
					if (!TextUtils.isEmpty(AuthConfig.authToken)) {
						form.addFormDataPart("auth", AuthConfig.authToken);
					} 
					OfflineService.httpHelper.uploadFile(
							new AvatarUploadCallback(this,
									file, tmpFile,
									newFile, imagePath),
							"https://pictures.chat.example/mongo/uploaded-auth.php",
							newFile, "uploadedfile", form);
				}
			} else {
				// With timestamp 0 nothing is requested, so neither callback runs.
				if (timestamp != 0) {
					// The download target is in the same folder as the staged images and is named
					// only by timestamp.
					File newFile = new File(DataManager.sessionToken
							+ "person/" + moloId + "/" + timestamp);
					// The auth code for this saveName comes from the group manager and is put into
					// the form built by the file transfer manager.
					String auth = OfflineService
							.dataModel.groupManager
							.getAuthCode2(saveName);
					MultipartBuilder formBody = OfflineService.dataModel.fileTransferManager
							.buildFileForm("group", moloId, saveName,
									saveName, auth);

					OfflineService.httpHelper.post(
							new AvatarDownloadCallback(this,
									newFile),
							"https://pictures.chat.example/mongo/download-auth.php",
							newFile.getPath(), formBody);
				}
			}
	}
}
