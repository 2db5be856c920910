/*
 * Uploads a profile photo described by a WebviewFile. upload checks that the file exists and fills
 * form fields from the file's id, key, type and save name, plus an optional auth token. It then
 * scales the photo to screen size and posts the scaled copy with a ProfilePhotoUploadCallback.
 * Failures before posting go to the MembershipCallback.
 */
package molo.chat.transfer;

import android.text.TextUtils;

import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.io.IOException;

import molo.ui.AuthConfig;
import molo.chat.message.transfer.callback.MembershipCallback;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;
import molo.ser.model.WebviewFile;

final class ProfilePhotoUploader 
{
	
	/**
	 * 收集起來準備上傳上去的資訊
	 */
	private WebviewFile info = null;
	MembershipCallback callback = null;
	final DataUploadTask owner;
	
	public ProfilePhotoUploader(DataUploadTask owner,MembershipCallback callback,WebviewFile info)
	{
		this.owner = owner;
		this.info = info;
		this.callback = callback;
	}

	/**
	 * The scaled copy goes to the fixed path "<compresstmp>_tmp", so every upload overwrites the
	 * previous copy. On IOException the callback hears of the failure and null is returned.
	 */
	private File compressPhoto(final File input)
	{
		// The compresstmp directory is created, while the scaled file is its sibling output +
		// '_tmp', not a file inside it.
		String output = FileUtils.getMoCardPath("compresstmp");
		final File parent = new File(output);
		if(!parent.exists())
		{
			parent.mkdirs();
		}
		File resp = parent;
		try
		{
			resp = new File(output +  "_tmp");
			resp.createNewFile();
			
			AppUtils.saveScaledImage(input, resp, OfflineService.screenWidth,
					(OfflineService.screenHeight));
		}
		catch(IOException ex)
		{
			callback.onFailure(ex.toString());
			return null;
		}
		return resp;
	}
	
	public void upload()
	{
		// getUploadFile must be non-null here; only the file's existence is checked.
		if (!info.getUploadFile().exists())
			callback.onFailure(AppUtils.getStringById(R.string.file_is_disappear));
		else
		{
			final com.squareup.okhttp.MultipartBuilder body = new com.squareup.okhttp.MultipartBuilder();
			WebviewFile uploadItem = info;
			body.type(com.squareup.okhttp.MultipartBuilder.FORM);
			body.addFormDataPart("moloid", uploadItem.getMoloid());
			body.addFormDataPart("molokey", uploadItem.getMoloKey());
			body.addFormDataPart("molotype", uploadItem.getMoloType());
			body.addFormDataPart("savename", uploadItem.getSaveName());
			
			if (!TextUtils.isEmpty(AuthConfig.authToken))
			{
				body.addFormDataPart("auth", AuthConfig.authToken);
			}
			
			// Scaling runs on every call, as this class keeps no compressed flag.
			File compressed = compressPhoto(info.getUploadFile());
			// compressPhoto has already reported the IOException, so nothing more is sent.
			if (compressed == null)
				return;
			// info now points at the scaled copy, so the posted path is output + '_tmp'.
			info.setUploadFile(compressed);
			OfflineService.httpHelper.postFile(
					new ProfilePhotoUploadCallback(this),
					"https://picapp.service.example/mongo/uploaded-auth.php",
					info.getUploadFile().toString(), "uploadedfile", body);
		}
	}
}
