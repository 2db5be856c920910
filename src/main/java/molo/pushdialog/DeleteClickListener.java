/*
 * On click, shows the activity's progress indicator and asks the friend manager to dismissNotice
 * for the moloId of the push message at the activity's currentIndex.
 */
package molo.pushdialog;

import android.view.View;

import gs.molo.moloapp.model.ChatManager;
import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;

final class DeleteClickListener implements View.OnClickListener {
    final PushDialogActivity activity;

    DeleteClickListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showProgress();
        OfflineService.getDataModel().friendManager
                .dismissNotice(((ChatMessage) ChatManager.pushMessages.get(activity.currentIndex)).moloId);
    }
}
