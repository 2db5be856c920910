/*
 * Tracks one outgoing file message. onStart queues it with the message sender, indexes it in the
 * owner's transferIndex and posts it. Every end state removes it from mainTaskQueue and
 * transferIndex. Success also updates the stored message, failure cancels it in the sender and
 * hands it to handleSendFailure, and cancel deletes it from the database.
 */
package molo.molo;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.model.ChatManager;

import java.util.Arrays;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.DataStructure.chat.iface.MsgImgTypeInterface;
import molo.chat.transfer.TransferListener;

final class UploadListener implements TransferListener {
    final FileTransferManager owner;
    final ChatMessage message;
    final String key;

    UploadListener(FileTransferManager fileTransferManager, ChatMessage chatMessage, String str) {
        this.owner = fileTransferManager;
        this.message = chatMessage;
        this.key = str;
    }

    /**
     * extraInfo is cast to IFileMsgExtra before the type check, so every message passed here must
     * carry such an extra. Types 2 and 6 clear the "u" + msgId + "_" keys for both the PNG name
     * and the file name, and types 3 and 4 clear only the file-name key, for example "u42_a.jpg"
     * for msgId 42.
     */
    private static void removeFromCache(ChatMessage chatMessage) {
        IFileMsgExtra iFileMsgExtra = (IFileMsgExtra) chatMessage.extraInfo;
        switch (chatMessage.msgType) {
            case 2:
            case 6:
                MsgImgTypeInterface msgImgTypeInterface = (MsgImgTypeInterface) chatMessage.extraInfo;
                OfflineService.getDataModel().uploadIndex.remove("u" + chatMessage.msgId + "_" + msgImgTypeInterface.getPngName());
                OfflineService.getDataModel().uploadIndex.remove("u" + chatMessage.msgId + "_" + iFileMsgExtra.getFileName());
                return;
            case 3:
            case 4:
                OfflineService.getDataModel().uploadIndex.remove("u" + chatMessage.msgId + "_" + iFileMsgExtra.getFileName());
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStart() {
        OfflineService.dataModel.chatManager.messageSender.enqueue(message);
        this.owner.transferIndex.put(message.msgId, message);
        OfflineService.instance.eventBus.post(message);
    }

    @Override
    public final void onProgress(int i) {
        message.progress = i;
        IFileMsgExtra iFileMsgExtra = (IFileMsgExtra) message.extraInfo;
        // Progress is written to uploadIndex only while inFlightFiles holds the same key, so
        // entries cleared elsewhere are not recreated. The event bus is updated regardless.
        if (this.owner.inFlightFiles.containsKey(new StringBuilder().append("u").append(message.msgId).append("_").append(iFileMsgExtra.getFileName()).toString())) {
            OfflineService.getDataModel().uploadIndex.put("u" + message.msgId + "_" + iFileMsgExtra.getFileName(), i);
        }
        OfflineService.instance.eventBus.updateProgress(key, message);
    }

    @Override
    public final void onSuccess(ChatMessage chatMessage) {
        removeFromCache(chatMessage);
        this.owner.mainTaskQueue.removeUpload(chatMessage.msgId);
        this.owner.transferIndex.remove(Long.valueOf(chatMessage.msgId));
        ChatManager chatManager = OfflineService.getDataModel().chatManager;
        BaseMessage messageById = chatManager.getMessageById(chatMessage.msgId);
        // The check is strict: a message sent exactly 600000 ms ago keeps its status, while one
        // sent 660000 ms ago is set to 0. Either way the message is saved by updateMessages below.
        synchronized (messageById) {
            // messages sent more than ten minutes ago are reset to status 0
            if (System.currentTimeMillis() - messageById.getSendTime() > 600000L) {
                messageById.setStatus((byte) 0);
            }
        }
        chatManager.updateMessages(Arrays.asList(new BaseMessage[]{messageById}));
        OfflineService.instance.eventBus.refreshUi();
    }

    @Override
    public final void onFailed() {
        OfflineService.getDataModel().chatManager.messageSender.cancel(this.message);
        this.owner.mainTaskQueue.removeUpload(this.message.msgId);
        removeFromCache(this.message);
        this.owner.transferIndex.remove(Long.valueOf(this.message.msgId));
        OfflineService.getDataModel().chatManager.handleSendFailure(message.msgId, key, message);
    }

    @Override
    public final void onCancel() {
        this.owner.mainTaskQueue.removeUpload(this.message.msgId);
        this.owner.transferIndex.remove(Long.valueOf(this.message.msgId));
        OfflineService.dataModel.chatManager.database.deleteMessage(message.msgId);
        OfflineService.instance.eventBus.refreshList();
    }
}
