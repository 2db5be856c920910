/*
 * Tracks one HTTP request's progress in the data model's itemIndex under key: onStart stores key
 * with 0, and each of the result-code, success and cancel callbacks removes it. Result-code and
 * success also tell the foreground activity tracker that targetId failed or finished, while cancel
 * only removes the entry.
 */
package molo.molo;

import gs.molo.moloapp.request.base.RequestListener2;

final class RequestStatusCallback extends RequestListener2 {
    final FileTransferManager listener;
    final String key;
    final String targetId;

    RequestStatusCallback(FileTransferManager listener, String key, String targetId) {
        super();
        this.listener = listener;
        this.key = key;
        this.targetId = targetId;
    }

    private static void removeStatus(String key) {
        OfflineService.getDataModel().itemIndex.remove(key);
    }

    @Override
    public final void onStart() {
        OfflineService.getDataModel().itemIndex.put(key, 0);
    }

    @Override
    public final void onResultCode(int code) {
        removeStatus(key);
        OfflineService.instance.eventBus.onDownloadFailed(targetId);
    }

    @Override
    public final void onSuccess(String result) {
        removeStatus(key);
        OfflineService.instance.eventBus.onDownloadFinished(targetId);
    }

    @Override
    public final void onCancel() {
        removeStatus(key);
    }
}
