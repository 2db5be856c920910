/*
 * Sends the public ID that IdConfirmClickListener saved in pendingId, once the confirm dialog is
 * accepted. With no network it only shows a toast and leaves the dialog open. Otherwise it hides
 * the status view, starts loading, posts message 12008 with pendingId and dismisses the dialog.
 */
package molo.setting;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import gs.molo.moloapp.message.MessageFactory;
import molo.Data.Extra.AppHelper;
import molo.molo.OfflineService;
import molo.molo.R;

final class IdSubmitListener implements View.OnClickListener {
    final SettingsProfileIDActivity activity;

    IdSubmitListener(SettingsProfileIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if(!AppHelper.isNetworkAvailable((Context) activity.activity)) {
            Toast.makeText(activity.activity,R.string.hint_NoInterNet,Toast.LENGTH_SHORT).show();
        }
        else {
            activity.statusView.setVisibility(View.INVISIBLE);
            activity.startLoading();
            Message message = MessageFactory.create(12008, activity.pendingId);
            OfflineService.dataModel.postMessage(message);
            activity.dialog.dismiss();
        }
    }
}
