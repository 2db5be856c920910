package molo.molo;

import gs.molo.moloapp.database.BaseMessage;
import gs.molo.moloapp.model.ChatManager;

import java.util.Arrays;

import molo.DataStructure.ChatMessage;
import molo.DataStructure.chat.iface.IFileMsgExtra;
import molo.DataStructure.chat.iface.MsgImgTypeInterface;
import molo.chat.transfer.TransferListener;

/**
 * Callback for one outgoing file message. Progress cache keys have the form "u" + messageId + "_"
 * + file name, for example "u42_photo.jpg".
 */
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
     * The cast to IFileMsgExtra runs before the switch, so every message that reaches here needs
     * such an extra, even for types that remove nothing. Types 2 and 6 also have an entry under
     * the png name; types 3 and 4 have only the file entry.
     */
    private static void removeFromCache(ChatMessage chatMessage) {
        IFileMsgExtra iFileMsgExtra = (IFileMsgExtra) chatMessage.extra;
        switch (chatMessage.type) {
            case 2:
            case 6:
                MsgImgTypeInterface msgImgTypeInterface = (MsgImgTypeInterface) chatMessage.extra;
                OfflineService.getDataModel().progressCache.entries.remove("u" + chatMessage.messageId + "_" + msgImgTypeInterface.getPngName());
                OfflineService.getDataModel().progressCache.entries.remove("u" + chatMessage.messageId + "_" + iFileMsgExtra.getFileName());
                return;
            case 3:
            case 4:
                OfflineService.getDataModel().progressCache.entries.remove("u" + chatMessage.messageId + "_" + iFileMsgExtra.getFileName());
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStart() {
        OfflineService.dataModel.chatManager.messageSender.enqueue(message);
        this.owner.transferIndex.put(message.id, message);
        OfflineService.instance.eventBus.post(message);
    }

    @Override
    public final void onProgress(int i) {
        message.progress = i;
        IFileMsgExtra iFileMsgExtra = (IFileMsgExtra) message.extra;
        // The cache is written only while the same key is in inFlightFiles, so progress that
        // arrives after that entry is gone is not cached.
        if (this.owner.inFlightFiles.containsKey(new StringBuilder().append("u").append(message.messageId).append("_").append(iFileMsgExtra.getFileName()).toString())) {
            OfflineService.getDataModel().progressCache.entries.put("u" + message.messageId + "_" + iFileMsgExtra.getFileName(), i);
        }
        OfflineService.instance.eventBus.updateProgress(key, message);
    }

    @Override
    public final void onSuccess(ChatMessage chatMessage) {
        // Cleanup uses the message passed to the callback, not the one captured at construction.
        removeFromCache(chatMessage);
        this.owner.mainTaskQueue.remove(chatMessage.id);
        this.owner.transferIndex.remove(Long.valueOf(chatMessage.id));
        ChatManager chatManager = OfflineService.getDataModel().chatManager;
        BaseMessage messageById = chatManager.getMessageById(chatMessage.id);
        // getMessageById must return non-null here; synchronizing on null throws
        // NullPointerException.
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
        // The sender is cancelled before local bookkeeping is cleared. handleSendFailure runs
        // last, after every index has dropped the message.
        OfflineService.getDataModel().chatManager.messageSender.cancel(this.message);
        this.owner.mainTaskQueue.remove(this.message.id);
        removeFromCache(this.message);
        this.owner.transferIndex.remove(Long.valueOf(this.message.id));
        OfflineService.getDataModel().chatManager.handleSendFailure(message.id, key, message);
    }

    @Override
    public final void onCancel() {
        this.owner.mainTaskQueue.remove(this.message.id);
        this.owner.transferIndex.remove(Long.valueOf(this.message.id));
        // Unlike failure, a cancel deletes the message from the database.
        OfflineService.dataModel.chatManager.database.deleteMessage(message.id);
        OfflineService.instance.eventBus.refreshList();
    }
}
