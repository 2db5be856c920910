/*
 * Handles a button click in PushDialogActivity by showing its progress indicator and posting a
 * data-model message with code 10003 for the sender of the push message now shown.
 */
package molo.pushdialog;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import gs.molo.moloapp.message.MessageFactory;
import gs.molo.moloapp.model.ChatManager;
import molo.DataStructure.ChatMessage;
import molo.molo.OfflineService;

final class BlockClickListener implements View.OnClickListener {
    final PushDialogActivity activity;

    BlockClickListener(PushDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showProgress();
        List<Long> blockList = new ArrayList<Long>();
        // The list holds exactly one id, the moloId of pushMessages at currentIndex, so
        // currentIndex must be in range when the click arrives.
        blockList.add(Long.valueOf(((ChatMessage) ChatManager.pushMessages.get(activity.currentIndex)).moloId));
        OfflineService.getDataModel().postMessage(MessageFactory.create(10003, blockList));
    }
}
