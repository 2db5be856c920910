/*
 * Re-downloads the signed-in user's profile file. It reads the user's moloid and moloKey from
 * selfManager and passes both to the file transfer manager's downloadPersonFile. The thread it
 * runs on is decided by the code that posts it.
 */
package molo.setting;

import molo.molo.FileTransferManager;
import molo.molo.OfflineService;

final class ProfileRefreshRunnable implements Runnable {
    final SettingsProfileActivity activity;

    ProfileRefreshRunnable(SettingsProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        FileTransferManager fileTransferManager = OfflineService.getDataModel().fileTransferManager;
        long moloId = OfflineService.getDataModel().selfManager.getUserInfo().getMoloid();
        String moloKey = OfflineService.getDataModel().selfManager.getUserInfo().getMoloKey();
        fileTransferManager.downloadPersonFile(moloId, moloKey);
    }
}
