/*
 * Entry point for a point-card upload: it checks SSL setup, reports a fixed message to the
 * callback if that fails, and otherwise starts a PointCardUploader.
 */
package molo.chat.transfer;

import molo.chat.message.transfer.callback.MembershipCallback;
import molo.membershipcard.membershippoint.MoCardPointItem;

public final class PointCardUploadTask extends HttpTaskBase
{
	/**
	 * Read by PointCardUploadCallback as its log tag.
	 */
	String className = this.getClass().getName();
	
	public void uploadPointCard(final MembershipCallback callback,final MoCardPointItem item)
	{
		if(!this.initSsl())
		{
			callback.onFailure("認證碼異常");
			return;
		}
		new PointCardUploader(this, callback, item).upload();
	}
}
