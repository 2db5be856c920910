/*
 * Uploads the photo of a MoCardPointItem as a multipart form. upload checks that the file exists,
 * builds form fields from the item, scales the photo to screen size once per item, and posts it
 * with a PointCardUploadCallback. Each failure before posting goes straight to the
 * MembershipCallback.
 */
package molo.chat.transfer;

import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.MultipartBuilder;

import gs.molo.moloapp.os.FileUtils;

import java.io.File;
import java.io.IOException;

import molo.ui.AuthConfig;
import molo.chat.message.transfer.callback.MembershipCallback;
import molo.membershipcard.membershippoint.MoCardPointItem;
import molo.molo.OfflineService;
import molo.molo.R;
import molo.resources.AppUtils;

final class PointCardUploader
{
	final PointCardUploadTask owner;
	private MoCardPointItem info = null;
	MembershipCallback callback = null;

	public PointCardUploader(final PointCardUploadTask owner,final MembershipCallback callback,final MoCardPointItem item)
	{
		this.owner = owner;
		this.callback = callback;
		this.info = item;
	}

	/**
	 * The scaled copy goes to "<point compresstmp>_tmp". An IOException is reported to the callback
	 * and null is returned without marking the item compressed.
	 */
	private File compressPhoto(final File input)
	{
		// output serves both as a directory, created by mkdirs, and as the prefix of the sibling
		// file output + '_tmp'.
		String output = FileUtils
				.getMoPointPath("compresstmp");
		final File parent = new File(output);
		if (!parent.exists())
		{
			parent.mkdirs();
		}
		File resp = parent;
		try
		{
			resp = new File(output + "_tmp");
			// An existing temp file is reused; createNewFile then just returns false.
			resp.createNewFile();
			AppUtils.saveScaledImage(input, resp, OfflineService.screenWidth,
					(OfflineService.screenHeight));
		}
		catch (IOException ex)
		{
			callback.onFailure(ex.toString());
			return null;
		}
		// Set only after scaling succeeds, so an item whose compression failed is compressed again
		// on the next upload.
		info.setCompressed(true);
		return resp;
	}

	public void upload()
	{
		if (info.getUploadFile() != null && info.getUploadFile().exists())
		{
			MultipartBuilder body = new MultipartBuilder();
			MoCardPointItem item = info;
			body.type(MultipartBuilder.FORM);
			// The savename field is the item id as text, e.g. id 7 is sent as '7'.
			body.addFormDataPart("moloid", item.getMoloId());
			body.addFormDataPart("molokey", item.getMoloKey3());
			body.addFormDataPart("molotype", MoCardPointItem.moloTypeName());
			body.addFormDataPart("savename", "" + item.getItemID());
			// The auth field is added only when an auth token is set.
			if (!TextUtils.isEmpty(AuthConfig.authToken))
			{
				body.addFormDataPart("auth", AuthConfig.authToken);
			}
			// The compressed flag stops a retry of the same item from scaling an already scaled
			// copy again.
			if (!info.isCompressed())
			{
				final File compressed = this.compressPhoto(info.getUploadFile());
				if (compressed == null)
				{
					// compressPhoto has already called onFailure, so returning here reports the
					// failure only once.
					return;
				}
				info.setUploadFile(compressed);
			}

			Log.i("Jordan", "post_info" + info.toString());
			OfflineService.httpHelper.postFile(new PointCardUploadCallback(this),
					"https://picapp.service.example/mongo/uploaded-auth.php",
					info.getUploadFile().toString(), "uploadedfile", body);
		}
		else
			callback.onFailure(AppUtils.getStringById(R.string.file_is_disappear));
	}
}
