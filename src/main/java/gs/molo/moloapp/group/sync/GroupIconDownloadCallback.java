/*
 * Finishes one icon download: on success the file fetched to the temporary path is renamed onto
 * the target and the group list refreshed, and on a result code any leftover temporary file is
 * deleted.
 */
package gs.molo.moloapp.group.sync;

import java.io.File;

import gs.molo.moloapp.request.base.RequestListener2;
import gs.molo.moloapp.sync.BaseMission;
import molo.molo.OfflineService;

final class GroupIconDownloadCallback extends RequestListener2 {
	final File tempFile;
	final File targetFile;
	final BaseMission owner;

	GroupIconDownloadCallback(BaseMission owner, File temp,
			File target) {
		super();
		this.owner = owner;
		tempFile = temp;
		targetFile = target;
	}

	@Override
	public final void onSuccess(String s) {
		tempFile.renameTo(targetFile);
		OfflineService.instance.getEventBus().refreshGroupList();
	}

	@Override
	public final void onResultCode(int i)
    {
        if(tempFile.exists())
            tempFile.delete();
    }
}
