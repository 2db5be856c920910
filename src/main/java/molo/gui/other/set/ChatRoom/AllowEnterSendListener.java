/*
 * Toggles the chat-room "Enter sends" option. It flips the check icon based on its current Boolean
 * tag, then reads that tag back and saves it to the chat settings as "1" or "0". It then persists
 * the settings and notifies the event bus.
 */
package molo.gui.other.set.ChatRoom;

import android.view.View;

import gs.molo.moloapp.model.ChatManager;

import molo.molo.OfflineService;

//Enter鍵是否為傳送的監聽
final class AllowEnterSendListener implements View.OnClickListener {
    
	final ChatRoomSetActivity activity;

    AllowEnterSendListener(ChatRoomSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A null or non-Boolean tag throws at this cast.
        if((Boolean)activity.allowEnterSendCheckBox.getTag()) {
        	activity.updateAllowEnterSendIcon(false);
        }else {
        	activity.updateAllowEnterSendIcon(true);
        }
        boolean allowEnterSend = (Boolean)activity.allowEnterSendCheckBox.getTag();
        ChatManager chatManager = OfflineService.getDataModel().chatManager;
        String value = allowEnterSend ? "1" : "0";
        chatManager.dataManager.settings.setAllowEnterSend(value);
        chatManager.dataManager.settings.save();
        OfflineService.instance.getEventBus().notifyChanged();
    }
}
