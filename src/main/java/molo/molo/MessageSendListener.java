/*
 * Follows one send, keyed by a string key and reported under a group id. onStart registers the
 * message in the owner's transferIndex, messageList, skippedKeys and inFlightFiles (progress 0)
 * and posts it, and onProgress keeps those entries current. Each end state removes the key from
 * skippedKeys, inFlightFiles and the owner's queue, drops the downloadQueue entry matched by
 * sendTime, and posts its own event.
 */
package molo.molo;

import android.util.Log;

import molo.DataStructure.ChatMessage;
import molo.chat.transfer.TransferListener;

final class MessageSendListener implements TransferListener {
    final FileTransferManager owner;
    final String key;
    final ChatMessage message;
    final String groupId;

    MessageSendListener(FileTransferManager fileTransferManager, String str, ChatMessage chatMessage, String str2) {
        this.owner = fileTransferManager;
        this.key = str;
        this.message = chatMessage;
        this.groupId = str2;
    }

    @Override
    public final void onStart() {
        this.owner.transferIndex.put(message.msgId, message);
        this.owner.messageList.add(message);
        this.owner.skippedKeys.put(key, message);
        this.owner.inFlightFiles.put(key, 0);
        OfflineService.instance.eventBus.post(message);
    }

    @Override
    public final void onProgress(int i) {
        // The containsKey check keeps a late progress call from re-adding a key that an end state
        // has already removed.
        if (this.owner.inFlightFiles.containsKey(key)) {
            this.owner.inFlightFiles.put(key, i);
        }
        message.progress = i;
        // message.progress is updated on every call, but the event is posted only while the key is
        // still in skippedKeys.
        if (this.owner.skippedKeys.containsKey(key)) {
            OfflineService.instance.eventBus.postProgress(groupId, message);
        }
    }

    @Override
    public final void onSuccess(ChatMessage chatMessage) {
        this.owner.downloadQueue.removeDownload(chatMessage.sendTime);
        this.owner.skippedKeys.remove(key);
        this.owner.removeFromQueue(key);
        this.owner.inFlightFiles.remove(key);
        OfflineService.instance.eventBus.onSent(groupId, chatMessage);
    }

    @Override
    public final void onFailed() {
        this.owner.downloadQueue.removeDownload(this.message.sendTime);
        this.owner.skippedKeys.remove(key);
        this.owner.inFlightFiles.remove(key);
        this.owner.removeFromQueue(key);
        OfflineService.instance.eventBus.notifyTransferFailed(groupId, message);
    }

    @Override
    public final void onCancel() {
        Log.e("cancel", "cancel");
        this.owner.inFlightFiles.remove(key);
        this.owner.downloadQueue.removeDownload(this.message.sendTime);
        this.owner.skippedKeys.remove(key);
        this.owner.removeFromQueue(key);
        OfflineService.instance.eventBus.cancelTask(message);
    }
}
