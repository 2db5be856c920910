/*
 * Delayed call launch for the shortcut activity: it looks up the chat user for the activity's room
 * id, starts a call with that user's key, then finishes the activity.
 */
package molo.shortcut;

import gs.molo.moloapp.model.call.CallManager;

import molo.molo.OfflineService;
import molo.voice.CallHelper;
import molo.ser.model.ChatUser;

final class ShortcutDelayedLaunch implements Runnable {
    final ShortcutLauncherActivity activity;
    ShortcutDelayedLaunch(ShortcutLauncherActivity act) {
        activity = act;
    }

    @Override
    public final void run() {
        ChatUser chatUser = OfflineService.getDataModel().friendManager.getPlayerByCrid(activity.roomId);
        CallManager callListener = OfflineService.getDataModel().callManager;
        chatUser.getMoloid();
        CallHelper.startCall(activity.activity, chatUser.getMoloKey());

        activity.activity.finish();
    }
}
