/*
 * Tracks one message's file transfer for the owning manager. Progress is stored in the data
 * model's uploadIndex under keys of the form "u" + msgId + "_" + name and pushed to the event bus.
 * Each end state (success, failure or cancel) drops the message from mainTaskQueue, clears those
 * keys and posts its own event. Success also hands the message to the message sender as uploaded.
 */
package molo.molo;

import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.DataStructure.chat.iface.MsgImgTypeInterface;
import molo.DataStructure.ChatMessage;
import molo.chat.transfer.TransferListener;

final class DownloadListener implements TransferListener {
    final FileTransferManager owner;
    final ChatMessage message;
    final IFileMsgExtra extra;

    DownloadListener(FileTransferManager fileTransferManager, ChatMessage chatMessage, IFileMsgExtra iFileMsgExtra) {
        this.owner = fileTransferManager;
        this.message = chatMessage;
        this.extra = iFileMsgExtra;
    }

    /**
     * Keys mirror the ones onProgress writes, so msgId 42 with file "a.jpg" gives "u42_a.jpg".
     * Types 2 and 6 also clear the key built from the PNG name, types 3 and 4 clear only the
     * file-name key, and any other type clears nothing. The file-name key uses the extra captured
     * at construction, not the argument's.
     */
    private void removeFromCache(ChatMessage chatMessage) {
        switch (chatMessage.msgType) {
            case 2:
            case 6:
                MsgImgTypeInterface msgImgTypeInterface = (MsgImgTypeInterface) chatMessage.extraInfo;
                OfflineService.getDataModel().uploadIndex.remove("u" + chatMessage.msgId + "_" + msgImgTypeInterface.getPngName());
                OfflineService.getDataModel().uploadIndex.remove("u" + chatMessage.msgId + "_" + extra.getFileName());
                return;
            case 3:
            case 4:
                OfflineService.getDataModel().uploadIndex.remove("u" + chatMessage.msgId + "_" + extra.getFileName());
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStart() {
        this.owner.mainTaskQueue.removeUpload(message.msgId);
    }

    @Override
    public final void onProgress(int i) {
        OfflineService.getDataModel().uploadIndex.put("u" + message.msgId + "_" + extra.getFileName(), i);
        // Both arguments of setProgress receive the same progress value.
        OfflineService.instance.eventBus.setProgress((long) i, (long) i);
    }

    @Override
    public final void onSuccess(ChatMessage chatMessage) {
        removeFromCache(chatMessage);
        this.owner.mainTaskQueue.removeUpload(chatMessage.msgId);
        OfflineService.getDataModel().chatManager.messageSender.sendUploaded(chatMessage);
        OfflineService.instance.eventBus.onDownloadComplete("0");
    }

    @Override
    public final void onFailed() {
        this.owner.mainTaskQueue.removeUpload(this.message.msgId);
        removeFromCache(this.message);
        OfflineService.instance.eventBus.notifyChanged(message);
    }

    @Override
    public final void onCancel() {
        this.owner.mainTaskQueue.removeUpload(this.message.msgId);
        removeFromCache(this.message);
        OfflineService.instance.eventBus.refreshList();
    }
}
